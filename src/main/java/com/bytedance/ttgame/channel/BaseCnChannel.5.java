package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Intent;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import gsdk.library.wrapper_smartrouter.EventDispatcher;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// Channel facade: forwards each account and login call to the account service and reports
// entry and exit to the API monitor.
public class BaseCnChannel implements IRocketCnApi {
    /**
     * This field is static, so a redirect stored here applies to every instance of this class at
     * once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * This must be non-null before any forwarding method runs. Every one of them dereferences it
     * without a check.
     */
    private IAccountService accountService;
    protected InitWraper initWraper = new InitWraper();

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // A non-null result means the call was taken over through changeQuickRedirect. The body,
        // including both monitor reports and the forwarding, is then skipped entirely. Arguments
        // are passed in declared order.
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, "3a9a9ed72d7478ae494cf14d633ff381") != null) {
            return;
        }
        // There is no try/finally, so onApiExit is reported only when the forwarded call returns
        // normally. An exception leaves an enter without a matching exit.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity","android.content.Intent"}, "void");
        // The account service sees every new intent before the router check runs, whether or not
        // the intent is later routed.
        accountService.onNewIntent(activity, intent);
        // getCanonicalName is null for anonymous and local classes, so such activities never
        // route. A null URI also skips routing.
        if (intent.getData() != null && activity.getClass().getCanonicalName() != null) {
            // getScheme returns null for a URI without a scheme, and that null is passed on to the
            // match check as is.
            String scheme = intent.getData().getScheme();
            // Open the deep link in the router only when it reaches the configured main activity
            if (activity.getClass().getCanonicalName().equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mainActivityName)
                    && RouterUtil.isRouteMatch(scheme)) {
                // The full URI string, not only the scheme, is handed to the router.
                EventDispatcher.buildRoute(activity, intent.getData().toString()).open();
            }
        }
        // These identifying strings must stay identical to the ones passed to onApiEnter above so
        // the two reports pair up.
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity","android.content.Intent"}, "void");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ints are boxed because the redirect receives every argument as an Object.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "4e0677bf91333ddde40a6af3b92683fd") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int","int","android.content.Intent"}, "void");
        accountService.onActivityResult(requestCode, resultCode, data);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int","int","android.content.Intent"}, "void");
    }

    @Override
    public void onAccountStatusChangedListener(Activity activity,
                                               IAccountStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, "375afe4098a3619197d9c952b29272b9") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
        accountService.onAccountStatusChangedListener(activity, listener);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
    }

    @Override
    public void onRestart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "65c2efc5e90686ab505f492f3f126300") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
        accountService.onRestart(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5ab14f90f72722bef51e4d12b01e8893") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity","int","int","android.content.Intent"}, "void");
        accountService.onActivityResultForCurrent(activity, requestCode, resultCode, data);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity","int","int","android.content.Intent"}, "void");
    }

    // Walks up the class hierarchy to BaseCnChannel and returns the subclass's first type argument
    protected Type getType() {
        // When redirected, result.result must already be a Type. Any other object fails the cast
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bed9348867595d35db76277b16e198ce");
        if (result != null) {
            return (Type) result.result;
        }
        // Starts at the direct superclass, so a type argument declared on the runtime class's own
        // extends clause is found first. With A extends Mid<Foo> and Mid<T> extends BaseCnChannel,
        // A gives Foo, and B extends A steps past raw A to Mid<Foo> and also gives Foo.
        Type genericSuperclass = getClass().getGenericSuperclass();
        boolean isClass;
        while (true) {
            isClass = genericSuperclass instanceof Class;
            // The walk stops at the first parameterized superclass or at BaseCnChannel itself. Raw
            // intermediate classes are climbed through one level per pass.
            if (!isClass || genericSuperclass.equals(BaseCnChannel.class)) {
                break;
            }
            genericSuperclass = ((Class<?>) genericSuperclass).getGenericSuperclass();
        }
        // Still holding a Class here means every level up to BaseCnChannel was raw, so there is no
        // type argument to return.
        if (isClass) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first argument is read. For Mid<Foo, Bar> the result is Foo, and Bar is
        // ignored.
        return ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
    }

    protected void clearInitWraper() {
        // The field is protected and not final, so a subclass may replace or null it. Reading it
        // once into a local keeps the check and the writes on the same object.
        InitWraper initWraper = this.initWraper;
        if (initWraper != null) {
            // Both flags are cleared together, so neither reads as succeeded after a reset.
            initWraper.isChannelInitSuccess = false;
            initWraper.isDidInitSuccess = false;
        }
    }

    @Override
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "1c7c4da3aa3e9f354f269ef350c2670b") != null) {
            return;
        }
        // The parameter descriptor lists the erased callback type without its type argument,
        // matching the other callback-taking methods.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginToutiao(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "0584a483395f7fdcd0b6c95aed208286") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginDouyin(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "5801a6bb14eead752933272403a4697c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginVistor(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void sendcode(Activity activity, String mobile) {
        if (PatchProxy.proxy(new Object[]{activity, mobile}, this, changeQuickRedirect, false, "0dc1b41690c2fe6fb2506c1b2c80860c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcode", new String[]{"android.app.Activity","java.lang.String"}, "void");
        accountService.sendcode(activity, mobile);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcode", new String[]{"android.app.Activity","java.lang.String"}, "void");
    }

    @Override
    public void loginPhoneWithCode(final Activity activity, String phone, String code, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, code, callback}, this, changeQuickRedirect, false, "fcba373e42a254d773fa21f515e9cb1b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithCode", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginPhoneWithCode(activity, phone, code, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithCode", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginWithAuthCode(Activity activity, int channelCode, String authCode, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(channelCode), authCode, callback}, this, changeQuickRedirect, false, "d40ea17e94c06d5b4e2c83fe9d937203") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginWithAuthCode(activity, channelCode, authCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void getAuthCode(Activity activity, int channelCode, IAccountCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(channelCode), callback}, this, changeQuickRedirect, false, "dc0ec469562fe7fc239c0e772d4da53d") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAuthCode", new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.getAuthCode(activity, channelCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAuthCode", new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void checkPhoneHasPassword(Activity activity, String phone, IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, callback}, this, changeQuickRedirect, false, "04e373e845c920a2acf24eef9d183633") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkPhoneHasPassword", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.checkPhoneHasPassword(activity, phone, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkPhoneHasPassword", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, password, callback}, this, changeQuickRedirect, false, "783a288c6bf0d0509d48eedb548e0945") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentPhonePassword", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.setCurrentPhonePassword(activity, password, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentPhonePassword", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void sendcodeForChangePwd(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "52d6bc14a5e9034f2f0b7777540a17f8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcodeForChangePwd", new String[]{"android.app.Activity"}, "void");
        accountService.sendcodeForChangePwd(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcodeForChangePwd", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void resetCurrentPhonePassword(Activity activity, String password, String code, final IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, password, code, callback}, this, changeQuickRedirect, false, "28bbba5b5436e4ba2230295251f9e467") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "resetCurrentPhonePassword", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.resetCurrentPhonePassword(activity, password, code, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "resetCurrentPhonePassword", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginPhoneWithPassword(Activity activity, String phone, String verificationCode, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, verificationCode, callback}, this, changeQuickRedirect, false, "8e7e0431179e70d630adcc776ac286fb") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithPassword", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginPhoneWithPassword(activity, phone, verificationCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithPassword", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    private boolean isBsdkChannel() {
        // A redirect must supply a non-null Boolean. A null result.result would fail when unboxed
        // to the primitive return.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0cf87d36fe288fe2b5bbcd3592f1ad69");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The constant-first equals makes a null channel op compare false instead of throwing. The
        // match is exact and case-sensitive against the two values.
        return "bsdk".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp())
                || "bsdkintl".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
    }
}
