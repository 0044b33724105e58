/*
 * Game-side singleton on top of BaseMsgManager that sends encrypted notices to the cloud side and
 * routes the replies to the game's listeners. notifyGameStarted and notifyPay first store their
 * listener, then each notify method returns early outside cloud runtime. Otherwise it wraps an
 * encrypted JSON body in a BridgeMessage with command 2, 1 or 3, sends it, tracks the envelope in
 * pendingMsgs and records an EventLogger event. Replies arrive in onInternalMessage, where command
 * 102 goes to the LoginListener and command 101 to handlePayCallback, which dispatches to the
 * PaymentListener by payload type. A new cloud config refills the StatsReporter parameters and may
 * switch message logging.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 云游侧游戏 SDK API.
 */
public class GameSdkManager extends BaseMsgManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static GameSdkManager instance = new GameSdkManager();

    public static GameSdkManager getInstance() {
        return instance;
    }

    /**
     * Set by notifyGameStarted even outside cloud runtime; cleared by reset.
     */
    private LoginListener loginListener;
    private PaymentListener payListener;
    private EventLogger eventLogger = new EventLogger();

    /**
     * Written by notifyPay and cleared once a type 0 pay result reaches payListener. It holds ""
     * when the order number could not be read.
     */
    private String pendingOrderNo;

    private GameSdkManager() {
    }

    @Override
    public void init(final Context context, String bizData, String deviceId) {
        if (PatchProxy.proxy(new Object[]{context, bizData, deviceId}, this, changeQuickRedirect, false,
                "dd6821b1cf49a8759fbdfaf0f0294509") != null) {
            return;
        }
        // Goes through the override below, so StatsReporter is initialized on this path as well.
        initWithListener(context, bizData, deviceId, /* listener= */null);
    }

    @Override
    public void initWithListener(final Context context, String bizData, String deviceId,
                                 final MsgCallback listener) {
        if (PatchProxy.proxy(new Object[]{context, bizData, deviceId, listener}, this, changeQuickRedirect, false,
                "833b5ebde41d70f1132fbfb1bc71749b") != null) {
            return;
        }
        // The base call runs first so that appContext and the channel are set up before
        // StatsReporter is initialized with the device id.
        super.initWithListener(context, bizData, deviceId, listener);

        Map<String, String> kv = new HashMap<>();
        kv.put("device_id", deviceId);
        StatsReporter.getInstance().init(context, kv);
    }

    @Override
    protected void onCloudConfig(SdkConfig3 config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false,
                "1e98afed2b2828f517afeedc2b91c5c7") != null) {
            return;
        }
        // A null config leaves the previous stats parameters in place.
        if (config == null) return;

        // Clearing before putting ensures that no value from an earlier config survives into the
        // new one.
        StatsReporter.getInstance().resetCommonParams();
        StatsReporter.getInstance().resetExtraParams();

        StatsReporter.getInstance().putCommonParam("boe", config.getBoe());
        StatsReporter.getInstance().putCommonParam("cloud_device_id", config.getCloudDeviceId());
        StatsReporter.getInstance().putCommonParam("game_id", config.getGameId());
        StatsReporter.getInstance().putCommonParam("token", config.getToken());

        StatsReporter.getInstance().putCommonParam("client_device_platform", config.getDevicePlatform());
        StatsReporter.getInstance().putCommonParam("sdk_version", SdkInfo.VERSION_NAME);
        StatsReporter.getInstance().putCommonParam("sdk_build_info", getSdkBuildInfo());

        StatsReporter.getInstance().putExtraParam("xplay_log_id", config.getLogId());

        // A debug value of 1 enables message logging and 2 disables it. Any other value, for
        // example 0, leaves the current setting unchanged.
        if (config.getDebug() == 1) {
            setMsgStoreEnabled(true);
        } else if (config.getDebug() == 2) {
            setMsgStoreEnabled(false);
        }
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "de001816451193c9c650ce65a8c5a8b0") != null) {
            return;
        }
        // The base class drops pendingMsgs and the outer listener. pendingOrderNo is not reset
        // here.
        super.reset();

        loginListener = null;
        payListener = null;
    }

    /**
     * 通知云端游戏启动.
     *
     * @param listener 监听器
     */
    public void notifyGameStarted(final LoginListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                "90bf4a80184b54c5e39f11e68818d7fc") != null) {
            return;
        }
        // The listener is stored before the runtime check, so it is kept even when nothing is
        // sent.
        this.loginListener = listener;
        if (!CloudChannel.getInstance().isCloudRuntime()) {
            Logger.info("GsdkMsgManager.notifyGameStarted:NotCloudRuntime.");
            return;
        }
        GameInfo gameInfo = new GameInfo(appContext.getPackageName());
        // The GameInfo JSON is encrypted and becomes the data of the outer message, which is then
        // serialized again for the channel.
        BridgeMessage msgObj = new BridgeMessage(2,
                encrypt(JsonParser.toJson(gameInfo)));
        String msg = JsonParser.toJson(msgObj);
        MsgEnvelope env = CloudChannel.getInstance().sendMessage(msg);
        // Tracking the envelope makes onMessage consume its result instead of passing it to the
        // outer listener.
        pendingMsgs.add(env);

        eventLogger.onGameStarted(appContext.getPackageName());

        if (FloatingLogManager.debugEnabled) {
            // true is passed here, as onReceive does for commands other than 10000.
            FloatingLogManager.getInstance(appContext).logSend(msgObj, true);
        }
    }

    /**
     * 通知云端玩家请求支付.
     *
     * @param json     json格式的订单信息
     * @param listener 监听器
     */
    public void notifyPay(String json, final PaymentListener listener) {
        if (PatchProxy.proxy(new Object[]{json, listener}, this, changeQuickRedirect, false,
                "192b789f272f3e02adcdf53aecf403ff") != null) {
            return;
        }
        this.payListener = listener;
        if (!CloudChannel.getInstance().isCloudRuntime()) {
            Logger.info("GsdkMsgManager.pay:NotCloudRuntime.");
            return;
        }
        PayInfo payInfo = new PayInfo();
        payInfo.setPayInfo(json);
        BridgeMessage msgObj = new BridgeMessage(1,
                encrypt(JsonParser.toJson(payInfo)));
        String msg = JsonParser.toJson(msgObj);
        MsgEnvelope env = CloudChannel.getInstance().sendMessage(msg);
        pendingMsgs.add(env);
        // The order number is read after sending so that the pay-request event below can carry it.
        updatePendingOrderNo(json);

        eventLogger.onPayRequest(appContext.getPackageName(), pendingOrderNo);

        if (FloatingLogManager.debugEnabled) {
            FloatingLogManager.getInstance(appContext).logSend(msgObj, true);
        }
    }

    /**
     * 通知游戏登录结果
     *
     * @param code 结果状态码
     * @param msg  结果信息
     */
    public void notifyLogin(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false,
                "d990ae396bfe30bb928af7a3bcc29aaf") != null) {
            return;
        }
        if (!CloudChannel.getInstance().isCloudRuntime()) {
            Logger.info("GsdkMsgManager.loginCallback:NotCloudRuntime.");
            return;
        }
        ApiResponse response = new ApiResponse();
        response.setCode(code);
        response.setMessage(msg);
        // The package name is sent as the game id.
        response.setGameId(appContext.getPackageName());
        BridgeMessage msgObj = new BridgeMessage(3,
                encrypt(JsonParser.toJson(response)));
        String envMsg = JsonParser.toJson(msgObj);
        MsgEnvelope env = CloudChannel.getInstance().sendMessage(envMsg);
        pendingMsgs.add(env);
        eventLogger.onLoginCallback(appContext.getPackageName(), String.valueOf(code), msg);
        if (FloatingLogManager.debugEnabled) {
            FloatingLogManager.getInstance(appContext).logSend(msgObj, true);
        }
    }

    @Override
    public void onInternalMessage(int cmd, String data) {
        if (PatchProxy.proxy(new Object[]{new Integer(cmd), data}, this, changeQuickRedirect, false,
                "d1f23149cacdaed755e41db2e3330c13") != null) {
            return;
        }
        // data arrives already decrypted and non-empty from BaseMsgManager.onReceive.
        Logger.debug("handleInternalMsg:[" + cmd + "]" + data);
        switch (cmd) {
            case 102: {
                AuthResponse authResponse = JsonParser.fromJson(data, AuthResponse.class);
                // A parsed response is still dropped and logged as an error when no loginListener
                // has been set through notifyGameStarted.
                if (authResponse != null && loginListener != null) {
                    loginListener.onLogin(authResponse);
                    eventLogger.onLoginInfo(appContext.getPackageName(), String.valueOf(authResponse.getCode()),
                            authResponse.getMessage(),
                            authResponse.getAppId());
                } else {
                    Logger.error("loginMsg null.");
                }
                break;
            }
            case 101: {
                TypedPayload payload = JsonParser.fromJson(data, TypedPayload.class);
                if (payload != null) {
                    handlePayCallback(payload);
                } else {
                    Logger.error("payCallbackMsg null.");
                }
                break;
            }
            // Commands other than 101 and 102 are ignored.
            default:
                // ignore
                break;
        }
    }

    /**
     * The payload type selects the callback: 0 is a pay result, 1 an action and 2 a service
     * status. A JSON error in any branch is swallowed, and an event is logged only when
     * payListener is set.
     */
    private void handlePayCallback(final TypedPayload payload) {
        if (PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false,
                "49992aeaf7f9f63e304afec6fa2f5f66") != null) {
            return;
        }
        switch (payload.getType()) {
            case 0: {
                try {
                    JSONObject dataJson = new JSONObject(payload.getData());
                    // optInt gives 0 when the "code" key is missing.
                    int code = dataJson.optInt("code");
                    String msg = dataJson.optString("msg");
                    String payInfo = dataJson.optString("pay_info");
                    if (payListener != null) {
                        payListener.onPayResult(code, msg, payInfo);
                        // The event is logged only for the first result after a notifyPay. For
                        // example, notifyPay stores "X", the first type 0 result logs with "X" and
                        // clears it, and a second result still reaches the listener but is not
                        // logged.
                        if (pendingOrderNo != null) {
                            eventLogger.onPayResult(appContext.getPackageName(), String.valueOf(code),
                                    msg, payInfo, pendingOrderNo);
                        }
                        pendingOrderNo = null;
                    }
                } catch (Exception ignore) {
                    // ignore
                }
                break;
            }
            case 1: {
                try {
                    JSONObject dataJson = new JSONObject(payload.getData());
                    String action = dataJson.optString("action");
                    Map<String, String> extraParams = new HashMap<>();
                    JSONObject paramObj = dataJson.optJSONObject("paramMap");
                    if (paramObj != null) {
                        Iterator<String> keys = paramObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Every paramMap value is flattened with optString, so nested objects
                            // or numbers arrive as strings.
                            extraParams.put(key, paramObj.optString(key));
                        }
                    }
                    if (payListener != null) {
                        payListener.onAction(action, extraParams);
                        eventLogger.onPayAction(appContext.getPackageName(), action, extraParams);
                    }
                } catch (Exception ignore) {
                    // ignore
                }
                break;
            }
            case 2: {
                try {
                    JSONObject dataJson = new JSONObject(payload.getData());
                    String serviceName = dataJson.optString("serviceName");
                    int status = dataJson.optInt("status");
                    JSONObject logExtr = dataJson.optJSONObject("logExtr");
                    if (payListener != null) {
                        payListener.onServiceStatus(serviceName, status, logExtr);
                        // An absent logExtr is logged as an empty string while the listener
                        // receives null.
                        String logExtrStr = "";
                        if (logExtr != null) {
                            logExtrStr = logExtr.toString();
                        }
                        eventLogger.onServiceStatus(appContext.getPackageName(), serviceName,
                                String.valueOf(status), logExtrStr);
                    }
                } catch (Exception ignore) {
                    // ignore
                }
                break;
            }
            default:
                // unsupported
                break;
        }
    }

    @Override
    public void onLogEvent(String platform, String body2) {
        if (PatchProxy.proxy(new Object[]{platform, body2}, this, changeQuickRedirect, false,
                "053baccbc898c0a1c3d971c97e90260c") != null) {
            return;
        }
        // Forwards the platform and the decrypted 10001 body, tagged with the package name.
        eventLogger.onClientLog(appContext.getPackageName(), platform, body2);
    }

    /**
     * 从订单信息中取出 out_order_no, 取不到时为空串.
     */
    private void updatePendingOrderNo(String orderInfo) {
        // orderInfo must be JSON whose "data" field holds Base64 text of JSON containing
        // out_order_no. Any failure along the way, including a null orderInfo, leaves orderNo as
        // "".
        if (PatchProxy.proxy(new Object[]{orderInfo}, this, changeQuickRedirect, false,
                "80159e23a524b4cee367063f89de753f") != null) {
            return;
        }
        String orderNo = "";
        try {
            String data = new String(Base64.decode(new JSONObject(orderInfo).getString("data"),
                    Base64.DEFAULT));
            orderNo = new JSONObject(data).getString("out_order_no");
        } catch (Exception ignore) {
        }
        this.pendingOrderNo = orderNo;
    }

    /**
     * 获取sdk编译信息
     */
    public static String getSdkBuildInfo() {
        // String plus char concatenates, giving the git hash, a hyphen, and then the build type.
        return SdkInfo.GIT_HASH + '-' + SdkInfo.BUILD_TYPE;
    }
}
