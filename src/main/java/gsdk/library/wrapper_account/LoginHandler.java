/*
 * Login result callback over AccountDetail; requestBind also hands over a key, a kind, a token and
 * a Done.
 */
package gsdk.library.wrapper_account;

public interface LoginHandler extends AuthBundleCallback {

    interface Done {
        void run();
    }

    void onSuccess(AccountDetail from);

    void requestBind(AccountDetail parcelable, String clientKey, String kind, String token, Done done);

    void onFailure(AccountDetail from);
}
