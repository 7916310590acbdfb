/*
 * Receives ad playback callbacks and passes them on to the shared AdInfo2 controller, whose fields
 * it reads and updates. Quartile events only move a progress milestone and log it. Other playback
 * events notify the host listener, then report the event with rate and position macros to the
 * tracking URLs. Click coordinates become macro parameters handed to the controller's click
 * handling, and a close goes straight to the controller.
 */
package com.lanlevio.adapter.lemon;

import java.util.HashMap;
import java.util.Map;

public final class AdPlayEventHandler implements AdEventListener {

    public final AdInfo2 controller;

    public AdPlayEventHandler(AdInfo2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onClose() {
        AdInfo2.performClose(controller);
    }

    @Override
    public final void onVideoPlayEvent(int percent, String event) {
        AdInfo2 c = controller;
        // Quartile progress snaps down to 25, 50 or 75, and below 25 nothing happens; for example,
        // percent 62 gives milestone 50.
        if ("quartile".equals(event)) {
            int milestone;
            if (percent >= 75) {
                milestone = 75;
            } else if (percent >= 50) {
                milestone = 50;
            } else if (percent >= 25) {
                milestone = 25;
            } else {
                return;
            }
            // lastRefreshSec holds the highest milestone logged so far, so a repeated or lower
            // quartile (such as 50 arriving after 75) is not logged again.
            if (milestone > c.lastRefreshSec && milestone > 0) {
                c.lastRefreshSec = milestone;
                AdLogger.logFormatted(c.requestId, "PLAY", "四分位监播 " + milestone + "%");
            }
            return;
        }
        
        // Exceptions from the host listener are caught and logged, so they cannot stop the
        // reporting below.
        if (c.listener != null) {
            try {
                if ("startPlay".equals(event)) {
                    c.listener.onVideoStart();
                } else if ("endPlay".equals(event)) {
                    c.listener.onVideoComplete();
                }
            } catch (Throwable e) {
                AdLogger.logInfo("宿主 onVideoStart/onVideoComplete 抛异常，已吞：" + e);
            }
        }
        
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("__P_RATE__", String.valueOf(percent));
        // The position comes from the video player first and otherwise from the renderer's count;
        // it stays 0 if neither exists or if the renderer throws.
        int durationMs = 0;
        if (c.videoPlayer != null) {
            durationMs = c.videoPlayer.getCurrentPosition();
        } else if (c.renderer != null) {
            try {
                durationMs = c.renderer.count();
            } catch (Throwable ignore) {
            }
        }
        extraParams.put("__P_DURATION__", String.valueOf(durationMs));
        // Every non-quartile event is reported, including events other than startPlay and endPlay.
        AdReporter.reportEvent(
                c.requestId,
                event,
                c.getTrackUrls(event),
                extraParams,
                c.getExpirationTime());
        AdLogger.logFormatted(c.requestId, "PLAY", 
                event + " (" + percent + "%, " + extraParams.get("__P_DURATION__") + "ms)");
    }

    public final void onRewardUnlocked() {
        AdLogger.logTagged(controller.requestId, "REWARD", "激励达成，回调 onReward");
        if (controller.listener != null) {
            controller.listener.onReward();
        }
    }

    @Override
    public final void onClickCoordinatesCaptured(CallbackPayload clickData) {
        AdInfo2 c = controller;
        Map<String, String> params = new HashMap<>();
        // Both the material-relative and the screen coordinates are filled, and __SLD__ is always
        // sent as 0.
        params.put("__clickDownX__",  String.valueOf(clickData.downX));
        params.put("__clickDownY__",  String.valueOf(clickData.downY));
        params.put("__clickUpX__",    String.valueOf(clickData.upX));
        params.put("__clickUpY__",    String.valueOf(clickData.upY));
        params.put("__clickDownX1__", String.valueOf(clickData.screenDownX));
        params.put("__clickDownY1__", String.valueOf(clickData.screenDownY));
        params.put("__clickUpX1__",   String.valueOf(clickData.screenUpX));
        params.put("__clickUpY1__",   String.valueOf(clickData.screenUpY));
        params.put("__SLD__", "0");
        String msg = "坐标宏已填：素材 " + (int) clickData.downX + "," + (int) clickData.downY
                + " → " + (int) clickData.upX + "," + (int) clickData.upY
                + "；屏幕 " + (int) clickData.screenDownX + "," + (int) clickData.screenDownY
                + " → " + (int) clickData.screenUpX + "," + (int) clickData.screenUpY;
        c.handleClick(params, msg);
    }
}
