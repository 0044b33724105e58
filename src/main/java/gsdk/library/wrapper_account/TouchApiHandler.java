/*
 * Answers its bridge name by sending message 9 with the API callback to VerifyThreadManager and
 * returning null at once.
 */
package gsdk.library.wrapper_account;

public class TouchApiHandler implements H5Bridge {
    private String key = "bytedcert.getTouch";

    @Override
    public String handleRequest(final VerifyCallback verifyCallback, ApiCallback apiCallback) {
        VerifyThreadManager.getInstance().sendMessage(9, apiCallback);
        return null;
    }

    @Override
    public String getBridgeName() {
        return key;
    }
}
