package gsdk.library.wrapper_account;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's channel to the cloud host, over MessageManager: the game connects under its package
 * name with the business data as access key. Text messages go to the host's client side and are
 * acknowledged by it; the config is asked for with the "config" command and comes back as a
 * command of that name.
 */
public class CloudChannel {
    private static final String CMD_CONFIG = "config";
    private static final CloudChannel INSTANCE = new CloudChannel();

    private MsgCallback callback;
    private final List<ConfigCallback.ResultListener> configListeners = new CopyOnWriteArrayList<>();

    private final MessageListener listener = new MessageListener() {
        @Override
        public void onError(int code, String msg) {
            // MessageClient reports a missing host service as 4; after the start, an error is a
            // message the channel could not read.
            if (code == 4) {
                callback.onNotCloudRuntime();
            } else if (!isCloudRuntime()) {
                callback.onInitFailed(code, msg);
            } else {
                Logger.error("channel error " + code + ": " + msg);
            }
        }

        @Override
        public void onErrorDetail(int code, String message, String extra) {
            callback.onMessage(code, message, extra);
        }

        @Override
        public void onConnected() {
            callback.onInitSuccess();
        }

        @Override
        public void onMessageFrom(String userId, Message2 message) {
            callback.onReceive(message.mid, new MsgEnvelope(message.mid, message.text));
        }

        @Override
        public void onMessage(String text) {
            Logger.debug("stream subscribed:" + text);
        }

        @Override
        public void onCmd(CmdMessage message) {
            if (CMD_CONFIG.equals(message.cmd)) {
                for (ConfigCallback.ResultListener configListener : configListeners) {
                    configListeners.remove(configListener);
                    configListener.onFinish(message.text);
                }
            }
        }
    };

    public static CloudChannel getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String bizData, MsgCallback callback) {
        this.callback = callback;
        MessageManager.getInstance().connect(context, context.getPackageName(), bizData, listener);
    }

    public boolean isCloudRuntime() {
        return MessageManager.getInstance().isConnected();
    }

    public void setLogEnabled(boolean enabled) {
        MessageManager.getInstance().setLogEnabled(enabled);
    }

    public MsgEnvelope sendMessage(String text) {
        Message2 message = MessageManager.getInstance().sendMessage(text);
        return message == null ? null : new MsgEnvelope(message.mid, message.text);
    }

    public void requestConfig(ConfigCallback.ResultListener listener) {
        configListeners.add(listener);
        MessageManager.getInstance().sendCommand(CMD_CONFIG, null);
    }
}
