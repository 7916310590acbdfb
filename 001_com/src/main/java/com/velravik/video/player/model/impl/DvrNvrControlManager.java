/*
 * Control manager for DVR and NVR devices whose own work is fetching the channel layout matrix.
 * setId looks the device up in DeviceCache. getLayout then uses the matrix cached in the device's
 * NVRExtendData or, if there is none, asks the device SDK for the layout and caches the answer on
 * the device. In both cases a MultiChannelDevice is handed to onDeviceCallback.
 */
package com.velravik.video.player.model.impl;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.extend.NVRExtendData;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.model.ControlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DvrNvrControlManager extends ControlManager {

    public DvrNvrControlManager(VideoDataType dataSource) {
        this.videoDataType = dataSource;
        // The model gets the same data type, which decides how it wraps each device.
        videoPlayModel = new VideoPlayerModel(dataSource);
    }

    /*****************************Layout****************************************/
    @Override
    public void getLayout() {
        // Precondition: setId has run, and the device's extend data is null or an NVRExtendData;
        // any other type makes this cast throw.
        NVRExtendData nvrExtendData = (NVRExtendData) device.getExtendData();
        if (nvrExtendData == null || nvrExtendData.getMatrix() == null) {
            GetLayoutRequest layoutRequest = new GetLayoutRequest();
            // The request names channel 0.
            layoutRequest.setCh_no(0);
            // The request runs on the io scheduler and its reply is handled on the Android main
            // thread, so in this branch onDeviceCallback is called on the main thread.
            Velravik.get().getDeviceSdk()
                    .command()
                    .getLayout(device.getCmdDeviceInfo(), layoutRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetLayoutResponse>() {
                        @Override
                        public void accept(GetLayoutResponse getLayoutResponse) {
                            // This local hides the inherited channels field, which this method
                            // leaves unchanged.
                            int[] channels = getLayoutResponse.getChans();
                            int matrix_x = getLayoutResponse.getMatrix_x();
                            int matrix_y = getLayoutResponse.getMatrix_y();
                            int[][] channelArrs = new int[matrix_x][matrix_y];
                            for (int x = 0; x < matrix_x; x++) {
                                for (int y = 0; y < matrix_y; y++) {
                                    // Row-major unpacking: with matrix_x 2 and matrix_y 3, chans
                                    // [a,b,c,d,e,f] become [[a,b,c],[d,e,f]], and cell [1][2]
                                    // takes index 1*3+2 = 5; chans must hold at least matrix_x
                                    // times matrix_y entries.
                                    channelArrs[x][y] = channels[x * matrix_y + y];
                                }
                            }
                            NVRExtendData nvrExtendData = new NVRExtendData();
                            nvrExtendData.setMatrix(channelArrs);
                            // Replaces the device's extend data with a new object holding only the
                            // matrix, so the next getLayout takes the cached branch and sends no
                            // request.
                            device.setExtendData(nvrExtendData);
                            if (onDeviceCallback != null) {
                                MultiChannelDevice multiChannelDevice = new MultiChannelDevice(device, channelArrs);
                                onDeviceCallback.onGetLayoutCallback(multiChannelDevice);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // On a failed request nothing is cached and onDeviceCallback is not
                        // called.
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        } else {
            // In the cached branch the callback runs right away on the calling thread.
            if (onDeviceCallback != null) {
                MultiChannelDevice multiChannelDevice = new MultiChannelDevice(device, nvrExtendData.getMatrix());
                onDeviceCallback.onGetLayoutCallback(multiChannelDevice);
            }
        }
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        device = DeviceCache.getInstance().getDevice(id);
    }
}
