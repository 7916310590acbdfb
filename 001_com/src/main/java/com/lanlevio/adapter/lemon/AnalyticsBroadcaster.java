/*
 * Turns playback lifecycle events into Android broadcasts for time analytics. Each event is an
 * intent that carries an integer type code and a string tag. dispatchMediaState picks the code
 * from the media state and the concrete UniqueId subtype, then calls one of the nine static
 * senders, which differ only in the code they put. The class keeps no state between calls.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;

import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;

public class AnalyticsBroadcaster {

    /**
     * Every sender uses this action, the device and SD ones included, so a receiver filtering on
     * it sees all nine event types and must read TYPE_KEY to tell them apart.
     */
    public static final String CLOUD_RUNNING_ACTION = "Video_Time_Analytics";

    public static final String OTHER_TIME_ANALYTICS_ACTION = "Other_Time_Analytics";

    /**
     * TYPE_KEY holds one of the TYPE_ codes below, and TAG_KEY holds the caller's tag string.
     */
    public static final String TYPE_KEY = "type";

    public static final String TAG_KEY = "tag";

    public static final String CATEGORY_KEY = "category";

    /**
     * The codes follow the rule source times three plus phase. The sources are device 0, cloud 1
     * and SD 2; the phases are start 0, running 1 and stop 2. For example, cloud running is 1*3+1
     * = 4, which is TYPE_CLOUD_RUNNING.
     */
    public static final int TYPE_DEVICE_START = 0;
    public static final int TYPE_DEVICE_RUNNING = 1;
    public static final int TYPE_DEVICE_STOP = 2;
    public static final int TYPE_CLOUD_START = 3;
    public static final int TYPE_CLOUD_RUNNING = 4;
    public static final int TYPE_CLOUD_STOP = 5;
    public static final int TYPE_SD_START = 6;
    public static final int TYPE_SD_RUNNING = 7;
    public static final int TYPE_SD_STOP = 8;

    /**
     * Each sender builds a new intent with the shared action, its own type code and the tag, then
     * sends it as an implicit broadcast through the given context. A null tag is stored as a null
     * extra.
     */
    public static void sendCloudRunning(Context context, String tag) {

        Intent intent = new Intent(CLOUD_RUNNING_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_CLOUD_RUNNING);
        intent.putExtra(TAG_KEY, tag);
        context.sendBroadcast(intent);

    }

    public static void sendCloudStop(Context context, String tag) {

        Intent intent = new Intent(CLOUD_RUNNING_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_CLOUD_STOP);
        intent.putExtra(TAG_KEY, tag);
        context.sendBroadcast(intent);

    }

    public static void sendDeviceStop(Context context, String tag) {
        Intent intent = new Intent(CLOUD_RUNNING_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_DEVICE_STOP);
        intent.putExtra(TAG_KEY, tag);
        context.sendBroadcast(intent);
    }

    public static void sendDeviceRunning(Context context, String tag) {

        Intent intent = new Intent(CLOUD_RUNNING_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_DEVICE_RUNNING);
        intent.putExtra(TAG_KEY, tag);
        context.sendBroadcast(intent);

    }

    public static void sendSdRunning(Context context, String tag) {

        Intent intent = new Intent(CLOUD_RUNNING_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_SD_RUNNING);
        intent.putExtra(TAG_KEY, tag);
        context.sendBroadcast(intent);

    }

    public static void sendSdStop(Context context, String tag) {

        Intent intent = new Intent(CLOUD_RUNNING_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_SD_STOP);
        intent.putExtra(TAG_KEY, tag);
        context.sendBroadcast(intent);

    }

    public static void sendCloudStart(Context context, String tag) {

        Intent intent = new Intent(CLOUD_RUNNING_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_CLOUD_START);
        intent.putExtra(TAG_KEY, tag);
        context.sendBroadcast(intent);

    }

    public static void sendDeviceStart(Context context, String tag) {

        Intent intent = new Intent(CLOUD_RUNNING_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_DEVICE_START);
        intent.putExtra(TAG_KEY, tag);
        context.sendBroadcast(intent);

    }

    public static void sendSdStart(Context context, String tag) {

        Intent intent = new Intent(CLOUD_RUNNING_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_SD_START);
        intent.putExtra(TAG_KEY, tag);
        context.sendBroadcast(intent);

    }

    /**
     * Only STARTED, STOPPED and RUNNING produce a broadcast; any other state sends nothing. Within
     * those states the tag's runtime type picks device, cloud or SD, and its toString() becomes
     * the tag extra. A null tag fails every instanceof test, so nothing is sent and toString() is
     * never called on it.
     */
    public static void dispatchMediaState(Context context, UniqueId tag, MediaState state) {

        if (state == MediaState.STARTED) {

            // DeviceId, MultiChannelNumber and ChannelNumber all count as device sources. Any
            // UniqueId subtype not listed in these branches is silently dropped.
            if (tag instanceof UniqueId.DeviceId || tag instanceof UniqueId.MultiChannelNumber || tag instanceof UniqueId.ChannelNumber) {
                AnalyticsBroadcaster.sendDeviceStart(context, tag.toString());
            } else if (tag instanceof UniqueId.CloudId) {
                AnalyticsBroadcaster.sendCloudStart(context, tag.toString());
            } else if (tag instanceof UniqueId.SdId) {
                AnalyticsBroadcaster.sendSdStart(context, tag.toString());
            }

        } else if (state == MediaState.STOPPED) {

            if (tag instanceof UniqueId.DeviceId || tag instanceof UniqueId.MultiChannelNumber || tag instanceof UniqueId.ChannelNumber) {
                AnalyticsBroadcaster.sendDeviceStop(context, tag.toString());
            } else if (tag instanceof UniqueId.CloudId) {
                AnalyticsBroadcaster.sendCloudStop(context, tag.toString());
            } else if (tag instanceof UniqueId.SdId) {
                AnalyticsBroadcaster.sendSdStop(context, tag.toString());
            }

        } else if (state == MediaState.RUNNING) {

            if (tag instanceof UniqueId.DeviceId || tag instanceof UniqueId.MultiChannelNumber || tag instanceof UniqueId.ChannelNumber) {
                AnalyticsBroadcaster.sendDeviceRunning(context, tag.toString());
            } else if (tag instanceof UniqueId.CloudId) {
                AnalyticsBroadcaster.sendCloudRunning(context, tag.toString());
            } else if (tag instanceof UniqueId.SdId) {
                AnalyticsBroadcaster.sendSdRunning(context, tag.toString());
            }

        }

    }


}
