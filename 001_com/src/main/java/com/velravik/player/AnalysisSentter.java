/*
 * Turns player state changes into analytics broadcasts. reportVideoState picks a report method
 * from the state and from the concrete subtype of the id. Each report method sends an Intent with
 * action ACTION_VIDEO_TIME, an integer code under "type" and the id text under "tag". Nothing is
 * stored between calls.
 */
package com.velravik.player;

import android.content.Context;
import android.content.Intent;

import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;

public class AnalysisSentter {

    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TAG = "tag";

    public static final String ACTION_VIDEO_TIME = "Video_Time_Analytics";
    public static final String ACTION_OTHER_TIME = "Other_Time_Analytics";

    /**
     * Codes come in triples per source, ordered start, playing, stop: live 0–2, cloud 3–5, SD card
     * 6–8. A receiver decoding the type must use the same numbers.
     */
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
     * Only STARTED, STOPPED and RUNNING are reported; any other state, a null state, a null id or
     * an id of an unlisted subtype sends nothing. Example: a CloudId with RUNNING goes to
     * reportCloudVideoLoaded, which broadcasts type 4.
     */
    public static void reportVideoState(Context context, UniqueId uniqueId, MediaState state) {
        if (state == MediaState.STARTED) {
            // DeviceId, MultiChannelNumber and ChannelNumber all count as live video and share the
            // same codes, so a receiver can tell them apart only by the tag text.
            if (uniqueId instanceof UniqueId.DeviceId
                    || uniqueId instanceof UniqueId.MultiChannelNumber
                    || uniqueId instanceof UniqueId.ChannelNumber) {
                // The tag is whatever the id's toString returns, and that format is what receivers
                // see.
                reportStartLiveVideo(context, uniqueId.toString());
            } else if (uniqueId instanceof UniqueId.CloudId) {
                reportStartCloudVideo(context, uniqueId.toString());
            } else if (uniqueId instanceof UniqueId.SdId) {
                reportStartSdCardVideo(context, uniqueId.toString());
            }
        } else if (state == MediaState.STOPPED) {
            if (uniqueId instanceof UniqueId.DeviceId
                    || uniqueId instanceof UniqueId.MultiChannelNumber
                    || uniqueId instanceof UniqueId.ChannelNumber) {
                reportLiveStop(context, uniqueId.toString());
            } else if (uniqueId instanceof UniqueId.CloudId) {
                reportCloudVideoStop(context, uniqueId.toString());
            } else if (uniqueId instanceof UniqueId.SdId) {
                reportSdVideoStop(context, uniqueId.toString());
            }
        } else if (state == MediaState.RUNNING) {
            if (uniqueId instanceof UniqueId.DeviceId
                    || uniqueId instanceof UniqueId.MultiChannelNumber
                    || uniqueId instanceof UniqueId.ChannelNumber) {
                // RUNNING is reported with the playing code, for example 1 for live video.
                reportLiveVideoLoaded(context, uniqueId.toString());
            } else if (uniqueId instanceof UniqueId.CloudId) {
                reportCloudVideoLoaded(context, uniqueId.toString());
            } else if (uniqueId instanceof UniqueId.SdId) {
                reportSdVideoLoaded(context, uniqueId.toString());
            }
        }
    }


    /**
     * Each report method builds a new Intent with no target package or component, so it goes to
     * every receiver registered for the action that the system lets it reach.
     */
    public static void reportStartLiveVideo(Context context, String deviceId) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_START);
        intent.putExtra(EXTRA_TAG, deviceId);
        // sendBroadcast returns without waiting for receivers, so the caller gets no confirmation
        // that the report arrived.
        context.sendBroadcast(intent);
    }

    public static void reportStartCloudVideo(Context context, String fileId) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_START);
        intent.putExtra(EXTRA_TAG, fileId);
        context.sendBroadcast(intent);
    }

    public static void reportStartSdCardVideo(Context context, String deviceId) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_START);
        intent.putExtra(EXTRA_TAG, deviceId);
        context.sendBroadcast(intent);
    }



    public static void reportLiveStop(Context context, String deviceId) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, deviceId);
        context.sendBroadcast(intent);
    }

    /**
     * reportVideoState calls this with a CloudId's text, and that text is what lands in the tag.
     */
    public static void reportCloudVideoStop(Context context, String deviceId) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, deviceId);
        context.sendBroadcast(intent);
    }

    public static void reportSdVideoStop(Context context, String deviceId) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, deviceId);
        context.sendBroadcast(intent);
    }


    public static void reportLiveVideoLoaded(Context context, String deviceId) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, deviceId);
        context.sendBroadcast(intent);
    }

    /**
     * Type 7 marks SD card playback as loaded, and the argument goes under the same tag key that
     * every other report uses.
     */
    public static void reportSdVideoLoaded(Context context, String fileId) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, fileId);
        context.sendBroadcast(intent);
    }

    public static void reportCloudVideoLoaded(Context context, String fileId) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, fileId);
        context.sendBroadcast(intent);
    }

}
