/*
 * BaseResult holding a list of strings. mItems is null until setItems runs, and getItems returns
 * the same list reference that was stored.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ListResult extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> mItems;

    public ListResult(boolean success, int type) {
        super(success, type);
    }

    public List<String> getItems() {
        return this.mItems;
    }

    public void setItems(List<String> items) {
        this.mItems = items;
    }
}
