package gsdk.library.wrapper_account;

/**
 * Base of the models a ModelResult wraps; ModelResult copies errorCode and requestId from it.
 */
public class ModelBase {
    public int errorCode;
    public String requestId;
}
