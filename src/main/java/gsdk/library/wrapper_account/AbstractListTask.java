package gsdk.library.wrapper_account;

/**
 * Splits each dispatched result by its success flag: onSuccess for a success, otherwise onFailure
 * with the result's errorCode.
 */
public abstract class AbstractListTask<T extends BaseResult> extends BaseTask<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(T result, int errorCode);

    @Override
    public void execute(T result) {
        if (result.success) {
            onSuccess(result);
        } else {
            onFailure(result, result.errorCode);
        }
    }
}
