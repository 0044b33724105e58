/*
 * Holds one phone number read from or written to the JSON key "tel", which differs from the field
 * name phone.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PhoneInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("tel")
    public String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
