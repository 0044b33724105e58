/*
 * Facade the game holds as one shared instance: it stores the game's ids and URL map in the core
 * config, posts each game request as a task built around itself to a main-looper handler, and
 * forwards activity and application lifecycle calls to the container directly on the caller's
 * thread. Payment differs: pay first sends the create-order request through its own FYVolley and
 * leaves the channel step to CreateOrderCallback. The container reports through a relay holding
 * this facade, while the game's callback exists only once init has stored it.
 */
package com.brivania.combine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;
import com.brivania.combine.request.CreateOrderResponseParser;
import com.brivania.combine.third.FYCombineContainer;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The game's entry to the combine SDK. The channel is reached through its container; each
 * channel call runs on the main thread, where the channel SDK must be called. Results come back
 * through the callback given to init.
 */
public class FYCombine {
    /**
     * Key read from the map given to setDevURLMap; if the map lacks it, getURL gives an empty
     * string as the request URL.
     */
    private static final String CREATE_ORDER_URL_KEY = "create_order";
    /**
     * Storage key of the single-mode player id; a different key would make getUUID create a new id
     * on installs that already have one.
     */
    private static final String UUID_STORAGE_KEY = "FYCOMBINE_UUID";
    /**
     * Made on the first getInstance call and kept for the process.
     */
    private static FYCombine instance;
    /**
     * Fixed at construction; package-private, so other classes of this package can reach the
     * channel.
     */
    final FYCombineContainerProtocol container;
    /**
     * Used in this class only by pay, for the create-order request.
     */
    final FYVolley volley = new FYVolley(1);
    /**
     * Bound to the main looper: tasks posted from any thread run there one at a time, in the order
     * posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until init stores it; the bridge overload stores a BridgeCallbackAdapter here.
     */
    FYCombineCallback callback;

    private FYCombine() {
        container = new FYCombineContainer();
        // The relay is set before any other container call, because the container reports through
        // the callback it was given first; it gets this facade, since the game's callback does not
        // exist until init.
        container.setCallback(new FYCombineContainerCallbackRelay(this));
    }

    public static FYCombine getInstance() {
        if (instance == null) {
            instance = new FYCombine();
        }
        return instance;
    }

    /**
     * The FY server URLs by key: "login_check", "create_order", "server_time", "log_trace",
     * "clog". Set it before init.
     */
    public void setDevURLMap(Map<String, String> map) {
        // The same map feeds the core config, where getURL looks up keys such as create_order, and
        // the container.
        FYCoreConfigManager.getInstance().setDevURLMap(map);
        container.setDevURLMap(map);
    }

    public void setDev(boolean isDev) {
        // Only the container learns the flag; the core config is left as it is.
        container.setDev(isDev);
    }

    public void init(Activity activity, FYCombineInitInfo info, FYCombineCallback callback) {
        // Stored first, so the posted init task and any later result find the game's callback.
        this.callback = callback;
        // Read later by pay, the login check and trace reports, each sent as app_id and
        // channel_id.
        FYCoreConfigManager.getInstance().FY_GAME_APPID = info.getAppId();
        FYCoreConfigManager.getInstance().FY_GAME_CHANNELID = info.getChannelId();
        // A null map is stored as an empty one, so getCombineExtra on any key gives null instead
        // of failing.
        FYCombineConfigManager.getInstance().setCombineExtra(info.getCombineExtra());
        FYAPP.getInstance().init(activity.getApplication());
        // Posted even when init runs on the main thread, so the task runs only after this method
        // returns.
        handler.post(new InitTask(this, info));
    }

    /**
     * As init, with every result given to one string callback as (event name, response JSON).
     */
    public void init(Activity activity, FYCombineInitInfo info, FYCombineBridgeCallback bridgeCallback) {
        // Wraps the string callback, then takes the same path as the other init.
        init(activity, info, new BridgeCallbackAdapter(this, bridgeCallback));
    }

    /**
     * Returns at once; the login itself happens in the posted task.
     */
    public void login() {
        handler.post(new LoginTask(this));
    }

    public void logout() {
        handler.post(new LogoutTask(this));
    }

    public void switchAccount() {
        handler.post(new SwitchAccountTask(this));
    }

    /**
     * The FY server creates the order for the logged-in user first; the channel then takes the
     * payment (CreateOrderCallback).
     */
    public void pay(FYCombinePayInfo payInfo) {
        // The keys put below go only into this fresh map, not into payInfo.
        Map<String, String> params = payInfo.getParams();
        // Set by the last successful login check; before one, it is the empty string FYCombineUser
        // starts with.
        params.put("open_id", FYCombineUser.getInstance().getOpenId());
        params.put("app_id", FYStringUtils.clearNull(FYCoreConfigManager.getInstance().FY_GAME_APPID));
        params.put("channel_id", FYStringUtils.clearNull(FYCoreConfigManager.getInstance().FY_GAME_CHANNELID));
        // Channel-specific text for this payment, taken from the container before the request.
        params.put("special_params", FYStringUtils.clearNull(container.getPaySpecialParams(payInfo)));
        // Logged as "true" before the request goes out, so the line records the attempt, not its
        // outcome.
        methodLog("doPay", params, "", "true");
        // Not posted to the handler: the request starts on the caller's thread. The parser turns
        // {"code":0,"data":{...}} into status 0 with order_id, notify_url and data; any other
        // code, e.g. 5, gives status -1.
        volley.request(FYCoreConfigManager.getInstance().getURL(CREATE_ORDER_URL_KEY), params,
                new CreateOrderCallback(this, payInfo, new CreateOrderResponseParser()));
    }

