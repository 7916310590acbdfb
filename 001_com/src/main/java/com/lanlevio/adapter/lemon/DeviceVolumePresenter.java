/*
 * Reads and writes a device's speaker volume on one channel through the device SDK command
 * interface, and reports each outcome to the PlaybackSettingsListener given to the constructor.
 * Both methods first resolve the device id through DeviceCache; an unknown id ends the call at
 * once, with -1 sent to onVolumeChanged. Otherwise a request carrying the channel number is sent,
 * and its result is observed on the Android main thread, so listener calls run there. A failure
 * that is a BaseCmdResponse passes on its own code, and any other throwable becomes -1.
 */
package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetDeviceVolumeRequest;
import com.velravik.sdk.device.service.request.SetDeviceVolumeRequest;
import com.velravik.sdk.device.service.response.GetDeviceVolumeResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

@SuppressLint("DefaultLocale")
public class DeviceVolumePresenter implements VolumePresenter {
    private static final String TAG = "y39";

    /**
     * Receives every result of both methods; it is set only by the constructor.
     */
    private PlaybackSettingsListener view;

    public DeviceVolumePresenter(PlaybackSettingsListener view) {
        super();
        this.view = view;
    }


    @Override
    public void getVolume(final String deviceId, int chNo) {

        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            LogUtil.d(TAG, "getDeviceVolume onError (device == null)");
            view.onVolumeChanged(-1);
            return;
        }
        GetDeviceVolumeRequest getDeviceVolumeRequest = new GetDeviceVolumeRequest();
        // Only the channel number is set, and the volume comes back in the response.
        getDeviceVolumeRequest.setCh_no(chNo);
        Velravik.get().getDeviceSdk().command()
                .getDeviceVolume(device.getCmdDeviceInfo(), getDeviceVolumeRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceVolumeResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceVolumeResponse response) {
                        if (null != view) {
                            // A successful read passes the sound volume reported by the device to
                            // onLevelChanged.
                            view.onLevelChanged(response.getSoundVolume());
                        }
                        LogUtil.d(TAG, "getDeviceVolume onNext response == " + response.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Defaults to -1 for throwables that carry no command code; a failed read
                        // reports through onQualityChanged, not onVolumeChanged.
                        int code = -1;
                        if (e instanceof BaseCmdResponse) {
                            code = ((BaseCmdResponse) e).getCode();
                        }
                        if (null != view) {
                            view.onQualityChanged(code);
                        }
                        LogUtil.d(TAG, "getDeviceVolume onError e == " + e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void setVolume(String deviceId, int chNo, final int volumeLevel) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            LogUtil.d(TAG, "setDeviceVolume onError (device == null)");
            view.onVolumeChanged(-1);
            return;
        }

        SetDeviceVolumeRequest setDeviceVolumeRequest = new SetDeviceVolumeRequest();
        setDeviceVolumeRequest.setCh_no(chNo);
        // The requested level is sent as given, with no range check in this method.
        setDeviceVolumeRequest.setSound_volume(volumeLevel);
        Velravik.get().getDeviceSdk().command()
                .setDeviceVolume(device.getCmdDeviceInfo(), setDeviceVolumeRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseCmdResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCmdResponse response) {
                        if (null != view) {
                            // Success echoes the requested volumeLevel rather than a value from
                            // the response, so setVolume(id, 1, 7) reports 7.
                            view.onModeChanged(volumeLevel);
                        }
                        LogUtil.d(TAG, "setDeviceVolume onNext response == " + response.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        int code = -1;
                        if (e instanceof BaseCmdResponse) {
                            code = ((BaseCmdResponse) e).getCode();
                        }
                        if (null != view) {
                            // A failed write reports its code through onVolumeChanged, the same
                            // callback the unknown-device branch uses with -1.
                            view.onVolumeChanged(code);
                        }

                        LogUtil.d(TAG, "setDeviceVolume onError e == " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
