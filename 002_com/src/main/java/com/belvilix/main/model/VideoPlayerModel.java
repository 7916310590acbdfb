/*
 * Converts a list of platform Device records into player-side VideoDevice entries and keeps them
 * both in arrival order and keyed by device id. The data type fixed at construction decides the
 * kind of entry. The single-stream data types yield a SingleDevice, ONLINE_NVR yields a
 * MultiDevice carrying the channel count, and any other data type adds nothing. The getters hand
 * out the model's own list and map, so callers see entries added later.
 */
package com.belvilix.main.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.belvilix.main.entity.MultiDevice;
import com.belvilix.main.entity.SingleDevice;
import com.belvilix.main.entity.VideoDevice;
import com.belvilix.player.constant.VideoDataType;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class VideoPlayerModel implements IVideoPlayModel {


    int mCurSelectScreen;
    /**
     * Keeps every converted entry in arrival order, including entries whose device id repeats.
     */
    LinkedList<VideoDevice> mDevices;
    /**
     * Holds the same entries keyed by device id. For a repeated id the later entry replaces the
     * earlier one here while the list keeps both, so the list and map can differ in size.
     */
    LinkedHashMap<String ,VideoDevice> mDeviceLinkedHashMap;

    VideoDataType videoDataType;
    /**
     * Package-private, so only code in this package creates instances, and the data type cannot
     * change afterwards.
     */
    VideoPlayerModel(VideoDataType dataType){
        videoDataType = dataType;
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

    @Override
    public void setDevices(List<Device> devices) {

        // Observable.from over a list, with no scheduler, emits each device on the calling thread
        // before subscribe returns, so both collections are filled when setDevices returns.
        // Nothing is cleared first, so a second call appends to the existing entries.
        Observable.from(devices).subscribe(new Observer<Device>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Device device) {
                switch (videoDataType){
                    case CLOUD_SINGLE:
                    case IPC_HUB:
                    case DOORBELL:
                    case GARAGE:
                    case RECORD:
                    case DISK:
                    case ONLINE_IPC:
                    case CLOUD:{
                        // For a single-stream entry, the device's channel number becomes its
                        // current channel.
                        SingleDevice mSingleDevice = new SingleDevice.Builder()
                                .setDevice_id(device.getDeviceId())
                                .setDeviceType(device.getProductTypes())
                                .setOnlineType(device.getOnlineType())
                                .setCur_chan(device.getChannelNum())
                                .build();
                        mDevices.addLast(mSingleDevice);
                        mDeviceLinkedHashMap.put(mSingleDevice.getDevice_id(),mSingleDevice);
                        break;
                    }
                    case ONLINE_NVR:{
                        // For an NVR entry, the same channel number is stored as the channel count
                        // instead.
                        MultiDevice multiDevice = new MultiDevice.Builder()
                                .setDevice_id(device.getDeviceId())
                                .setDeviceType(device.getProductTypes())
                                .setChanNum(device.getChannelNum())
                                .setOnlineType(device.getOnlineType())
                                .build();
                        mDevices.addLast(multiDevice);
                        mDeviceLinkedHashMap.put(multiDevice.getDevice_id(),multiDevice);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void setCurSelectScreen(int CurSelect) {
        mCurSelectScreen = CurSelect;
    }



    @Override
    public VideoDataType getDataType() {
        return videoDataType;
    }
}
