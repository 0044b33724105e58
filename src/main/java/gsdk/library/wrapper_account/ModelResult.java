/*
 * Copies the model's errorCode and requestId once in the constructor, which throws
 * NullPointerException when data is null.
 */
package gsdk.library.wrapper_account;

public class ModelResult<T extends ModelBase> extends BaseResult {
    public T model;

    public ModelResult(boolean success, int type, T data) {
        super(success, type);
        this.model = data;
        this.errorCode = this.model.errorCode;
        this.requestId = this.model.requestId;
    }
}
