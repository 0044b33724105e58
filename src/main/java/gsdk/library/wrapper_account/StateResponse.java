/*
 * Result holding one state string behind a getter and setter; getState returns null until setState
 * is called.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class StateResponse extends BaseResult {
    public static ChangeQuickRedirect patchRedirect;

    public StateResponse(boolean success, int error) {
        super(success, error);
    }

    private String state;

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
