package gsdk.library.wrapper_account;

import android.content.Context;

public interface MessageApi {
    /**
     * initialize message customer client
     * @param context android context
     * @param accessKey app access key
     * @param appId app id
     */
    public void init(Context context, String accessKey, String appId);
    /**
     * send message to remote user or system
     * @param target message target
     * @param message MessageInfo
     * @return send result
     */
    public int send(MessageConstants.MessageTarget target, MessageInfo<? extends Message2> message);

    /**
     * set message listener
     * @param listener ConnectionListener
     */
    public void setListener(ConnectionListener listener);

    /**
     * unbind service
     * @param context Context
     */
    public void destroy(Context context);

    /**
     * To create a data stream with the specified size
     *
     * @param size stream size
     * @return stream name
     */
    String getString(int size);

    /**
     * send the data with name
     *
     * @param streamName stream name
     * @param data data array
     * @param offset start position for the data
     * @param length send data length
     * @return the send data length
     */
    int sendBytes(String streamName, byte[] data, int offset, int length);

    /**
     * Consumer subscribes the stream
     *
     * @param streamName stream name
     * @param listener DataListener
     */
    void subscribe(String streamName, DataListener listener);

    /**
     * stop receiving data
     *
     * @param streamName stream name
     */
    void unsubscribe(String streamName);
}
