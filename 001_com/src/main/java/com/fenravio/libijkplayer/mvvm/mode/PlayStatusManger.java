/*
 * Keeps one shared registry that maps a camera id to its PlayStatus, creating an entry on first
 * lookup; bind replaces an entry and release empties the whole map.
 */
package com.fenravio.libijkplayer.mvvm.mode;

import com.garviza.foundation.logger.Log;

import java.util.HashMap;

public class PlayStatusManger {
    private static final String TAG = "PlayStatusManger";
    private static PlayStatusManger instance;
    private static HashMap<String, PlayStatus> map;

    public static PlayStatusManger getInstance() {
        // The map is created only here, so the manager is meant to be obtained through getInstance
        // before getPlayStatus or bind runs.
        if (instance == null) {
            instance = new PlayStatusManger();
            map = new HashMap<>();
        }
        return instance;
    }
    public PlayStatus getPlayStatus(String cameraId) {
        // A missing id gets a fresh PlayStatus stored under it, so repeated calls with the same id
        // return the same object until bind or release replaces it.
        PlayStatus playStatus = map.get(cameraId);
        if (playStatus == null) {
            playStatus = new PlayStatus();
            map.put(cameraId, playStatus);
        }

        return playStatus;
    }

    /**
     * Makes the given status the one getPlayStatus returns for this camera id.
     */
    public void bind(String cameraId, PlayStatus playStatus) {
        map.put(cameraId, playStatus);
    }

    public void release() {
        Log.d(TAG, "release()");
        if (null != map) {
            map.clear();
        }
    }
}
