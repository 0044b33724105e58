/*
 * BaseResult carrying text. getValue and setValue read and write the private mData, while the
 * public string field is separate and untouched by them.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class TextResult extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mData;
    public String string;

    public TextResult(boolean success, int type) {
        super(success, type);
    }

    public String getValue() {
        return this.mData;
    }

    public void setValue(String value) {
        this.mData = value;
    }
}
