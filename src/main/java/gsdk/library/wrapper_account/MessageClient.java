/*
 * Client messaging layer over a MessageApi transport: it wraps outgoing messages in MessageInfo
 * envelopes, parses incoming JSON envelopes and passes data-stream calls straight through.
 * Transport callbacks arrive through transportListener; text, ack and command notifications are
 * reposted to a main-looper Handler so those MessageListener methods run on the main thread.
 * Messages whose send returns nonzero wait in pendingMessages and are resent on the next
 * onConnected after the first. A disconnect or transport error 3 calls connect again until destroy
 * is called.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MessageClient {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Handler what codes: an envelope goes to dispatchMessage, MSG_ERROR carries an ack id to
     * listener.onMessage, and MSG_SYSTEM carries a CmdMessage to listener.onCmd.
     */
    private static final int MSG_ENVELOPE = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_SYSTEM = 3;


    private final String appKey;
    private final Context context;
    private MessageApi transport;

    private MessageListener listener;


    private String clientId;
    /**
     * destroyed stops reconnect; connectedOnce separates the first onConnected, which notifies the
     * listener, from later ones, which resend the queue; connected is set on every onConnected and
     * cleared only by transport error code 1.
     */
    private boolean destroyed;
    private boolean connectedOnce;
    private boolean connected;

    /**
     * Holds messages whose send failed; it is copied and added to only while synchronized on the
     * list itself.
     */
    private LinkedList<Message2> pendingMessages = new LinkedList<>();

    /**
     * Bound to the main looper, so every case below runs on the main thread whichever thread
     * posted the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, "16780e1c01ad450b751949fa1b8a3666") != null) {
                return;
            }
            switch (msg.what) {
                case MSG_ENVELOPE:
                    MessageClient.this.dispatchMessage((MessageInfo<? extends Message2>) msg.obj);
                    break;
                case MSG_ERROR:
                    if (listener != null) {
                        listener.onMessage((String) msg.obj);
                    }
                    break;
                case MSG_SYSTEM:
                    if (listener != null) {
                        listener.onCmd((CmdMessage) msg.obj);
                    }
                    break;
            }
        }
    };

    private final ConnectionListener transportListener = new ConnectionListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onConnected() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7a623bba07e8cb823acb072321f38c00") != null) {
                return;
            }
            connected = true;
            if (!connectedOnce) {
                connectedOnce = true;
                if (listener != null) {
                    listener.onConnected();
                }
            } else {
                Logger.debug("reconnect succcess, pendingSize=" + pendingMessages.size());
                List<Message2> resend;
                // Copying and clearing under the lock means a resend that fails again adds itself
                // back to the emptied list instead of changing the list being iterated.
                synchronized (pendingMessages) {
                    resend = new ArrayList<>(pendingMessages);
                    pendingMessages.clear();
                }
                for (Message2 message : resend) {
                    // CmdMessages were queued by sendSystem and go back to the SYSTEM target;
                    // everything else goes through send.
                    if (message instanceof CmdMessage) {
                        sendSystem((CmdMessage) message);
                    } else {
                        send(message);
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c2b7adf8f91a30b017ebeb8e6926c02b") != null) {
                return;
            }
            // Reconnects at once on every disconnect; after destroy, reconnect returns without
            // connecting.
            reconnect();
        }

        @Override
        public void onError(int code, String message) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, "2a44007a2499863719859e32d6750e6e") != null) {
                return;
            }
            switch (code) {
                // Code 1 reaches the listener as error 4 without reconnecting, code 3 reconnects
                // without telling the listener, and any other code passes through unchanged.
                case 1:
                    connected = false;
                    if (listener != null) {
                        listener.onError(4, "Not in cloud Runtime.");
                    }
                    break;
                case 3:
                    reconnect();
                    break;
                default:
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    break;
            }
        }

        @Override
        public void onMessage(String data) {
            if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, "3a00bf2b700f15a4f46d608a5496c99d") != null) {
                return;
            }
            MessageInfo info = null;
            try {
                // The anonymous ParameterizedType describes MessageInfo<Message2> so JsonParser
                // can type the nested message.
                info = (MessageInfo) JsonParser.parse(data, new ParameterizedType() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Type[] getActualTypeArguments() {
                        return new Type[]{Message2.class};
                    }

                    @Override
                    public Type getRawType() {
                        return MessageInfo.class;
                    }

                    @Override
                    public Type getOwnerType() {
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // On a parse failure info stays null, so error 7 is reported and nothing is
                // posted.
                if (listener != null) {
                    listener.onError(7, "formating string:" + data);
                }
            }

            if (info != null) {
                // text messages are acknowledged right away
                if (info.getType() == 0) {
                    // Text messages are acknowledged on the calling thread before being posted, so
                    // the ack goes out even when no listener is set.
                    sendAck((Message2) info.getMessage());
                }
                Message msg = Message.obtain();
                msg.what = MSG_ENVELOPE;
                msg.obj = info;
                handler.sendMessage(msg);

            }
        }

        @Override
        public void onAck(String id) {
            if (PatchProxy.proxy(new Object[]{id}, this, patchRedirect, false, "2481ac311926c09a5a91127469e88d18") != null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = MSG_ERROR;
            // The ack id is posted as MSG_ERROR and reaches listener.onMessage as a String on the
            // main thread.
            msg.obj = id;
            handler.sendMessage(msg);
        }


        @Override
        public void onCmd(CmdMessage msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, "74c7582585e1db385726e8488a9f7956") != null) {
                return;
            }
            Message message = Message.obtain();
            message.what = MSG_SYSTEM;
            message.obj = msg;
            handler.sendMessage(message);
        }
    };

    public MessageClient(Context context, MessageApi transport, String clientId, String appKey) {
        // Only the application context is kept, so a passed Activity is not retained; the
        // transport listener is registered here, but nothing connects until connect is called.
        this.context = context.getApplicationContext();
        this.transport = transport;
        this.clientId = clientId;
        this.transport.setListener(transportListener);
        this.appKey = appKey;
    }

    private void dispatchMessage(MessageInfo<? extends Message2> onMessage) {
        if (PatchProxy.proxy(new Object[]{onMessage}, this, patchRedirect, false, "3382dff3d67cfbe050848ebf4500d834") != null) {
            return;
        }
        // Type 0 is a text message for onMessageFrom; type 1 is an ack reported through
        // onErrorDetail with code 0, the ack id and the sender id; any other type, such as 2 from
        // sendSystem, is ignored here.
        switch (onMessage.getType()) {
            case 0:
                Logger.debug("onMessage.type:TYPE_TEXT, onMessage:" + onMessage);
                if (listener != null) {
                    listener.onMessageFrom(onMessage.getUserId(), onMessage.getMessage());
                }
                break;
            case 1:
                Logger.debug("onMessage.type:TYPE_ACK, onMessage:" + onMessage);
                if (listener != null) {
                    listener.onErrorDetail(0, onMessage.getAckId(), onMessage.getUserId());
                }
                break;
        }
    }

    private void sendAck(Message2 message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "b43067c7b5608e95def2373baf542fa2") != null) {
            return;
        }
        // Type 1 envelope whose ackId is the received message's mid; its send result is ignored,
        // so a failed ack is neither queued nor retried.
        MessageInfo info = new MessageInfo(1);
        info.setUserId(clientId);
        info.setAckId(message.mid);
        transport.send(MessageConstants.MessageTarget.CLIENT, info);
    }

    private void reconnect() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "bd2c430a60a58fd2840e34e48b9bb241") != null) {
            return;
        }
        Logger.debug("call reconnect: mdestory=" + destroyed);
        if (destroyed) {
            return;
        }
        connect();
    }

    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0bfa2704e927e32ea8814643a356f124") != null) {
            return;
        }
        // Each call re-runs transport.init with the same context, appKey and clientId; the outcome
        // is reported later through transportListener, not returned.
        transport.init(context, appKey, clientId);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void send(Message2 message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "1febe2bed0367cee2110e591c9254743") != null) {
            return;
        }
        // Type 0 envelope stamped with clientId; on a nonzero send result the bare message, not
        // the envelope, is queued, so it is wrapped again when resent.
        MessageInfo info = new MessageInfo(0);
        info.setUserId(clientId);
        info.setMessage(message);
        if (transport.send(MessageConstants.MessageTarget.CLIENT, info) != 0) {
            synchronized (pendingMessages) {
                pendingMessages.add(message);
            }
        }
    }

    public void sendSystem(CmdMessage cmd) {
        if (PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, "a2301c3c9059f982fc6b6264ae5ba567") != null) {
            return;
        }
        // Type 2 envelope for the SYSTEM target, queued on failure the same way as send.
        MessageInfo info = new MessageInfo(2);
        info.setUserId(clientId);
        info.setMessage(cmd);
        if (transport.send(MessageConstants.MessageTarget.SYSTEM, info) != 0) {
            synchronized (pendingMessages) {
                pendingMessages.add(cmd);
            }
        }
    }

    public String createDataStream(int capacity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(capacity)}, this, patchRedirect, false, "5bacce04df6b79ff3378a307330af1dc");
        if (result != null) {
            return (String) result.result;
        }
        // Stream calls go straight to the transport and are neither queued nor retried after a
        // reconnect.
        return transport.getString(capacity);
    }

    public int writeStream(String streamName, byte[] s, int offset, int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamName, s, new Integer(offset), new Integer(length)}, this, patchRedirect, false, "3479fb6659d48bdc1e8067f93802b476");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        return transport.sendBytes(streamName, s, offset, length);
    }

    public void closeStream(String streamName) {
        if (PatchProxy.proxy(new Object[]{streamName}, this, patchRedirect, false, "7ad752fb6e967ecbdf0846837d472803") != null) {
            return;
        }
        transport.unsubscribe(streamName);
    }

    public void setStreamReceiver(String streamName, DataListener receiver) {
        if (PatchProxy.proxy(new Object[]{streamName, receiver}, this, patchRedirect, false, "aa7d44a0ebaa5e377dba1673b064f1a3") != null) {
            return;
        }
        transport.subscribe(streamName, receiver);
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ad2fd1e9209fc6de89861d91bf30763b") != null) {
            return;
        }
        // destroyed is set before the transport is torn down, so a disconnect callback raised
        // during teardown does not connect again.
        destroyed = true;
        transport.destroy(context);
        pendingMessages.clear();
    }


    public boolean isConnected() {
        return connected;
    }
}
