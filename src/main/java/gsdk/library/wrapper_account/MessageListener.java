package gsdk.library.wrapper_account;

public interface MessageListener {
    /**
     * @param code error code
     * @param msg error description
     */
    void onError(int code, String msg);

    /**
     * @param code error code
     * @param message error message
     * @param extra extra information
     */
    void onErrorDetail(int code, String message, String extra);

    /**
     * when MessageService is successfully connected, callback the method
     */
    void onConnected();

    /**
     * Receive message from the specified user
     *
     * @param userId from
     * @param message the message with mid, time, and text
     */
    void onMessageFrom(String userId, Message2 message);

    /**
     * Receive message from the system
     *
     * @param text system message
     */
    void onMessage(String text);

    /**
     * Receive message from the system with commands
     *
     * @param message system message with mid, time and text
     */
    void onCmd(CmdMessage message);
}
