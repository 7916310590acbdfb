/*
 * Five quality levels as ints from 20 to 100 in steps of 20.
 */
package com.velravik.sdk.device.constant;

public class VideoQuality {
    public static final int QUALITY_0 = 20;
    public static final int QUALITY_1 = 40;
    public static final int QUALITY_2 = 60;
    public static final int QUALITY_3 = 80;
    public static final int QUALITY_4 = 100;
}
