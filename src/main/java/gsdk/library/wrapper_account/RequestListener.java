/*
 * Callback receiving a ModelResult<RequestModel> on success or an AuthError on failure.
 */
package gsdk.library.wrapper_account;

public interface RequestListener extends BaseCallback {
    void onSuccess(ModelResult<RequestModel> data);

    void onFailure(AuthError err);

}
