/*
 * Connects the game process to the cloud message channel and dispatches what comes back.
 * initWithListener stores an optional MsgCallback and the application context, then registers this
 * object with CloudChannel. Channel events therefore arrive at the overrides here, which log them
 * and pass them on to the stored listener. After a successful init the cloud config is requested,
 * parsed into cloudConfig and handed to the onCloudConfig hook. Envelopes that subclasses add to
 * pendingMsgs are held until onMessage reports result 0 for their id, and incoming messages are
 * routed by their BridgeMessage command. Most methods first call PatchProxy.proxy and skip their
 * own body when it returns non-null.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.bytedance.cloudplay.bussiness.CryptUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 消息通道管理.
 * */
public abstract class BaseMsgManager implements MsgCallback {
    /**
     * Redirect handle passed to PatchProxy.proxy by this class's methods; the anonymous config
     * listener declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * isAndroid, isIos and isWeb compare these against getPlatform(), which yields "unknown" until
     * a 10001 message arrives, so all three are false until then.
     */
    private static final String PLATFORM_ANDROID = "android";
    private static final String PLATFORM_IOS = "ios";
    private static final String PLATFORM_WEB = "web";

    /**
     * Outer callback; null after reset or when init is used, in which case channel events are only
     * logged here.
     */
    protected MsgCallback listener;
    /**
     * Application context captured in initWithListener; null until then and used for every
     * FloatingLogManager lookup.
     */
    protected Context appContext;

    /**
     * Envelopes awaiting a success result. Being copy-on-write, the scans in hasPending and
     * removePending run over a snapshot that a concurrent add cannot disturb.
     */
    protected List<MsgEnvelope> pendingMsgs = new CopyOnWriteArrayList<>();
    /**
     * Filled only by a 10001 message, so it stays null until the first one arrives.
     */
    protected ClientTypeInfo clientInfo;
    /**
     * Assigned only when the config response parses without throwing; a failed parse keeps the
     * previous value, which is null before the first success.
     */
    protected SdkConfig3 cloudConfig;

    /**
     * Drops tracked envelopes and the outer listener but leaves appContext, clientInfo,
     * cloudConfig and the channel registration untouched.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "fc169dd798502e8d4c875f4ed81b12a7") != null) {
            return;
        }
        if (pendingMsgs != null) {
            pendingMsgs.clear();
        }
        listener = null;
    }

    /**
     * 初始化
     *
     * @param deviceId 设备ID
     * @param context  Context
     */
    public void init(final Context context, String bizData, String deviceId) {
        if (PatchProxy.proxy(new Object[]{context, bizData, deviceId}, this, changeQuickRedirect, false,
                "72483fc9f5363790eb118190031b4532") != null) {
            return;
        }
        // This is a virtual call, so a subclass override of initWithListener also runs when init
        // is used.
        initWithListener(context, bizData, deviceId, null);
    }

    /**
     * 初始化
     *
     * @param listener 回调
     * @param deviceId 设备ID
     * @param context  Context
     */
    public void initWithListener(final Context context, String bizData, String deviceId,
                                 final MsgCallback listener) {
        if (PatchProxy.proxy(new Object[]{context, bizData, deviceId, listener}, this, changeQuickRedirect, false,
                "12d2dc43aa133e090b3f3c05e5d1dd34") != null) {
            return;
        }
        this.listener = listener;
        // A null context throws here. Holding the application context keeps a long-lived manager
        // from retaining an Activity.
        appContext = context.getApplicationContext();
        // The channel's callback is this object rather than the outer listener, so every event
        // passes through the handling below before being forwarded.
        CloudChannel.getInstance().init(context, bizData, this);
    }

    /**
     * 获取云游配置
     */
    public SdkConfig3 getCloudConfig() {
        return cloudConfig;
    }

