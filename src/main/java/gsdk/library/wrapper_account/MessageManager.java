package gsdk.library.wrapper_account;

import android.content.Context;

public class MessageManager {
    private MessageClient client;
    private static MessageManager INSTANCE = new MessageManager();

    public static final MessageManager getInstance() {
        return INSTANCE;
    }

    private MessageManager() {
    }

    public void connect(final Context context, String appId, String accessKey, MessageListener listener) {
        if (client != null) {
            client.destroy();
        }
        MessageServiceClient messageService = new MessageServiceClient();
        client = new MessageClient(context, messageService, appId, accessKey);
        client.setListener(listener);
        client.connect();
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * @param text used to notify remote client
     * @return Message2
     */
    public Message2 sendMessage(String text) {
        if (client == null) {
            return null;
        }
        Message2 message = new Message2();
        message.text = text;
        client.send(message);
        return message;
    }

    /**
     * @param cmd command
     * @param text can be null
     * @return CmdMessage
     */
    public CmdMessage sendCommand(String cmd, String text) {
        if (client == null) {
            return null;
        }
        CmdMessage message = new CmdMessage(cmd);
        message.text = text;
        client.sendSystem(message);
        return message;
    }

    /**
     * create a data stream
     *
     * @param size data stream size
     * @return stream data name
     */
    public String getString(int size) {
        if (client != null) {
            return client.createDataStream(size);
        }
        return null;
    }

    /**
     * It will notify the remote  data.
     *
     * @param streamName stream name
     * @param data       data
     * @param offset     offset
     * @param length     data array length
     * @return the length should write data
     */
    public int sendBytes(String streamName, byte[] data, int offset, int length) {
        if (client != null) {
            return client.writeStream(streamName, data, offset, length);
        }
        return 0;
    }

    /**
     * Receive the data for the specified stream name
     *
     * @param streamName stream name
     * @param listener   DataListener
     */
    public void subscribe(String streamName, DataListener listener) {
        if (client != null) {
            client.setStreamReceiver(streamName, listener);
        }
    }

    /**
     * unsubscribe the data
     *
     * @param streamName stream name
     */
    public void unsubscribe(String streamName) {
        if (client != null) {
            client.closeStream(streamName);
        }
    }

    public void disconnect() {
        if (client != null) {
            client.destroy();
        }
    }

    /**
     * set log print status
     *
     * @param enabled true or false
     */
    public void setLogEnabled(boolean enabled) {
        Logger.setEnabled(enabled);
    }
}
