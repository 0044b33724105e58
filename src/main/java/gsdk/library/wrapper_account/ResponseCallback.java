/*
 * Single-method callback that receives ResponseData. ContentSyncer's sync overloads report through
 * it.
 */
package gsdk.library.wrapper_account;

public interface ResponseCallback {
    void onResponse(ResponseData responseData);
}
