/*
 * Lists the kinds of playback a player can be in.
 */
package com.fenravio.libijkplayer.enumtype;

public enum VideoPlayType {
    LIVE_PLAY,
    CLOUD_CLIPS_PLAY,
    CLOUD_ALL_DAY_PLAY,
    NAS_CLIPS_PLAY,
    NAS_ALL_DAY_PLAY,
    SD_PLAYTYPE,
    SD_PLAYTYPE_ALL_DAY,
    SNAP,
    DEVICE_PHOTO_PLAY,
    NONE;

    /**
     * True only for the SD and NAS types, clip and all-day; all others give false.
     */
    public static boolean isLocalTypePlay(VideoPlayType videoPlayType) {
        return videoPlayType == SD_PLAYTYPE || videoPlayType == SD_PLAYTYPE_ALL_DAY || videoPlayType == NAS_CLIPS_PLAY || videoPlayType == NAS_ALL_DAY_PLAY;
    }
}
