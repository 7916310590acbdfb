/*
 * Turns player state changes into local analytics broadcasts. reportVideoState picks a sender from
 * the state (STARTED, RUNNING or STOPPED) and from the runtime subtype of the video id. Each
 * sender builds an Intent with action Video_Time_Analytics, an int "type" code and the id's string
 * form as "tag". It then sends the intent through RePlugin's PluginLocalBroadcastManager. The
 * class holds no state, so calls may come in any order, and a receiver tells source and phase
 * apart by the type code alone.
 */
package com.velravik.player;

import android.content.Context;
import android.content.Intent;

import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

public class AnalysisSentter {
    /**
     * Action of every intent this class sends; a receiver must register for this exact string to
     * get any event.
     */
    public static final String ACTION_VIDEO_TIME = "Video_Time_Analytics";
    public static final String ACTION_OTHER_TIME = "Other_Time_Analytics";
    /**
     * Key of the int code that tells a receiver which source and which phase an event belongs to.
     */
    private static final String EXTRA_TYPE= "type";
    /**
     * Key of the id's string form, which lets a receiver pair the start, playing and stop events
     * of one video.
     */
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_CATEGORY = "category";

    /**
     * Codes run in blocks of three per source (live 0, cloud 3, SD card 6), plus a phase offset
     * (start 0, playing 1, stop 2); for example, cloud stop is 3 + 2 = 5.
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
     * Device ids and both channel id kinds count as live video, cloud ids as cloud video and SD
     * ids as SD-card video. Nothing is sent for a state other than the three tested, an id of
     * another subtype, or a null id, which fails every instanceof test.
     */
    public static void reportVideoState(Context context,UniqueId videoId, MediaState currentState) {
        if(currentState == MediaState.STARTED){//播放
            if(videoId instanceof UniqueId.DeviceId) {
                reportStartLiveVideo(context,videoId.toString());
            }else if(videoId instanceof  UniqueId.CloudId){
                reportStartCloudVideo(context,videoId.toString());
            }else if(videoId instanceof UniqueId.MultiChannelNumber){
                reportStartLiveVideo(context,videoId.toString());
            }else if(videoId instanceof UniqueId.ChannelNumber){
                reportStartLiveVideo(context,videoId.toString());
            }else if(videoId instanceof UniqueId.SdId){
                reportStartSdCardVideo(context,videoId.toString());
            }
        }else if(currentState == MediaState.STOPPED){//停止
            if(videoId instanceof UniqueId.DeviceId) {
                reportLiveStop(context,videoId.toString());
            }else if(videoId instanceof  UniqueId.CloudId){
                reportCloudVideoStop(context,videoId.toString());
            }else if(videoId instanceof UniqueId.MultiChannelNumber){
                reportLiveStop(context,videoId.toString());
            }else if(videoId instanceof UniqueId.ChannelNumber){
                reportLiveStop(context,videoId.toString());
            }else if(videoId instanceof UniqueId.SdId){
                reportSdVideoStop(context,videoId.toString());
            }
        }else if(currentState == MediaState.RUNNING){//正在播放
            if(videoId instanceof UniqueId.DeviceId) {
                reportLiveVideoLoaded(context,videoId.toString());
            }else if(videoId instanceof  UniqueId.CloudId){
                reportCloudVideoLoaded(context,videoId.toString());
            }else if(videoId instanceof UniqueId.MultiChannelNumber){
                reportLiveVideoLoaded(context,videoId.toString());
            }else if(videoId instanceof UniqueId.ChannelNumber){
                reportLiveVideoLoaded(context,videoId.toString());
            }else if(videoId instanceof UniqueId.SdId){
                reportSdVideoLoaded(context,videoId.toString());
            }
        }
    }


    /**
     * Each sender builds a fresh intent, so no data is shared between events, and the manager
     * instance is looked up from the context on every call.
     */
    public static void reportStartLiveVideo(Context context,String tag){
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_START);
        intent.putExtra(EXTRA_TAG, tag);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context),intent);
    }

    /**
     * Same shape as the live start sender, differing only in type code 3.
     */
    public static void reportStartCloudVideo(Context context,String tag){
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_START);
        intent.putExtra(EXTRA_TAG, tag);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context),intent);
    }
    /**
     * Same shape again, with the SD-card start code 6.
     */
    public static void reportStartSdCardVideo(Context context,String tag){
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_START);
        intent.putExtra(EXTRA_TAG, tag);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context),intent);
    }

    /**
     * Stop events carry the same tag as the matching start, so a receiver can compute elapsed time
     * per id.
     */
    public static void reportLiveStop(Context context,String tag){
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG,tag);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context),intent);
    }

    public static void reportCloudVideoStop(Context context,String tag){
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, tag);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context),intent);
    }

    public static void reportSdVideoStop(Context context,String tag){
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, tag);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context),intent);
    }

    /**
     * Sent while a live stream is running, between its start and stop events.
     */
    public static void reportLiveVideoLoaded(Context context,String tag){
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, tag);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context),intent);
    }

    public static void reportSdVideoLoaded(Context context,String tag){
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, tag);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context),intent);
    }

    public static void reportCloudVideoLoaded(Context context,String tag){
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, tag);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context),intent);
    }

}
