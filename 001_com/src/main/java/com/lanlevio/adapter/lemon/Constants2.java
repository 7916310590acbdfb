/*
 * Holds shared numeric and string constants in named groups, and several groups reuse the same
 * values. All members are compile-time constants, so Java inlines them into callers, and callers
 * must be recompiled after a value here changes.
 */
package com.lanlevio.adapter.lemon;

public class Constants2 {

    public static final int TIMEOUT_70462 = 70462;

    /**
     * Signed int series running from 1 down to -3, typed int unlike the short groups below.
     */
    public static final int VALUE_ONE = 1;
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_MINUS_ONE = -1;
    public static final int VALUE_MINUS_TWO = -2;
    public static final int VALUE_MINUS_THREE = -3;

    /**
     * Decimal millions rather than powers of 1024: BITRATE_3M is 3,000,000, not 3,145,728, and
     * each step down subtracts exactly 1,000,000.
     */
    public static final int BITRATE_3M = 3000000;
    public static final int BITRATE_2M = 2000000;
    public static final int BITRATE_1M = 1000000;

    public static final short OPTION_0 = 0;
    public static final short OPTION_1 = 1;
    public static final short OPTION_2 = 2;

    // Size strings (width x height)
    public final static String SIZE_240X180_A = "240x180";
    /**
     * Same text as SIZE_240X180_A, so equals() treats the two as one and they cannot both be case
     * labels in one switch.
     */
    public final static String SIZE_240X180_B = "240x180";

    /**
     * Each size is width, lowercase x, height with no spaces, so splitting on "x" gives two
     * integers; "540x303" yields 540 and 303.
     */
    public final static String SIZE_540X405 = "540x405";
    public final static String SIZE_540X303_A = "540x303";
    /**
     * All six SIZE_540X303 constants hold the same string.
     */
    public final static String SIZE_540X303_B = "540x303";
    public final static String SIZE_540X303_C = "540x303";
    public final static String SIZE_540X303_D = "540x303";
    public final static String SIZE_540X303_E = "540x303";
    public final static String SIZE_540X303_F = "540x303";
    public final static String SIZE_540X720 = "540x720";

    public final static String SIZE_560X315 = "560x315";

    /**
     * The five SIZE_120X90 constants share one value, as do the two SIZE_260X346 ones.
     */
    public final static String SIZE_120X90_A = "120x90";
    public final static String SIZE_120X90_B = "120x90";
    public final static String SIZE_120X90_C = "120x90";
    public final static String SIZE_120X90_D = "120x90";
    public final static String SIZE_120X90_E = "120x90";
    public final static String SIZE_260X346_A = "260x346";
    public final static String SIZE_260X346_B = "260x346";
    public final static String SIZE_405X540 = "405x540";
    public final static String SIZE_120X120 = "120x120";
    public final static String SIZE_36X36  = "36x36";
    public final static String SIZE_140X140  = "140x140";
    public final static String SIZE_220X100  = "220x100";
    public final static String SIZE_810X1080 = "810x1080";

    /**
     * Lowercase keys, so a case-sensitive lookup will not match "Model" or "CHANNEL".
     */
    public static final String MODEL_KEY = "model";
    public static final String CHANNEL_KEY = "channel";


    /**
     * Values run 1 to 13, then jump to 51 and 101; because they are short, int arithmetic on them
     * needs a cast back to short.
     */
    public static final short MODE_1 = 1;
    public static final short MODE_2 = 2;
    public static final short MODE_3 = 3;
    public static final short MODE_4 = 4;
    public static final short MODE_5 = 5;
    public static final short MODE_6 = 6;
    public static final short MODE_7 = 7;
    public static final short MODE_8 = 8;
    public static final short MODE_9 = 9;
    public static final short MODE_10 = 10;
    public static final short MODE_11 = 11;
    /**
     * Equals MODE_11, and MODE_12_B equals MODE_12, so neither pair can appear together as case
     * labels in one switch.
     */
    public static final short MODE_11_B = 11;
    public static final short MODE_12 = 12;
    public static final short MODE_12_B = 12;
    public static final short MODE_13 = 13;
    public static final short MODE_51 = 51;
    public static final short MODE_101 = 101;

    /**
     * CODE_7 to CODE_13 reuse the numbers of MODE_7 to MODE_13, so a bare value does not show
     * which group it came from.
     */
    public static final short CODE_7  = 7;
    public static final short CODE_8  = 8;
    public static final short CODE_9  = 9;
    public static final short CODE_10 = 10;
    public static final short CODE_11 = 11;
    public static final short CODE_12 = 12;
    public static final short CODE_13 = 13;

    /**
     * The STATE, LEVEL, KIND, STATUS, SOURCE and INDEX groups start at 0, while the MODE and TYPE
     * groups start at 1.
     */
    public static final short STATE_0 = 0;
    public static final short STATE_1 = 1;
    public static final short STATE_2 = 2;

    public static final short LEVEL_0 = 0;
    public static final short LEVEL_1 = 1;

    public static final short TYPE_1 = 1;
    public static final short TYPE_2 = 2;
    public static final short TYPE_3 = 3;
    public static final short TYPE_4 = 4;
    public static final short TYPE_5 = 5;
    public static final short TYPE_6 = 6;
    public static final short TYPE_7 = 7;
    public static final short TYPE_8 = 8;

    public static final short KIND_0 = 0;
    public static final short KIND_1 = 1;
    public static final short KIND_2 = 2;
    public static final short KIND_3 = 3;

    public static final short STATUS_0 = 0;
    public static final short STATUS_1 = 1;
    public static final short STATUS_2 = 2;

    public static final short SOURCE_0 = 0;
    public static final short SOURCE_1 = 1;
    public static final short SOURCE_2 = 2;

    /**
     * Continues the TYPE series after TYPE_8, though it is declared apart from it.
     */
    public static final short TYPE_9 = 9;

    public static final short INDEX_0 = 0;
    public static final short INDEX_1 = 1;
    public static final short INDEX_2 = 2;
    public static final short INDEX_3 = 3;
    public static final short INDEX_4 = 4;
    public static final short INDEX_5 = 5;
    public static final short INDEX_6 = 6;


}
