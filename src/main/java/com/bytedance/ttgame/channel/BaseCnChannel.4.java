package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import androidx.annotation.Nullable;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.CoreDataModel;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import gsdk.library.wrapper_smartrouter.SmartRouter;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Channel base class: it forwards account, pay and init calls to the account service
 * while reporting each call to the API monitor, and it handles the home-activity init
 * callbacks.
 */
public class BaseCnChannel implements IRocketCnApi {
    private IAccountService accountService;
    protected ConfigParserCommon.Config config;
    protected InitCallback initCallback;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    protected InitWraper initWraper = new InitWraper();

    //这里使用Boolean 而不是boolean，以便用null表示结果尚未返回
    private Boolean firstInitResult = null;
    private Boolean initOnHomeResult = null;
    private boolean hasSuccessForToutiao = false;


    @Override
    public CoreDataModel getCoreData() {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "getCoreData",
            new String[0],
            "com.bytedance.ttgame.main.internal.CoreDataModel");

        CoreDataModel coreDataModel = new CoreDataModel();
        coreDataModel.mainActivityName = config.sdkConfig.mainActivityName;
        coreDataModel.launchActivityName = config.sdkConfig.launchActivityName;
        coreDataModel.hasSplash = config.sdkConfig.hasSplash;
        coreDataModel.splashLength = config.sdkConfig.splashInterval;

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "getCoreData",
            new String[0],
            "com.bytedance.ttgame.main.internal.CoreDataModel");

        return coreDataModel;
    }


    @Override
    public boolean isLogin() {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "isLogin",
            new String[0],
            "boolean");

        boolean res = accountService.isLogin();
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "isLogin",
            new String[0],
            "boolean"
        );

        return res;
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "login",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");

        accountService.login(activity, callback);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "login",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void"
        );

    }

    @Override
    public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "cloudGameLogin",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");

        accountService.cloudGameLogin(activity, callback);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "cloudGameLogin",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void"
        );

    }

    @Override
    public boolean isCloudRuntime() {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "isCloudRuntime",
            new String[0],
            "boolean");

        boolean res = accountService.isCloudRuntime();

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "isCloudRuntime",
            new String[0],
            "boolean");

        return res;
    }

    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "logout",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");

        accountService.logout(activity, callback);

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "logout",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");
    }

    @Override
    public void exit(Context activity, IExitCallback callback) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "exit",
            new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"},
            "void");

        accountService.exit(activity, callback);

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "exit",
            new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"},
            "void");

    }

    @Override
    public void initOnHomeActivity(Context activity) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "initOnHomeActivity",
            new String[]{"android.content.Context"},
            "void");

        Activity act = (Activity) activity;
        // open the deep link the home activity was started with, if the router handles its scheme
        if (act.getIntent().getData() != null && RouterUtil.isRouteMatch(act.getIntent().getData().getScheme())) {
            SmartRouter.buildRoute(activity, act.getIntent().getData().toString()).open();
        }
        accountService.initOnHomeActivity(activity, new IAccountCallback<Pair<Integer, String>>() {
            @Override
            public void onSuccess(@Nullable Pair<Integer, String> successInfo) {
                Timber.tag("gsdk_init").d("init home activity success");
                initOnHomeResult = true;

                //这里设置一下InitWraper中的结果，以便检测全部初始化
                initWraper.isChannelInitSuccess = firstInitResult != null && firstInitResult;

                if (!(initWraper.isDidInitSuccess && initWraper.isChannelInitSuccess)) {
                    return;
                }

                if (config.sdkConfig.channel.equals("bsdk")) {
                    if (!hasSuccessForToutiao) {
                        InitResult initResult = new InitResult();
                        initResult.code = successInfo.first;
                        initResult.did = getDeviceID(activity);
                        Timber.tag("gsdk_init").e("init home activit success callback");
                        initCallback.onSuccess(initResult);
                    }
                } else {
                    InitResult initResult = new InitResult();
                    initResult.code = successInfo.first;
                    initResult.did = getDeviceID(activity);
                    Timber.tag("gsdk_init").e("init home activit success callback");
                    initCallback.onSuccess(initResult);
                }
            }

            @Override
            public void onFailed(@Nullable Pair<Integer, String> failInfo) {
                Timber.tag("gsdk_init").e("init home activity fail");
                initOnHomeResult = false;

                //这里设置一下InitWraper中的结果，以便检测全部初始化
                initWraper.isChannelInitSuccess = false;
                initCallback.onFailed(new GSDKError(failInfo.first, failInfo.second));
            }
        });

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "initOnHomeActivity",
            new String[]{"android.content.Context"},
            "void");
    }

    @Override
    public void initOnHomeDestroyActivity(Context activity) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "initOnHomeDestroyActivity",
            new String[]{"android.content.Context"},
            "void");

        accountService.initOnHomeDestroyActivity(activity);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "initOnHomeDestroyActivity",
            new String[]{"android.content.Context"},
            "void");
    }


    @Override
    public void enterGame(Activity activity, CpUploadInfo roleInfo) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "enterGame",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},
            "void");

        accountService.enterGame(activity, roleInfo);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "enterGame",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},
            "void");
    }


    @Override
    public void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> callback) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "setLoginCode",
            new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");

        accountService.setLoginCode(code, callback);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "setLoginCode",
            new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");
    }

    @Override
    public void pay(
        Activity activity,
        RocketPayInfo payInfo,
        IPayCallback<RocketPayResult> callback
    ) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "pay",
            new String[]{"android.app.Activity",
                "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"},
            "void");

        accountService.pay(activity, payInfo, callback);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "pay",
            new String[]{"android.app.Activity",
                "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"},
            "void");
    }

    @Override
    public void queryGoods(
        Context activity,
        QueryGoodsParams params,
        IPayCallback<RocketGoods> callback
    ) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "queryGoods",
            new String[]{"android.content.Context",
                "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"},
            "void");

        accountService.queryGoods(activity, params, callback);

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "queryGoods",
            new String[]{"android.content.Context",
                "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"},
            "void");
    }

    @Override
    public <T extends IModuleApi> T getComponent(Class<T> aClass) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "getComponent",
            new String[]{"java.lang.Class"},
            "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        IModuleApi res = ModuleManager.INSTANCE.getPublicService(aClass);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "getComponent",
            new String[]{"java.lang.Class"},
            "com.bytedance.ttgame.framework.module.spi.IModuleApi");

        return (T) res;
    }

    @Override
    public void sdkMonitorEvent(
        String event,
        JSONObject category,
        JSONObject metric,
        JSONObject extra
    ) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "sdkMonitorEvent",
            new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
            "void");

        try {
            if (category != null) {
                category.put("app_id", config.sdkConfig.appId);
            }
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                .monitorEvent(event, category, metric, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "sdkMonitorEvent",
            new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
            "void");
    }

}
