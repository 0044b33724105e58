/*
 * Receives a non-empty record list on success, or error code and message.
 */
package gsdk.library.wrapper_account;

import java.util.List;

public interface ListQueryCallback {
    void onSuccess(List<AccountRecord> result);

    void onFailure(int errCode, String errMsg);
}
