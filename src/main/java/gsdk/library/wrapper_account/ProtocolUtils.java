package gsdk.library.wrapper_account;

import java.util.UUID;

/**
 * Helpers of the message protocol.
 */
public class ProtocolUtils {

    /**
     * A new message or stream id, unique per call.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
