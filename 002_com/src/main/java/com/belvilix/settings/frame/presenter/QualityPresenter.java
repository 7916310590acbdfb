/*
 * Keeps a per-device video quality value in step between the device and local storage, and reports
 * it to an IQualityView. getVideoQuality never talks to the device: it reads the value from the
 * private "VIDEO_CONFIG" SharedPreferences and installs it on the device as a
 * VideoQualityExtendData. setVideoQuality sends the value to channel 1 on a new thread. Once the
 * device confirms, it updates that same extend data and stores the value under the same key. Both
 * methods key the stored value by the SHA-256 of the device id, so the value read back is the last
 * one a device accepted.
 */
package com.belvilix.settings.frame.presenter;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.player.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.belvilix.main.entity.VideoQualityExtendData;
import com.belvilix.settings.frame.view.IQualityView;
import com.belvilix.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class QualityPresenter implements IQualityPresenter {
    private static final String TAG = "QualityPresenter";
    private IQualityView qualityView;

    public QualityPresenter(IQualityView qualityView) {
        this.qualityView = qualityView;
    }

    /**
     * The device reply arrives on the main thread. The in-memory copy and the stored copy change
     * only after the device accepts the value; on error neither changes and the view gets the
     * failure text.
     */
    @Override
    public void setVideoQuality(final Device device, final int value, final boolean isNotify) {
        Log.d(TAG, "setVideoQuality() called with: device = [" + device + "], value = [" + value + "], isNotify = [" + isNotify + "]");
        SdkManager.get().command().setVideo(MediaController.setupCmdDeviceInfo(device), setupVideoRequest(device, value))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<SetVideoResponse>() {
                    @Override
                    public void onNext(SetVideoResponse setVideoResponse) {
                        Log.i(TAG, "setVideoQuality ok: " + setVideoResponse);
                        // When isNotify is false the value is still cached and saved, but no toast
                        // is shown and no view callback is made.
                        if (isNotify) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.set_quality_success);
                            qualityView.onSetQualitySuccess(value);
                        }
                        ((VideoQualityExtendData) device.getExtendData()).setQuality(value);
                        // commit() writes synchronously on the main thread. The key matches the
                        // one getVideoQuality reads, so for example a confirmed 80 is returned by
                        // the next read instead of the default.
                        ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).edit().putInt(SHA256Util.getSHA256(device.getDeviceId()), value).commit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "setVideoQuality error ", e);
                        qualityView.onError(VelravikApplication.mContext.getString(R.string.set_quality_fail));
                    }
                });
    }

    private SetVideoRequest setupVideoRequest(Device device, int value) {
        SetVideoRequest request = new SetVideoRequest();
        request.setCh_no(1);
        request.setVideo_quality(value);
        return request;
    }

    /**
     * If no value was ever saved for the device, this returns the default 50. It always replaces
     * any existing extend data with a new VideoQualityExtendData object before calling back.
     */
    @Override
    public void getVideoQuality(Device device) {
        int videoQuality = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).getInt(SHA256Util.getSHA256(device.getDeviceId()), 50);
        device.setExtendData(new VideoQualityExtendData(videoQuality));
        qualityView.onGetQuality(videoQuality);
    }
}
