/*
 * Holds shared playback constants: a two-minute play timeout, width-to-height ratios, and enums
 * for device status and player mode.
 */
package com.garviza.common.constant;

/**
 * 关联和界面播放相关的变量
 */
public class PlayerPresenter {
    public static final String TAG = "PlayerPresenter";
    //播放超时时间 默认2分钟
    public static final int PLAY_TIMEOUT_MS = 120 * 1000;

    public static float RATIO_4_3 = 4.f / 3;
    public static float RATIO_16_9 = 16.f / 9;
    /**
     * These are mutable statics that start at the 16:9 ratio (about 1.778), so reassigning one
     * changes the value every reader sees.
     */
    public static float LAND_SCREEN_FACTORY = RATIO_16_9;
    public static float SCREEN_FACTORY = RATIO_16_9;

    public enum DEV_STATUS {ONLINE, OFFLINE, SLEEP}

    //the player mode
    public enum PLAY_MODE {
        LIVE_PLAYER_MODE, CLOUD_PLAYER_MODE, SD_CARD_PLAYER_MODE
    }
}
