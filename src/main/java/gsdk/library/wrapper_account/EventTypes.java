/*
 * Groups int event constants listed out of numeric order, with values that are not consecutive.
 * RequestApi.RequestApiExtension inherits them.
 */
package gsdk.library.wrapper_account;

public interface EventTypes {
    public static final int EVENT_1 = 1;
    public static final int EVENT_15 = 15;
    public static final int EVENT_20 = 20;
    public static final int EVENT_24 = 24;
    public static final int EVENT_26 = 26;
    public static final int EVENT_27 = 27;
    public static final int EVENT_7 = 7;
    public static final int EVENT_3 = 3;
    public static final int EVENT_4 = 4;
    public static final int EVENT_6 = 6;
    public static final int EVENT_8 = 8;
    public static final int EVENT_10 = 10;
    public static final int EVENT_11 = 11;
    public static final int EVENT_13 = 13;
    public static final int EVENT_31 = 31;
    public static final int EVENT_22 = 22;
    public static final int EVENT_28 = 28;
    /**
     * Has the same value as EVENT_28, so both names compare equal. They cannot appear together as
     * case labels in one switch, because that would not compile.
     */
    public static final int EVENT_28_ALT = 28;
    public static final int EVENT_19 = 19;
    public static final int EVENT_29 = 29;
    public static final int EVENT_30 = 30;
    public static final int EVENT_32 = 32;
}