    public void exitGame() {
        handler.post(new ExitGameTask(this));
    }

    public void userCenter(FYCombineUserCenterInfo info) {
        handler.post(new UserCenterTask(this, info));
    }

    public void setting(boolean isHidden) {
        handler.post(new SettingTask(this, isHidden));
    }

    public void queryLocalProducts(List<String> products) {
        handler.post(new QueryLocalProductsTask(this, products));
    }

    /**
     * Role info by key: "playerId", "playerame", "playerLevel", "serverName", "serverId".
     */
    public void collectInfo(Map<String, String> info) {
        handler.post(new CollectInfoTask(this, info));
    }

    /**
     * The game's pause request, posted as a task, unlike onPaused below, which forwards the
     * activity lifecycle at once.
     */
    public void pause() {
        handler.post(new PauseTask(this));
    }

    /**
     * Lifecycle calls skip the handler and reach the container on the caller's thread, in the
     * order the activity delivers them.
     */
    public void onCreate() {
        container.onCreate();
    }

    public void onStart() {
        container.onStart();
    }

    public void onRestart() {
        container.onRestart();
    }

    public void onResumed() {
        container.onResumed();
    }

    public void onPaused() {
        container.onPaused();
    }

    public void onStop() {
        container.onStop();
    }

    public void onDestroy() {
        container.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        container.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        container.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        container.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void doApplicationOnCreate() {
        container.doApplicationOnCreate();
    }

    public void doApplicationAttachBaseContext(Context base) {
        container.doApplicationAttachBaseContext(base);
    }

    /**
     * One debug line of four parts joined by spaces; a null part prints as "null".
     */
    void callbackLog(String event, String json, String message, String extraMessage) {
        FYLog.d(event + " " + json + " " + message + " " + extraMessage);
    }

    void methodLog(String method, Map params, String message, String isSuccess) {
        FYLog.d(method + " " + params + " " + message + " " + isSuccess);
    }

    /**
     * The id of a "single" mode player: made once and kept in storage.
     */
    String getUUID() {
        // A new storage helper on each call; the stored value is what keeps the id stable.
        FYStorageUtils storageUtils = new FYStorageUtils();
        String uuid = storageUtils.getString(UUID_STORAGE_KEY);
        // Empty means none was stored yet: a random UUID is made and saved, so every later call
        // returns that same 36-character text.
        if (FYStringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            storageUtils.setString(UUID_STORAGE_KEY, uuid);
        }
        return uuid;
    }

    /**
     * Extra message stays "" and data empty, as a new FYCombineResponse has them.
     */
    static FYCombineResponse newResponse(int status, String message) {
        FYCombineResponse response = new FYCombineResponse();
        response.setStatus(status);
        response.setMessage(message);
        return response;
    }

    public interface FYCombineCallback {
        void initCallback(FYCombineResponse response);

        void loginCallback(FYCombineResponse response);

        void logoutCallback(FYCombineResponse response);

        void payCallback(FYCombineResponse response);

        void pausePageCallback(FYCombineResponse response);

        void exitGameCallback(FYCombineResponse response);

        void realNameCallback(FYCombineResponse response);

        void queryLocalProductsCallback(FYCombineResponse response);

        void bindCallback(FYCombineResponse response);
    }

    /**
     * Single-method form: event name and response JSON as text.
     */
    public interface FYCombineBridgeCallback {
        void callback(String event, String json);
    }

    /**
     * Same nine events as FYCombineCallback, but pause is named pauseCallback here and
     * pausePageCallback there.
     */
    public interface FYCombineContainerCallback {
        void initCallback(FYCombineResponse response);

        void loginCallback(FYCombineResponse response);

        void logoutCallback(FYCombineResponse response);

        void payCallback(FYCombineResponse response);

        void exitGameCallback(FYCombineResponse response);

        void pauseCallback(FYCombineResponse response);

        void realNameCallback(FYCombineResponse response);

        void queryLocalProductsCallback(FYCombineResponse response);

        void bindCallback(FYCombineResponse response);
    }

    /**
     * What a channel container does for the facade; it reports through the callback set first.
     */
    public interface FYCombineContainerProtocol {
        /**
         * Called from the facade's constructor, before any other method.
         */
        void setCallback(FYCombineContainerCallback callback);

        void doInit(FYCombineInitInfo info);

        void doLogin();

        void checkLoginCallback(FYCombineResponse response);

        FYCombineResponse handleLoginResponse(FYCombineResponse response);

        String getLoginSpecialParams();

        void doLogout();

        void doSwitchAccount();

        /**
         * Serves the game's pause request; onPaused and onResumed below are the activity
         * lifecycle.
         */
        void doPause();

        void onPaused();

        void onResumed();

        void doSetting(boolean isHidden);

        void setDevURLMap(Map map);

        void setDev(boolean isDev);

        void onCreate();

        void onStop();

        void onDestroy();

        void onStart();

        void onNewIntent(Intent intent);

        void onRestart();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void doApplicationOnCreate();

        void doApplicationAttachBaseContext(Context base);

        void doPay(FYCombinePayInfo payInfo, FYCombineResponse orderInfo);

        /**
         * Called by pay before the create-order request; the text is sent as special_params.
         */
        String getPaySpecialParams(FYCombinePayInfo payInfo);

        void doUserCenter(FYCombineUserCenterInfo info);

        void doCollectInfo(Map data);

        void doExitGame();

        void queryLocalProducts(List<String> products);
    }
}
