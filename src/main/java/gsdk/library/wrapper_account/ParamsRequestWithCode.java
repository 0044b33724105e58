/*
 * Carries host, path, scope and token for a request created with kind 10, plus an optional numeric
 * code. result stays null until something assigns it, and getUserInfo returns it as is.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class ParamsRequestWithCode extends AbstractRequest implements UserProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String host;
    public String message;
    public String path;
    public UserInfo result;
    public String scope;
    public String token;

    @Override
    public UserInfo getUserInfo() {
        return this.result;
    }

    /**
     * With this constructor, code keeps its default 0 and message stays null.
     */
    public ParamsRequestWithCode(String host, String path, String scope, String token) {
        super(10);
        this.host = host;
        this.path = path;
        this.token = token;
        this.scope = scope;
    }

    /**
     * It repeats the other constructor's assignments instead of chaining to it, so a change to one
     * must be copied to the other.
     */
    public ParamsRequestWithCode(String host, String path, String scope, String token, int code) {
        super(10);
        this.host = host;
        this.path = path;
        this.token = token;
        this.scope = scope;
        this.code = code;
    }
}
