/*
 * Groups int mode constants whose values skip several numbers, such as 3, 9, 10 and 12, plus a
 * nested group of four sub-mode values from 0 to 3. As interface fields, all of them are
 * implicitly public static final.
 */
package gsdk.library.wrapper_account;

public interface ModeConstants {
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_11 = 11;
    public static final int MODE_13 = 13;
    public static final int MODE_2 = 2;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;

    public interface SubModeConstants {
        public static final int SUB_MODE_0 = 0;
        public static final int SUB_MODE_1 = 1;
        public static final int SUB_MODE_2 = 2;
        public static final int SUB_MODE_3 = 3;
    }
}
