package gsdk.library.wrapper_account;

/**
 * A request model; each kind passes its own type value (ParamsRequest 7, ParamsRequestWithCode 10).
 */
public abstract class AbstractRequest extends ModelBase {
    public final int type;

    protected AbstractRequest(int type) {
        this.type = type;
    }
}
