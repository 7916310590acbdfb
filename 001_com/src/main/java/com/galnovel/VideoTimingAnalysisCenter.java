/*
 * Timestamps the phases of live, cloud and SD-card playback from Video_Time_Analytics broadcasts.
 * Each source has a triple of types for start, playing and stop: 0 to 2 for live, 3 to 5 for cloud
 * and 6 to 8 for SD. A start stores the current time and tag in cacheMap under its own type, while
 * playing and stop pass the current time to reportEventTime. getMatchStartType maps a playing or
 * stop type back to its source's start key. getMatchAction maps playing to the loading-time action
 * and stop to the watching-time action. All timing state belongs to this receiver instance.
 */
package com.galnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garviza.foundation.logger.Log;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class VideoTimingAnalysisCenter extends BroadcastReceiver {
    public static final String ACTION_VIDEO_TIME = "Video_Time_Analytics";

    private static final String TAG = VideoTimingAnalysisCenter.class.getSimpleName();

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TAG = "tag";

    private static final int TYPE_LIVE_VIDEO_START = 0;
    private static final int TYPE_LIVE_VIDEO_PLAYING = 1;
    private static final int TYPE_LIVE_VIDEO_STOP = 2;

    private static final int TYPE_CLOUD_VIDEO_START = 3;
    private static final int TYPE_CLOUD_VIDEO_PLAYING = 4;
    private static final int TYPE_CLOUD_VIDEO_STOP = 5;

    private static final int TYPE_SD_VIDEO_START = 6;
    private static final int TYPE_SD_VIDEO_PLAYING = 7;
    private static final int TYPE_SD_VIDEO_STOP = 8;

    /**
     * Holds at most one entry per start type (0, 3 or 6), and a repeated start for the same source
     * replaces the earlier time.
     */
    private Map<Integer, TimeInfo> cacheMap = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.getAction().equals(ACTION_VIDEO_TIME)) {
            return;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, -1);
        String tag = intent.getStringExtra(EXTRA_TAG);
        // The log line runs before the -1 check, so broadcasts that lack a type still show up in
        // the log.
        Log.d(TAG, "VideoTime:  type = " + type + "; tag = " + tag);
        if (type == -1) {
            return;
        }
        switch (type) {
            case TYPE_CLOUD_VIDEO_START:
            case TYPE_LIVE_VIDEO_START:
            case TYPE_SD_VIDEO_START:
                resetEventStartTime(type, tag, System.currentTimeMillis());
                break;
            case TYPE_CLOUD_VIDEO_PLAYING:
            case TYPE_CLOUD_VIDEO_STOP:
            case TYPE_LIVE_VIDEO_PLAYING:
            case TYPE_LIVE_VIDEO_STOP:
            case TYPE_SD_VIDEO_PLAYING:
            case TYPE_SD_VIDEO_STOP:
                reportEventTime(type, tag, System.currentTimeMillis());
                break;
        }
    }

    /**
     * For example, a cloud start at 5000 ms stores 3 -> {tag, 5000}, and a cloud playing event at
     * 5800 ms would pair with it through key 3.
     */
    private void resetEventStartTime(int type, String tag, long time) {
        if (cacheMap != null) {
            TimeInfo timeInfo = new TimeInfo();
            timeInfo.tag = tag;
            timeInfo.time = time;
            cacheMap.put(type, timeInfo);
        }
    }

    private void reportEventTime(int type, String tag, long time) {

    }

    /**
     * For example, type 4 (cloud playing) gives CLOUD_VIDEO_LOADING_TIME and type 5 (cloud stop)
     * gives CLOUD_VIDEO_WATCHING_TIME. Start types and unknown types give null.
     */
    private Action getMatchAction(int type) {
        switch (type) {
            case TYPE_CLOUD_VIDEO_PLAYING:
                return Action.CLOUD_VIDEO_LOADING_TIME;
            case TYPE_CLOUD_VIDEO_STOP:
                return Action.CLOUD_VIDEO_WATCHING_TIME;
            case TYPE_LIVE_VIDEO_PLAYING:
                return Action.LIVE_VIDEO_LOADING_TIME;
            case TYPE_LIVE_VIDEO_STOP:
                return Action.LIVE_VIDEO_WATCHING_TIME;
            case TYPE_SD_VIDEO_PLAYING:
                return Action.SD_CARD_VIDEO_LOADING_TIME;
            case TYPE_SD_VIDEO_STOP:
                return Action.SD_CARD_VIDEO_WATCHING_TIME;
        }
        return null;
    }

    /**
     * Unknown types return 0, which equals TYPE_LIVE_VIDEO_START.
     */
    private int getMatchStartType(int type) {
        switch (type) {
            case TYPE_CLOUD_VIDEO_PLAYING:
            case TYPE_CLOUD_VIDEO_STOP:
                return TYPE_CLOUD_VIDEO_START;
            case TYPE_LIVE_VIDEO_PLAYING:
            case TYPE_LIVE_VIDEO_STOP:
                return TYPE_LIVE_VIDEO_START;
            case TYPE_SD_VIDEO_PLAYING:
            case TYPE_SD_VIDEO_STOP:
                return TYPE_SD_VIDEO_START;
        }
        return 0;
    }

    private class TimeInfo {
        public String tag;
        public long time;
    }
}
