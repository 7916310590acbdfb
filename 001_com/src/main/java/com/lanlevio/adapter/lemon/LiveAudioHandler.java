/*
 * Filters incoming audio frames by source id and hands each accepted frame to an
 * AudioFrameProcessor. That processor's provider supplies the NsAgcProcessor and the
 * HowlingSuppression. The constructor creates both from preferences that default to true, and
 * releaseProcessors frees whichever exist.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.garviza.libplayer3.audio.HowlingSuppression;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.MsgType;

public class LiveAudioHandler implements OnAudioDataCallback {

    public static final String TAG = "AudioCallback";

    /**
     * The provider reads this on each call, so clearing it makes getNsAgcProcessor return null
     * without releasing nsAgcUtil.
     */
    public volatile boolean nsAgcEnabled;
    public HowlingSuppression howlingSuppression;
    public NsAgcProcessor nsAgcUtil;

    /**
     * Empty means frames from every source are accepted. It must not be null, because onRecieve
     * calls isEmpty on it.
     */
    public String targetId = "";

    public AudioFrameProcessor audioProcessor = new AudioFrameProcessor(new AudioFrameProcessor.Provider() {
        @Override
        public NsAgcProcessor getNsAgcProcessor() {
            if (nsAgcEnabled) {
                return nsAgcUtil;
            }
            return null;
        }

        @Override
        public HowlingSuppression getHowlingSuppression() {
            return howlingSuppression;
        }
    });

    public LiveAudioHandler(String tag) {
        Log.i(TAG, "AudioHandleCallback tag: " + tag);
        initProcessors();
    }

    /**
     * The null checks keep a repeated call from creating or registering a processor a second time.
     */
    public void initProcessors() {
        nsAgcEnabled = AppPrefsUtil.getBoolean("ns_agc", true);
        Log.i(TAG, "enabledNsAgc: " + nsAgcEnabled);
        if (nsAgcEnabled) {
            if (nsAgcUtil == null) {
                nsAgcUtil = new NsAgcProcessor();
                nsAgcUtil.init();
            }
        }
        boolean enableHs = AppPrefsUtil.getBoolean("com.garviza.pref.hsc.enable", true);
        Log.i(TAG, "enableHs: " + enableHs);
        if (enableHs) {
            if (howlingSuppression == null) {
                howlingSuppression = new HowlingSuppression(2, 16000);
                HowlingSuppressionRegistry.register(howlingSuppression);
                howlingSuppression.setEnableLogging(true);
            }
        }
    }

    public void releaseProcessors() {
        Log.i(TAG, "releaseAlcidatNsAgcUtil ");
        if (nsAgcUtil != null) {
            nsAgcUtil.release();
        }

        if (howlingSuppression != null) {
            howlingSuppression.close();
        }
    }

    @Override
    public void onRecieve(String deviceId, String sourceId, MsgType msgType, AvData data) {
        // Only handle audio from the selected source, if one is set
        if (!targetId.isEmpty() && !targetId.equals(sourceId)) {
            return;
        }
        // Reached when no target is set or when sourceId equals it exactly; whenever a target is
        // set, a frame with a null sourceId is dropped.
        audioProcessor.process(data.getData(), 0);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
