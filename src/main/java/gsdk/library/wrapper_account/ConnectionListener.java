package gsdk.library.wrapper_account;

public interface ConnectionListener {
    /**
     * when MessageService is successfully connected, callback the method
     */
    void onConnected();

    /**
     * message received from the client
     *
     * @param text message
     */
    void onMessage(String text);

    /**
     * command received from the system
     *
     * @param msg Cmd
     */
    void onCmd(CmdMessage msg);

    /**
     * error happen
     *
     * @param code error code
     * @param msg description
     */
    void onError(int code, String msg);

    /**
     * Service disconnected
     */
    void onDisconnected();

    /**
     * The consumer has subscribed to the data stream with the name given in the method
     *
     * @param streamName data stream name
     */
    void onAck(String streamName);
}
