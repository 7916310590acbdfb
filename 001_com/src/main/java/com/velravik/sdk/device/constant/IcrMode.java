/*
 * Int constants for three modes: auto 3, color 1, BW 2.
 */
package com.velravik.sdk.device.constant;

public class IcrMode {
    public static final int DANA_ICR_MODE_AUTO = 3;
    public static final int DANA_ICR_MODE_COLOR = 1;
    public static final int DANA_ICR_MODE_BW = 2;
}
