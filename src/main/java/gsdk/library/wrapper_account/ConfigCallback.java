package gsdk.library.wrapper_account;

/**
 * Answer of the cloud host to a config request.
 */
public class ConfigCallback {
    public interface ResultListener {
        void onFinish(Object result);
    }
}
