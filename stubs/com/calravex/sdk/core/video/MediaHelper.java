/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.video;

public class MediaHelper {
    public static void pauseMediaPlayer(YoMediaPlayer player) {
        if (player != null) player.pause();
    }

    public static void resumeMediaPlayer(YoMediaPlayer player) {
        if (player != null) player.resume();
    }

    public static void destroyMediaPlayer(YoMediaPlayer player) {
        if (player != null) player.release();
    }
}
