/*
 * Base for platform login handlers: it holds the API obtained from the application context, the
 * platform name, the scope and a mode, and it turns an AuthError into an AccountDetail. A static
 * registry maps platform keys to the factories that build the token strategy for each platform.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePlatform implements AuthCallback3 {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final int TYPE_LOGIN = 0;
  public static final int TYPE_SHARE = 1;
  public static final int TYPE_PAY = 2;
  /**
   * Public and mutable; a lookup of any other key returns null. Several keys share a factory
   * class, such as aweme and aweme_v2, while tiktok uses AuthCodeStrategy's factory rather than
   * AuthCodePlatform's.
   */
  public static Map<String, AuthStrategy.StrategyFactory> PLATFORM_FACTORIES = new HashMap<>();

  static {
    PLATFORM_FACTORIES.put("qzone_sns", new QzoneStrategy.QzoneFactory());
    PLATFORM_FACTORIES.put("sina_weibo", new OAuthTokenDelegate.Factory());
    PLATFORM_FACTORIES.put("google", new IdTokenPlatform.IdTokenFactory());
    PLATFORM_FACTORIES.put("facebook", new AccessTokenPlatform.AccessTokenFactory());
    PLATFORM_FACTORIES.put("twitter", new AuthTokenDelegate.Factory());
    PLATFORM_FACTORIES.put("line", new TokenRequester.Factory());
    PLATFORM_FACTORIES.put("kakaotalk", new TokenLoader.Factory());
    PLATFORM_FACTORIES.put("aweme", new AuthCodePlatform.AuthCodeFactory());
    PLATFORM_FACTORIES.put("toutiao", new AuthGrantStrategy.AuthGrantFactory());
    PLATFORM_FACTORIES.put("aweme_v2", new AuthCodePlatform.AuthCodeFactory());
    PLATFORM_FACTORIES.put("toutiao_v2", new AuthGrantStrategy.AuthGrantFactory());

    PLATFORM_FACTORIES.put("vk", new AccountInfoDelegate.Factory());

    PLATFORM_FACTORIES.put("tiktok", new AuthCodeStrategy.AuthCodeFactory());
  }

  protected EventReporter api;
  protected String platform;
  protected String scope;
  /**
   * Set to TYPE_LOGIN unless a constructor argument or setMode gives another value; any int is
   * accepted.
   */
  protected int mode;

  BasePlatform(Context context, String platform, String scope) {
    api = ClientFactory2.getApi(context.getApplicationContext());
    this.platform = platform;
    this.scope = scope;
    mode = TYPE_LOGIN;
  }

  BasePlatform(Context context, String platform, String scope, int mode) {
    api = ClientFactory2.getApi(context.getApplicationContext());
    this.platform = platform;
    this.scope = scope;
    this.mode = mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public AccountDetail toResponse(AuthError error) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "cf5ddfc114c031cd85dcd96307128a92");
    if (proxy != null) {
      return (AccountDetail) proxy.result;
    }
    AccountDetail detail = new AccountDetail(false, 10047);
    // Example: a cancelled error with code 302 gives errorCode -1001 and subCode 302; an error
    // that is not cancelled, with code abc, fails to parse, so subCode stays -1004.
    detail.errorCode = error.cancelled ? -1001 :
        -1004;
    detail.subCode = detail.errorCode;

    try {
      if (!TextUtils.isEmpty(error.errorCode)) {
        detail.subCode = Integer.parseInt(error.errorCode);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Falls back to errorDetail when errorMessage is null or empty.
    detail.url = TextUtils.isEmpty(error.errorMessage) ? error.errorDetail : error.errorMessage;
    return detail;
  }
}
