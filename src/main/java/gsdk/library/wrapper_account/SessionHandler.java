package gsdk.library.wrapper_account;

public interface SessionHandler extends AuthBundleCallback {
    /**
     * Both outcomes carry an AccountDetail rather than a separate error object.
     */
    void onSuccess(AccountDetail from);

    void onFailure(AccountDetail from);
}
