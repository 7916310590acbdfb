/*
 * Looks up the device in DeviceCache, builds a request for the given channel and sends it through
 * the Velravik device command API. The outcome is then delivered to the VolumeView. When the
 * device is not cached, the failure callback is called at once with -1 and nothing is sent.
 * Results are observed on the Android main thread, so each view callback from a command runs
 * there. Error callbacks carry the response code when the error is a BaseCmdResponse, and -1
 * otherwise.
 */
package com.garviza.video.plugin.c314.setting.volume;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetDeviceVolumeRequest;
import com.velravik.sdk.device.service.request.SetDeviceVolumeRequest;
import com.velravik.sdk.device.service.response.GetDeviceVolumeResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Sends volume commands through the Velravik device SDK and reports results to the view on the main
 * thread.
 */
public class VolumePresenterImpl implements VolumePresenter {

    private static final String TAG = "VolumePresenterImpl";

    /**
     * Target of every result callback, supplied at construction.
     */
    private VolumeView view;

    public VolumePresenterImpl(VolumeView view) {
        this.view = view;
    }

    @Override
    public void setDeviceVolume(String deviceId, int chno, int volume) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // A cache miss reports code -1 synchronously, before any command is sent.
        if (device == null) {
            LogUtil.d(TAG, "setDeviceVolume onError (device == null)");
            view.onSetVolumeFailed(-1);
            return;
        }

        SetDeviceVolumeRequest request = new SetDeviceVolumeRequest();
        request.setCh_no(chno);
        request.setSound_volume(volume);

        // observeOn moves only the downstream callbacks to the main thread; the SDK decides where
        // the command itself runs.
        Velravik.get().getDeviceSdk().command().setDeviceVolume(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        // -1 is the fallback when the error carries no response code.
                        int errorCode = -1;
                        if (e instanceof BaseCmdResponse){
                            errorCode = ((BaseCmdResponse) e).getCode();
                        }
                        if (view != null) view.onSetVolumeFailed(errorCode);
                        LogUtil.d(TAG, "setDeviceVolume onError e == " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseCmdResponse response) {
                        // Reports the volume that was requested, not a value read from the
                        // response.
                        if (view != null) view.onSetVolumeSuccess(volume);
                        LogUtil.d(TAG, "setDeviceVolume onNext response == " + response.toString());
                    }
                });
    }

    @Override
    public void getDeviceVolume(String deviceId, int chno) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            LogUtil.d(TAG, "getDeviceVolume onError (device == null)");
            view.onGetVolumeFailed(-1);
            return;
        }


        GetDeviceVolumeRequest request = new GetDeviceVolumeRequest();
        // Only the channel is set; the volume comes back in the response.
        request.setCh_no(chno);
        Velravik.get().getDeviceSdk().command().getDeviceVolume(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetDeviceVolumeResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        int errorCode = -1;
                        if (e instanceof BaseCmdResponse){
                            errorCode = ((BaseCmdResponse) e).getCode();
                        }
                        if (view != null) view.onGetVolumeFailed(errorCode);
                        LogUtil.d(TAG, "getDeviceVolume onError e == " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(GetDeviceVolumeResponse response) {
                        // Unlike the set path, the value given to the view is the one the device
                        // returned.
                        if (view != null) view.onGetVolumeSuccess(response.getSoundVolume());
                        LogUtil.d(TAG, "getDeviceVolume onNext response == " + response.toString());
                    }
                });

    }
}
