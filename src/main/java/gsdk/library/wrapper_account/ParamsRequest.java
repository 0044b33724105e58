package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * Holds host, path, scope and token. result stays null until something assigns it, and getUserInfo
 * returns it as is.
 */
public class ParamsRequest extends AbstractRequest implements UserProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map extras;
    public String host;
    public String path;
    public UserInfo result;
    public String scope;
    public String token;

    @Override
    public UserInfo getUserInfo() {
        return this.result;
    }

    public ParamsRequest(String host, String path, String scope, String token) {
        super(7);
        this.host = host;
        this.path = path;
        this.token = token;
        this.scope = scope;
    }

    /**
     * Same as the four-argument form plus extras, which otherwise stays null.
     */
    public ParamsRequest(String host, String path, String scope, String token, Map extras) {
        this(host, path, scope, token);
        this.extras = extras;
    }
}
