/*
 * Acts as an H5Bridge under the name held in dialogSizeKey. It reads a JSON object with integer
 * fields w and h from the ApiCallback's data and passes them to the VerifyCallback's
 * onSizeChanged.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogSizeParser implements H5Bridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String dialogSizeKey = "bytedcert.dialogSize";

    @Override
    public String handleRequest(VerifyCallback callback, ApiCallback back) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{callback, back}, this, changeQuickRedirect, false, "e2990fdc80e43cbfaad8f88073712cf9");
        if (result_ != null) {
            return (String) result_.result;
        } else {
            String data = back.data;

            // A JSONException from malformed data or a missing or non-numeric w or h is logged,
            // and onSizeChanged is skipped.
            try {
                JSONObject jsonObject = new JSONObject(data);
                int w = jsonObject.getInt("w");
                int h = jsonObject.getInt("h");
                callback.onSizeChanged(w, h);
            } catch (JSONException e) {
                ErrorLogger.logError(e);
            }

            // Returns null on both success and failure.
            return null;
        }
    }

    @Override
    public String getBridgeName() {
        return this.dialogSizeKey;
    }
}
