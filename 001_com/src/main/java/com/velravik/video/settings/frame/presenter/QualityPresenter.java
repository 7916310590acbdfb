/*
 * Loads and applies a device's video quality. getVideoQuality reads the value last saved under the
 * device id in the VIDEO_CONFIG preferences, or 100 when none is stored. It attaches that value to
 * the device as VideoQualityExtendData, shows it, and then pushes it to the device without a
 * toast. setVideoQuality sends the SDK command on the io scheduler with its callbacks on the main
 * thread. On success it updates the device's extend data and saves the value, so the next
 * getVideoQuality starts from it.
 */
package com.velravik.video.settings.frame.presenter;

import android.content.Context;

import app.HQApplication;

import com.garviza.libcore.utils.ContextUtil;
import com.garviza.smarthome.R;
import com.velravik.appplayer.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.belvilix.main.entity.VideoQualityExtendData;
import com.velravik.video.settings.frame.view.IQualityView;
import com.zendanor.video.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class QualityPresenter implements IQualityPresenter{


    private IQualityView qualityView;

    public QualityPresenter(IQualityView qualityView){
        this.qualityView = qualityView;
    }

    /**
     * Precondition: device.getExtendData() must already hold a VideoQualityExtendData, as
     * getVideoQuality installs, or the cast in onNext fails.
     */
    @Override
    public void setVideoQuality(final Device device,final int value,final boolean isNotify) {
        SdkManager.get().command().setVideo(MediaController.setupCmdDeviceInfo(device), setupVideoRequest(device, value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<SetVideoResponse>() {
                    @Override
                    public void onNext(SetVideoResponse setVideoResponse) {
                        // With isNotify false, only the toast and onSetQualitySuccess are skipped;
                        // the extend data and the stored value are still updated, and errors still
                        // reach onError.
                        if (isNotify) {
                            ToastUtil.showToast(HQApplication.mContext, R.string.set_quality_success);
                            qualityView.onSetQualitySuccess(value);
                        }
                        ((VideoQualityExtendData) device.getExtendData()).setQuality(value);
                        //将画质持久化到本地
                        ContextUtil.get().getContext()
                                .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                                .edit()
                                .putInt(device.getDeviceId(), value)
                                .commit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        qualityView.onError(HQApplication.mContext.getString(R.string.set_quality_fail));
                    }
                });
    }

    private SetVideoRequest setupVideoRequest(Device device, int value) {
        SetVideoRequest setVideoRequest = new SetVideoRequest();
        // Ch_no is fixed at 1; only the quality value varies between requests.
        setVideoRequest.setCh_no(1);
        setVideoRequest.setVideo_quality(value);
        return setVideoRequest;
    }

    @Override
    public void getVideoQuality(Device device) {
        //从本地获取画质设置
        int quality = ContextUtil.get().getContext()
                .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                .getInt(device.getDeviceId(), 100);
        // Replaces whatever extend data the device had before.
        device.setExtendData(new VideoQualityExtendData(quality));
        qualityView.onGetQuality(quality);
        // Example: with nothing stored for the device, 100 is shown to the view and then sent with
        // notify false, so the device is set to 100 without a toast.
        setVideoQuality(device, ((VideoQualityExtendData) device.getExtendData()).getQuality(), false);
    }
}
