/*
 * Connects a game process to a message service found by intent action, then verifies with app id,
 * package name and access key. init stores the credentials and binds; once connected,
 * onServiceConnected swaps binders through BinderChannel and only then reports onConnected.
 * Channel data is routed by target: client text goes to onMessage, and system JSON is parsed into
 * CmdMessage for onCmd. Sends and stream calls delegate to the same channel. setListener must come
 * before init, because a bind failure is reported only to a listener already set.
 */
package gsdk.library.wrapper_account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public class MessageServiceClient implements MessageApi {
    private String appId;
    private String accessKey;
    private String packageName;
    /**
     * Every outgoing message is tagged as coming from GAME, and nothing changes this field.
     */
    private MessageConstants.MessageTarget source = MessageConstants.MessageTarget.GAME;
    private ConnectionListener listener;
    private IMessageService service;
    private ServiceConnection connection = new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.log("onServiceConnected");
            // The proxy is stored before verifying, so destroy can still unregister even if
            // verification fails.
            IMessageService messageService = IMessageService.IMessageServiceStub.asInterface(service);
            MessageServiceClient.this.service = messageService;
            try {
                IBinder binder = MessageServiceClient.this.messenger.getBinder();
                // Hands over this side's channel binder and receives the service's binder, where
                // null means the credentials were rejected.
                IBinder verifiedBinder = messageService.verify(appId, packageName, accessKey, binder);
                if (verifiedBinder == null) {
                    if (listener != null) {
                        listener.onError(MessageConstants.CODE_FIVE, "Verified failed, check the accessKey");
                    }
                    return;
                }
                // onConnected is reported only after the verified binder is attached to the
                // channel.
                messenger.attachBinder(verifiedBinder);
            } catch (RemoteException e) {
                // A remote failure here is only printed, and the listener gets neither onError nor
                // onConnected.
                e.printStackTrace();
                return;
            }
            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override public void onServiceDisconnected(ComponentName name) {
            Logger.log("onServiceDisconnected thread:" + Thread.currentThread());
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    };

    private final BinderChannel messenger;

    public MessageServiceClient() {
        messenger = new BinderChannel();
        messenger.setCallback(new BinderChannel.BinderChannelListener() {
            @Override public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override public void onData(String target, String from, String text) {
                if (listener != null) {
                    // GAME-targeted and unrecognised targets are dropped without any callback.
                    MessageConstants.MessageTarget messageTarget = MessageConstants.MessageTarget.fromValue(target);
                    if (messageTarget == MessageConstants.MessageTarget.CLIENT) {
                        listener.onMessage(text);
                    } else if (messageTarget == MessageConstants.MessageTarget.SYSTEM) {
                        // System text is JSON, so {"cmd":"pause","text":"t"} becomes a CmdMessage
                        // with cmd pause; when parsing yields null, nothing is delivered.
                        CmdMessage cmd = JsonParser.fromJson(text, CmdMessage.class);
                        if (cmd != null) {
                            listener.onCmd(cmd);
                        }
                    }
                }
            }

            @Override public void onStreamAdded(String s) {
                if (listener != null) {
                    // A stream announced by the channel reaches the listener as an
                    // acknowledgement.
                    listener.onAck(s);
                }
            }
        });
    }

    /**
     * initialize message customer client
     * @param context android context
     * @param accessKey app access key
     * @param appId app id
     */
    @Override public void init(Context context, String accessKey, String appId) {
        this.packageName = context.getPackageName();
        this.accessKey = accessKey;
        this.appId = appId;
        // A false result covers both the lack of a unique matching service and a refused bind.
        if (!bindService(context)) {
            if (this.listener != null) {
                this.listener.onError(MessageConstants.CODE_ONE, "service not found");
            }
        }
    }

    private boolean bindService(Context context) {
        try {
            PackageManager p = context.getPackageManager();
            final Intent intent = new Intent("com.bytedance.cloudplay.message.bytemsgsservice");
            List<ResolveInfo> list = p.queryIntentServices(intent, 0);
            // Exactly one matching service is required, so with none or two installed the caller
            // gets CODE_ONE "service not found".
            if (list.size() != 1) {
                return false;
            }
            ResolveInfo resolveInfo = list.get(0);
            String pkg = resolveInfo.serviceInfo.packageName;
            String cls = resolveInfo.serviceInfo.name;
            // An explicit component is set because Android rejects implicit intents for
            // bindService on recent versions.
            intent.setComponent(new ComponentName(pkg, cls));
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * send message to remote user or system
     * @param target message target
     * @param message MessageInfo
     * @return send result
     */
    @Override public int send(MessageConstants.MessageTarget target, MessageInfo<? extends Message2> message) {
        Logger.log("send:" + message);
        // The whole envelope is serialized to JSON and sent with source GAME, and the returned int
        // comes straight from the channel.
        return messenger.sendMessage(source, target, JsonParser.toJson(message));
    }

    @Override public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override public void destroy(Context context) {
        // The channel is released first, then the client unregisters and unbinds; a remote step's
        // failure is only logged, so cleanup continues.
        messenger.release();
        if (service != null) {
            try {
                service.unregister(appId);
            } catch (RemoteException e) {
                Logger.log(e.getMessage());
            }
        }
        try {
            // unbindService throws when the connection was never bound, for example after init
            // failed, and that is caught here.
            context.unbindService(connection);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        // Clearing the listener stops any later channel or connection callback from reaching the
        // caller.
        listener = null;
    }

    /**
     * To create a data stream with the specified size
     * @param size stream size
     * @return stream name
     */
    @Override public String getString(int size) {
        return messenger.createDataStream(size);
    }

    /**
     * send the data with name
     *
     * @param streamName stream name
     * @param data data array
     * @param offset start position for the data
     * @param length send data length
     * @return the send data length
     */
    @Override public int sendBytes(String streamName, byte[] data, int offset, int length) {
        return messenger.writeStream(streamName, data, offset, length);
    }

    /**
     * Consumer subscribes the stream
     *
     * @param streamName stream name
     * @param listener DataListener
     */
    @Override public void subscribe(String streamName, DataListener listener) {
        messenger.setReceiver(streamName, listener);
    }

    /**
     * stop receiving data
     *
     * @param streamName stream name
     */
    @Override public void unsubscribe(String streamName) {
        messenger.closeStream(streamName, false);
    }
}
