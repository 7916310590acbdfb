/*
 * Shared constants: key strings, verification flow codes, a device list capacity, network type
 * codes, device feature codes and file suffixes.
 */
package com.velravik.video.util;

public class ConstantValue {
    /**
     * Each key string's value is the constant's own name.
     */
    public static final String VERIFY_TYPE = "VERIFY_TYPE";
    public static final String COUNTRYCODE = "COUNTRYCODE";
    public static final String PHONE_CODE = "PHONE_CODE";
    public static final String VERIFY_CODE = "VERIFY_CODE";
    public static final String USERNAME = "USERNAME";

    /**
     * Five distinct codes, 0 to 4, for the forgot, register and reset flows, so they can be
     * compared with == or used in a switch.
     */
    public static final int FORGOT_EMAIL = 0;
    public static final int FORGOT_PHONE = 1;
    public static final int REGIST_EMAIL = 2;
    public static final int REGIST_PHONE = 3;
    public static final int RESET_PASSWORD = 4;

    public static final String TIMELINE_GUIDE = "TIMELINE_GUIDE";
    public static final String AUTO_PLAY = "AUTO_PLAY";
    public static final String NEW_FAVO_IMAGE_PATH = "NEW_FAVO_IMAGE_PATH";
    public static final String DEVICE = "DEVICE";
    public static final String FAVORITES = "FAVORITES";

    public static final int INIT_DEVICES_SIZE = 1000;

    /**
     * Network types are strings, not ints, so they must be compared with equals.
     */
    public static final String NET_TYPE_WIFI_CONNECTED = "2";

    public static final String NET_TYPE_NON_WIFI = "1";

    /**
     * Feature codes are written in hex, and the four values are distinct.
     */
    public static final int DANAVIDEO_FEATURE_HAVE_ZOOM_LENS = 0x100E;
    public static final int DANAVIDEO_FEATURE_HAVE_ENLARGING_LENS = 0x100F;
    public static final int DANAVIDEO_FEATURE_HAVE_PSP = 0x102A;
    public static final int DANAVIDEO_FEATURE_HAVE_VISUALIZER = 0x1032;

    /**
     * Interface fields are implicitly public static final, so Suffix.MP4 works as a constant, and
     * each suffix includes its leading dot.
     */
    public interface Suffix {
        String DNAV = ".dnav";
        String JPEG = ".jpg";
        String PNG = ".png";
        String MP4 = ".mp4";
    }

}
