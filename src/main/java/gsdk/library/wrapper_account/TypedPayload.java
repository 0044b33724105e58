/*
 * Pairs a numeric type tag with a string data field, with constants for none, token and phone. A
 * fresh instance, or JSON without a "type" key, leaves type at 0, which equals TYPE_NONE.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class TypedPayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_TOKEN = 1;
    public static final int TYPE_PHONE = 2;

    @SerializedName("type")
    public int type;

    @SerializedName("data")
    public String data;

    public TypedPayload() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
