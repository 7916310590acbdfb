/*
 * Retry policy for playback Rx chains that keeps retrying only while a player exists and the
 * device's video still has listeners; otherwise the parent's retry count and period decide.
 */
package com.velravik.player.content;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.rxhelper.RetryFunc;
import com.velravik.video.sdk.player.VelravikPlayer;

public class AutoRetryPlayFunc extends RetryFunc {

    private final VelravikPlayer player;
    private String deviceId;


    public AutoRetryPlayFunc(String deviceId, int maxRetryCount, long period, boolean debug, VelravikPlayer player) {
        super(maxRetryCount, period, debug);
        this.player = player;
        this.deviceId = deviceId;
    }

    /**
     * Takes the parent's default settings, then overrides only the period.
     */
    public AutoRetryPlayFunc(String deviceId, long period, VelravikPlayer player) {
        super();
        setPeriod(period);
        this.player = player;
        this.deviceId = deviceId;
    }
    @Override
    public boolean needRetry() {
        SdkManager.get().cbDispatcher().videoDispatcher().getCallbacksCount(deviceId);
        // Returns false when the player is null or the video dispatcher has no callbacks for
        // deviceId, which ends the retries.
        if (player != null
                && SdkManager.get().cbDispatcher().videoDispatcher().getCallbacksCount(deviceId) > 0) {
            return super.needRetry();
        }
        return false;
    }
}
