/*
 * Holds the action strings for a screenshot that succeeded or failed, the extra keys for the saved
 * file path and the failure code, and the integer codes that the failure-code extra can carry.
 */
package com.velravik.video.sdk.constant;

public class ScreenShotConstant {

    public static final String ACTION_SCREEN_SHOT = "Action_Screent_Shot";
    public static final String ACTION_SCREEN_SHOT_FAIL = "Action_Screent_Shot_Fail";

    public static final String EXTRA_SCREEN_SHOT_FILE_PATH = "Extra_File_Path";
    public static final String EXTRA_SCREEN_SHOT_FAIL_CODE = "Extra_Screent_Shot_Fail_Code";

    /**
     * The failure codes are distinct values from 0 to 6, with 0 standing for an unknown cause.
     */
    public static final int SCREEN_SHOT_FAIL_UNKNOWN = 0;
    public static final int SCREEN_SHOT_FAIL_PATH_ERROR = 1;
    public static final int SCREEN_SHOT_FAIL_BITMAP_ERROR = 2;
    public static final int SCREEN_SHOT_FAIL_SAVE_ERROR = 3;
    public static final int SCREEN_SHOT_FAIL_BLACK_ERROR = 4;
    public static final int SCREEN_SHOT_FAIL_DEVICE_DATA_ERROR = 5;
    public static final int SCREEN_SHOT_FAIL_NO_STREAM = 6;
}
