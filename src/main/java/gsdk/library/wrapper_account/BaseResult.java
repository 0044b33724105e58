/*
 * Carries the outcome of one account operation: the constructor fixes success and type, and
 * callers then fill the public fields such as message, errorCode, subCode, requestId, json and
 * extras directly. Four predicates classify the outcome by comparing errorCode alone against fixed
 * literals, so their answers change whenever errorCode is reassigned, and they never consult the
 * success flag. FlagResult, ListResult, TextResult and ModelResult extend it with a payload, and
 * ModelResult copies errorCode and requestId from its model at construction. The literals the
 * predicates test also appear as constants in StatusCodes.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class BaseResult {
    /**
     * Named code constants. The predicates below compare errorCode with literals, not with these
     * names, so renaming or changing a constant here does not alter their results.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_101 = 101;
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_1014 = 1014;
    public static final int CODE_1015 = 1015;
    public static final int CODE_1016 = 1016;
    public static final int CODE_1018 = 1018;
    public static final int CODE_1019 = 1019;
    public static final int CODE_1020 = 1020;
    public static final int CODE_1021 = 1021;
    public static final int CODE_1022 = 1022;
    public static final int CODE_1023 = 1023;
    public static final int CODE_1024 = 1024;
    public static final int CODE_1025 = 1025;
    public static final int CODE_1026 = 1026;
    public static final int CODE_1027 = 1027;
    public static final int CODE_1030 = 1030;
    public static final int CODE_1031 = 1031;
    public static final int CODE_1032 = 1032;
    public static final int CODE_2000 = 2000;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2005 = 2005;
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_10004 = 10004;
    public static final int CODE_10005 = 10005;
    public static final int CODE_10006 = 10006;
    public static final int CODE_10007 = 10007;
    public static final int CODE_10008 = 10008;
    public static final int CODE_10009 = 10009;
    public static final int CODE_10010 = 10010;
    public static final int CODE_10011 = 10011;
    public static final int CODE_10012 = 10012;
    public static final int CODE_10013 = 10013;
    public static final int CODE_10014 = 10014;
    public static final int CODE_10015 = 10015;
    public static final int CODE_10016 = 10016;
    public static final int CODE_10017 = 10017;
    public static final int CODE_10018 = 10018;
    public static final int CODE_10019 = 10019;
    public static final int CODE_10020 = 10020;
    public static final int CODE_10021 = 10021;
    public static final int CODE_10022 = 10022;
    public static final int CODE_10023 = 10023;
    public static final int CODE_10024 = 10024;
    public static final int CODE_10025 = 10025;
    public static final int CODE_10026 = 10026;
    public static final int CODE_10027 = 10027;
    public static final int CODE_10028 = 10028;
    public static final int CODE_10029 = 10029;
    public static final int CODE_10030 = 10030;
    public static final int CODE_10031 = 10031;
    public static final int CODE_10032 = 10032;
    public static final int CODE_10033 = 10033;
    public static final int CODE_10034 = 10034;
    public static final int CODE_10035 = 10035;
    public static final int CODE_10036 = 10036;
    public static final int CODE_10037 = 10037;
    public static final int CODE_10038 = 10038;
    public static final int CODE_10039 = 10039;
    public static final int CODE_10040 = 10040;
    public static final int CODE_10041 = 10041;
    public static final int CODE_10042 = 10042;
    public static final int CODE_10043 = 10043;
    public static final int CODE_10044 = 10044;
    public static final int CODE_10045 = 10045;
    public static final int CODE_10046 = 10046;
    public static final int CODE_10047 = 10047;
    public static final int CODE_10048 = 10048;
    public static final int CODE_10049 = 10049;
    public static final int CODE_10050 = 10050;
    public static final int CODE_10051 = 10051;
    public static final int CODE_10052 = 10052;
    public static final int CODE_10053 = 10053;
    public static final int CODE_10054 = 10054;
    public static final int CODE_10055 = 10055;
    public static final int CODE_10056 = 10056;
    public static final int CODE_10057 = 10057;
    public static final int CODE_10058 = 10058;
    public static final int CODE_10059 = 10059;
    public static final int CODE_30000 = 30000;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String message;
    public String description;
    public JSONObject json;
    public Bundle extras;
    /**
     * Starts at 0 and is the only field the four predicates read. Since 0 matches none of them, a
     * freshly built result reports false from each.
     */
    public int errorCode;
    public int subCode;
    public String requestId;
    public String url;
    /**
     * Set here only through the constructor. It can disagree with errorCode, because isSuccess
     * checks the code and ignores this flag.
     */
    public boolean success;
    @Deprecated
    public String legacyData;
    /**
     * Final, so the constructor fixes it and it cannot change afterwards.
     */
    public final int type;

    /**
     * True only for 1101, 1102 or 1103, and each of these also lies inside the isLocalError range.
     */
    public boolean isWaiting() {
        int i = this.errorCode;
        return i == 1101 || i == 1102 || i == 1103;
    }

    /**
     * Reads errorCode, not the success field. A result built with success true but errorCode 0
     * returns false, while errorCode 1105 returns true even if success is false.
     */
    public boolean isSuccess() {
        int i = this.errorCode;
        return i == 1104 || i == 1105;
    }

    /**
     * Both bounds are exclusive, so the accepted range is 1101 to 1198: 1101 gives true, while
     * 1100 and 1199 give false. Every code that isWaiting or isSuccess accepts is also accepted
     * here.
     */
    public boolean isLocalError() {
        int i = this.errorCode;
        return i > 1100 && i < 1199;
    }

    /**
     * True only for 1030 or 1041. Both lie outside the isLocalError range, so these two predicates
     * never agree on one code.
     */
    public boolean isFailed() {
        int i = this.errorCode;
        return i == 1030 || i == 1041;
    }

    public BaseResult(boolean success, int type) {
        this.success = success;
        this.type = type;
    }
}
