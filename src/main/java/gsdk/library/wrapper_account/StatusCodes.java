/*
 * Gathers int status codes and error message strings in one holder. Nested interfaces hold message
 * texts, a group of codes from -1001 to -1006 and a group from -12 to -25. Several values match
 * the literals that BaseResult's predicates test: 1101 to 1103 for isWaiting, 1104 and 1105 for
 * isSuccess, and 1030 and 1041 for isFailed. 1100 and 1199 are the exclusive bounds of
 * isLocalError.
 */
package gsdk.library.wrapper_account;

public class StatusCodes {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_1014 = 1014;
    public static final int CODE_1023 = 1023;
    public static final int CODE_1024 = 1024;
    /**
     * 1030 and 1041 are the two codes BaseResult.isFailed accepts, and 1030 also exists as
     * BaseResult.CODE_1030.
     */
    public static final int CODE_1030 = 1030;
    public static final int CODE_1031 = 1031;
    public static final int CODE_1033 = 1033;
    public static final int CODE_1034 = 1034;
    public static final int CODE_1035 = 1035;
    public static final int CODE_1036 = 1036;
    public static final int CODE_1038 = 1038;
    public static final int CODE_1039 = 1039;
    public static final int CODE_1040 = 1040;
    public static final int CODE_1041 = 1041;
    public static final int CODE_1042 = 1042;
    public static final int CODE_1045 = 1045;
    public static final int CODE_1057 = 1057;
    public static final int CODE_1070 = 1070;
    public static final int CODE_1071 = 1071;
    public static final int CODE_1072 = 1072;
    public static final int CODE_1075 = 1075;
    public static final int CODE_1076 = 1076;
    /**
     * Exclusive lower bound in BaseResult.isLocalError, so a result carrying exactly 1100 is not a
     * local error.
     */
    public static final int CODE_1100 = 1100;
    /**
     * 1101 to 1103 make BaseResult.isWaiting true, and all three also fall in the isLocalError
     * range.
     */
    public static final int CODE_1101 = 1101;
    public static final int CODE_1102 = 1102;
    public static final int CODE_1103 = 1103;
    /**
     * 1104 and 1105 make BaseResult.isSuccess true regardless of the result's success field, and
     * both also count as local errors.
     */
    public static final int CODE_1104 = 1104;
    public static final int CODE_1105 = 1105;
    /**
     * Exclusive upper bound in isLocalError, so 1198 is the highest code it accepts.
     */
    public static final int CODE_1199 = 1199;
    public static final int CODE_1201 = 1201;
    public static final int CODE_1202 = 1202;
    public static final int CODE_1203 = 1203;
    public static final int CODE_1204 = 1204;
    public static final int CODE_1205 = 1205;
    public static final int CODE_1206 = 1206;
    /**
     * Declared out of numeric order, which has no effect because each constant is read by name.
     */
    public static final int CODE_2 = 2;
    public static final int CODE_2004 = 2004;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_4000 = 4000;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    /**
     * The only negative value at top level; the nested groups hold the other negative codes.
     */
    public static final int CODE_NEG_1 = -1;

    /**
     * Nested interface fields are implicitly public static final and are reached as
     * StatusCodes.ErrorMessages.NO_NETWORK and so on.
     */
    public interface ErrorMessages {
        public static final String CONTEXT_IS_NULL = "context_is_null";
        public static final String NO_NETWORK = "no net work";
        public static final String RESPONSE_NULL = "response null";
        public static final String UNKNOWN = "unknown";
    }

    public interface NetworkErrorCodes {
        public static final int CODE_NEG_1001 = -1001;
        public static final int CODE_NEG_1002 = -1002;
        public static final int CODE_NEG_1003 = -1003;
        public static final int CODE_NEG_1004 = -1004;
        public static final int CODE_NEG_1005 = -1005;
        public static final int CODE_NEG_1006 = -1006;
    }

    public interface ServerErrorCodes {
        public static final int CODE_NEG_12 = -12;
        public static final int CODE_NEG_13 = -13;
        public static final int CODE_NEG_14 = -14;
        public static final int CODE_NEG_15 = -15;
        public static final int CODE_NEG_16 = -16;
        public static final int CODE_NEG_17 = -17;
        public static final int CODE_NEG_18 = -18;
        public static final int CODE_NEG_19 = -19;
        public static final int CODE_NEG_20 = -20;
        public static final int CODE_NEG_21 = -21;
        public static final int CODE_NEG_22 = -22;
        public static final int CODE_NEG_23 = -23;
        public static final int CODE_NEG_24 = -24;
        public static final int CODE_NEG_25 = -25;
    }
}
