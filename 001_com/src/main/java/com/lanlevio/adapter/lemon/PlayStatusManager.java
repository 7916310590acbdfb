package com.lanlevio.adapter.lemon;

import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;

/**
 * The per-device play status store under the name the device pages use. The statuses live in
 * PlayStatusManger, so both names see the same PlayStatus for a device id.
 */
public class PlayStatusManager {

    private static final PlayStatusManager INSTANCE = new PlayStatusManager();

    public static PlayStatusManager getInstance() {
        return INSTANCE;
    }

    public static PlayStatusManager getManager() {
        return INSTANCE;
    }

    /** One PlayStatus per device id, created on first request. */
    public PlayStatus getPlayStatus(String deviceId) {
        return PlayStatusManger.getInstance().getPlayStatus(deviceId);
    }

    public PlayStatus get(String deviceId) {
        return getPlayStatus(deviceId);
    }

    public PlayStatus getStatus(String deviceId) {
        return getPlayStatus(deviceId);
    }

    public PlayStatus getDeviceStatus(String deviceId) {
        return getPlayStatus(deviceId);
    }

    public PlayStatus getDevicePlayStatus(String deviceId) {
        return getPlayStatus(deviceId);
    }

    public PlayStatus getStatusModel(String deviceId) {
        return getPlayStatus(deviceId);
    }

    /** Drops every stored status. */
    public void release() {
        PlayStatusManger.getInstance().release();
    }

    public void stop() {
        release();
    }
}
