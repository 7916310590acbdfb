/*
 * Holds the player's device list for one video data type, fixed at construction. setDevices turns
 * each platform device into a player bean and appends it to both a list, in arrival order, and a
 * map keyed by device id. getDevices and getDeviceMap hand out those same live collections, so a
 * caller's changes show up in the model and later setDevices calls show up to the caller.
 */
package com.zendanor.video.device.model.impl;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.bean.MultiDevice;
import com.velravik.video.player.bean.SingleDevice;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.model.IVideoPlayModel;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class VideoPlayerModel implements IVideoPlayModel {
    private static final String  TAG = "VideoPlayerModel";
    /**
     * Index of the screen chosen by the caller; it is only stored here through setCurSelectScreen.
     */
    int mCurSelectScreen;
    VideoDataType videoDataType;
    /**
     * Keeps every converted device in insertion order, duplicates included.
     */
    LinkedList<VideoDevice> mDevices;
    /**
     * Keyed by device id; a repeated id replaces the value but keeps the key's first insertion
     * position.
     */
    LinkedHashMap<String , VideoDevice> mDeviceLinkedHashMap;

    VideoPlayerModel (VideoDataType videoDataType){
        this.videoDataType = videoDataType;
        mDevices = new LinkedList<>();
        mDeviceLinkedHashMap = new LinkedHashMap<>();
    }
    @Override
    public LinkedList<VideoDevice> getDevices() {
        return mDevices;
    }

    @Override
    public LinkedHashMap<String, VideoDevice> getDeviceMap() {
        return mDeviceLinkedHashMap;
    }

    //保存传入的device类型
    @Override
    public void setDevices(List<Device> tarDevices) {

        // With no scheduler attached, the RxJava 1 Observable from a list emits synchronously, so
        // both collections are filled before setDevices returns. Nothing is cleared first, so a
        // second call appends to the earlier contents.
        Observable.from(tarDevices).subscribe(new Observer<Device>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Device device) {
                // The data type chooses the bean: playback, cloud and disk types and the
                // single-camera live types give a SingleDevice whose current channel is the
                // device's channel number. ONLINE_NVR gives a MultiDevice with that number as its
                // channel count.
                switch(videoDataType){
                    case RECORD:
                    case CLOUD_SINGLE:
                    case DISK:
                    case CLOUD:
                        SingleDevice singleDevice = new SingleDevice.Builder()
                                .setDevice_id(device.getDeviceId())
                                .setDeviceType(device.getProductTypes())
                                .setOnlineType(device.getOnlineType())
                                .setCur_chan(device.getChannelNum()).build();
                        mDevices.addLast(singleDevice);
                        // If the list holds the same id twice, for example A, B, A, the list then
                        // has three entries while the map has two, and looking up A gives the
                        // second bean.
                        mDeviceLinkedHashMap.put(singleDevice.getDevice_id(),singleDevice);
                        break;
                    case DOORBELL:
                    case GARAGE:
                    case IPC_HUB:
                    case ONLINE_IPC:
                        SingleDevice device1 = new SingleDevice.Builder()
                                .setDevice_id(device.getDeviceId())
                                .setDeviceType(device.getProductTypes())
                                .setOnlineType(device.getOnlineType())
                                .setCur_chan(device.getChannelNum()).build();
                        Log.i(TAG,"singleDevice.deviceid: " + device1.getDevice_id());
                        mDevices.addLast(device1);
                        mDeviceLinkedHashMap.put(device1.getDevice_id(),device1);
                        break;
                    // Only this type keeps all channels in one bean rather than a single current
                    // channel.
                    case ONLINE_NVR:
                        MultiDevice multiDevice = new MultiDevice.Builder()
                                .setDevice_id(device.getDeviceId())
                                .setDeviceType(device.getProductTypes())
                                .setChanNum(device.getChannelNum())
                                .setOnlineType(device.getOnlineType()).build();
                        mDevices.addLast(multiDevice);
                        mDeviceLinkedHashMap.put(multiDevice.getDevice_id(),multiDevice);
                        break;

                    // Any other data type adds nothing, so those devices are absent from both
                    // collections.
                    default:

                }

            }
        });
    }

    @Override
    public void setCurSelectScreen(int curSelectScreen) {
        mCurSelectScreen = curSelectScreen;
    }

    @Override
    public VideoDataType getDataType() {
        return videoDataType;
    }


}
