/*
 * Holds plain int result codes and the set of message endpoints; MessageServiceClient reports
 * CODE_ONE when no service binds and CODE_FIVE when verification fails.
 */
package gsdk.library.wrapper_account;

public class MessageConstants {
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;

    public enum MessageTarget {
        CLIENT("client"), GAME("game"), SYSTEM("system");
        public final String value;

        MessageTarget(String value) {
            this.value = value;
        }

        /**
         * Maps a wire string back to its target by exact, case-sensitive match; null or any other
         * string yields null, which MessageServiceClient drops.
         */
        public static MessageTarget fromValue(String value) {
            if (CLIENT.value.equals(value)) {
                return CLIENT;
            } else if (GAME.value.equals(value)) {
                return GAME;
            } else if (SYSTEM.value.equals(value)) {
                return SYSTEM;
            }
            return null;
        }
    }
}