    public boolean isCloudRuntime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "8d4f6545331e1ce16fc89efe26f15242");
        if (result != null) {
            return (Boolean) result.result;
        }
        return CloudChannel.getInstance().isCloudRuntime();
    }

    /**
     * 控制消息日志开关方法.
     *
     * @param enableStore 是否记录消息日志
     */
    public void setMsgStoreEnabled(boolean enableStore) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableStore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "8ac71a4200ccc0ba209452f43e3ea6df") != null) {
            return;
        }
        // The flag is static and is read before each send and receive log. Setting it first means
        // the branches below and later messages see the new value.
        FloatingLogManager.debugEnabled = enableStore;
        CloudChannel.getInstance().setLogEnabled(enableStore);
        if (FloatingLogManager.debugEnabled) {
            if (appContext != null) {
                FloatingLogManager.getInstance(appContext).showFloatView();
            }
        } else {
            // Disabling releases the floating view only if one was added. The Logger handler is
            // cleared in every disabling case.
            if (FloatingLogManager.floatViewAdded) {
                if (appContext != null) {
                    FloatingLogManager.getInstance(appContext).release();
                }
            }
            Logger.setLogHandler(null);
        }
    }

    /**
     * 发送消息
     *
     * @param msg 待发消息(字符串)
     * @return MsgEnvelope 消息实体
     */
    public MsgEnvelope sendMessage(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                "2e3a4059a955b29ae93fd8c0e72df3a5");
        if (result != null) {
            return (MsgEnvelope) result.result;
        }
        // The caller's text is sent unencrypted under command 10000, the same command onReceive
        // hands back to the listener. The envelope is not added to pendingMsgs, so its delivery
        // result reaches the listener through onMessage.
        BridgeMessage msgObj = new BridgeMessage(10000, msg);
        if (FloatingLogManager.debugEnabled) {
            FloatingLogManager.getInstance(appContext).logSend(msgObj, false);
        }
        return CloudChannel.getInstance().sendMessage(JsonParser.toJson(msgObj));
    }

    @Override
    public void onInitSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "414d6b27484632733377da2d22c0a232") != null) {
            return;
        }
        Logger.info("GsdkMsgManager onInitSuccess");
        // listener.onInitSuccess below runs once requestConfig returns and does not wait for, or
        // depend on, the config being parsed.
        CloudChannel.getInstance().requestConfig(new ConfigCallback.ResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                        "33fb19905799e970e9257818d42ba11d") != null) {
                    return;
                }
                // The cast happens before parseConfig's try block, so the request result must be a
                // String.
                parseConfig((String) result);
            }

            public void parseConfig(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                        "9b2093009ff74e958f16251a92a696aa") != null) {
                    return;
                }
                Logger.debug("get Config Info Result:" + data);
                try {
                    JSONObject object = new JSONObject(data);
                    // A missing cloud_game_open_info key is not treated as an error here; fromJson
                    // simply receives optString's fallback value.
                    String extraStr = object.optString("cloud_game_open_info");
                    cloudConfig = SdkConfig3.fromJson(extraStr);
                    // The hook runs only after fromJson returns. An exception from either one
                    // lands in the catch below and leaves cloudConfig as it was.
                    onCloudConfig(cloudConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("extra is not json string.\n" + e.getMessage());
                }
            }
        });
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    @Override
    public void onNotCloudRuntime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "5172b1fb2c1cf8ef6f4d019fa9b049a7") != null) {
            return;
        }
        Logger.info("GsdkMsgManager onNotCloudRuntime");
        if (listener != null) {
            listener.onNotCloudRuntime();
        }
    }

    @Override
    public void onInitFailed(int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false,
                "cf67653abbf82683ff7cb033f1485bb8") != null) {
            return;
        }
        Logger.info("GsdkMsgManager onInitFailed:code=" + errCode + ",msg=" + errMsg);
        if (listener != null) {
            listener.onInitFailed(errCode, errMsg);
        }
    }

    @Override
    public void onMessage(int result, String msgId, String err) {
        if (PatchProxy.proxy(new Object[]{new Integer(result), msgId, err}, this, changeQuickRedirect, false,
                "07a548b91e8b9d21bdf3f8a39ce5b945") != null) {
            return;
        }
        // Tracked ids are consumed silently and never reach the listener. For example, if
        // notifyPay tracked id "a", result 0 for "a" removes it, and result 1 for "a" keeps it
        // while telling no one. A result for an untracked id "b" goes to the listener.
        if (hasPending(msgId)) {
            if (result == 0) {
                removePending(msgId);
            }
        } else {
            if (listener != null) {
                listener.onMessage(result, msgId, err);
            }
        }
    }

    private void removePending(String msgId) {
        if (PatchProxy.proxy(new Object[]{msgId}, this, changeQuickRedirect, false,
                "7de1a0f0aadc1e077350398ff6c79ac0") != null) {
            return;
        }
        // A null id matches nothing. Only the first envelope with an equal id is removed.
        if (msgId == null) return;
        MsgEnvelope found = null;
        // The match is found first and removed afterwards because CopyOnWriteArrayList iterators
        // do not support remove.
        for (MsgEnvelope env : pendingMsgs) {
            String id = env.msgId;
            if (msgId.equals(id)) {
                found = env;
                break;
            }
        }
        if (found != null) {
            pendingMsgs.remove(found);
        }
    }

    private boolean hasPending(String msgId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgId}, this, changeQuickRedirect, false,
                "8ca5cfe3943bd24245b43912c4d72dac");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returning false for a null id sends any result with a null id to the listener.
        if (msgId == null) return false;
        for (MsgEnvelope env : pendingMsgs) {
            String id = env.msgId;
            if (msgId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 对传输数据加密
     *
     * @param data 需要加密的数据
     * @return 加密后的数据
     */
    protected String encrypt(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                "c6cdeb92ecbf60b8929024479a524736");
        if (result != null) {
            return (String) result.result;
        }
        // Null or empty input, and a null from CryptUtils, both give "", so callers always receive
        // a non-null string.
        if (isNotEmpty(data)) {
            String encrypted = CryptUtils.encrypt(data);
            return encrypted == null ? "" : encrypted;
        }
        return "";
    }

    /**
     * 解密接收到的数据
     *
     * @param data 需要解密的数据
     * @return 解密后的数据
     */
    protected String decrypt(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                "9084f6feb7b4e394ad722c043b70d922");
        if (result != null) {
            return (String) result.result;
        }
        // Same rules as encrypt. A decrypt that yields null becomes "", which the default branch
        // of onReceive then drops.
        if (isNotEmpty(data)) {
            String decrypted = CryptUtils.decrypt(data);
            return decrypted == null ? "" : decrypted;
        }
        return "";
    }

    @Override
    public void onReceive(String msgId, MsgEnvelope env) {
        if (PatchProxy.proxy(new Object[]{msgId, env}, this, changeQuickRedirect, false,
                "08d53c7ebc0ba63a9a293f16d3b41e84") != null) {
            return;
        }
        BridgeMessage msg;
        try {
            // Bodies that fail to parse as a BridgeMessage are forwarded to the listener
            // unchanged, just as a 10000 message is.
            msg = JsonParser.fromJson(env.data, BridgeMessage.class);
        } catch (Exception e) {
            msg = null;
        }
        try {
            if (msg != null && FloatingLogManager.debugEnabled) {
                // The logging flag is false only for command 10000, matching the false passed by
                // sendMessage for the same command.
                if (msg.getCmd() == 10000) {
                    FloatingLogManager.getInstance(appContext).logReceive(msg, false);
                } else {
                    FloatingLogManager.getInstance(appContext).logReceive(msg, true);
                }
            }
            if (msg == null) {
                if (listener != null) {
                    listener.onReceive(msgId, env);
                }
                return;
            }
            // 10000 交给外部回调, 10001 为客户端信息, 其余为内部消息
            switch (msg.getCmd()) {
                case 10000:
                    if (listener != null) {
                        listener.onReceive(msgId, env);
                    }
                    break;
                case 10001:
                    String logInfo = decrypt(msg.getData());
                    // clientInfo must be set before getPlatform() on the next line, otherwise the
                    // event would carry the previous platform or "unknown".
                    clientInfo = JsonParser.fromJson(logInfo, ClientTypeInfo.class);
                    onLogEvent(getPlatform(), logInfo);
                    break;
                default:
                    String data = decrypt(msg.getData());
                    // Empty results, including a failed decrypt, are dropped without calling the
                    // subclass.
                    if (isNotEmpty(data)) {
                        onInternalMessage(msg.getCmd(), data);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    private boolean isNotEmpty(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false,
                "31f2e3a3d30cb9042f50e77602058082");
        if (result != null) {
            return (Boolean) result.result;
        }
        return text != null && text.length() > 0;
    }

    public String getPlatform() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6ab2c9c5b526e28cf178c03588e745e2");
        if (result != null) {
            return (String) result.result;
        }
        return clientInfo != null ? clientInfo.getClientType() : "unknown";
    }

    public boolean isAndroid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b4f08eb72a9db07cffb2fa58c7953bd0");
        if (result != null) {
            return (Boolean) result.result;
        }
        return PLATFORM_ANDROID.equals(getPlatform());
    }

    public boolean isIos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "fca10e41d584c24f39be8f84cf475457");
        if (result != null) {
            return (Boolean) result.result;
        }
        return PLATFORM_IOS.equals(getPlatform());
    }

    public boolean isWeb() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "dc369d061c6729dc5710cdef21a97d40");
        if (result != null) {
            return (Boolean) result.result;
        }
        return PLATFORM_WEB.equals(getPlatform());
    }

    /**
     * No-op hook, called only after a config parsed without an exception.
     */
    protected void onCloudConfig(SdkConfig3 config) {
    }

    /**
     * Receives getPlatform() and the decrypted body of each 10001 message.
     */
    public abstract void onLogEvent(String platform, String body2);

    /**
     * Receives the command and a non-empty decrypted body for every command other than 10000 and
     * 10001.
     */
    public abstract void onInternalMessage(int cmd, String body);
}
