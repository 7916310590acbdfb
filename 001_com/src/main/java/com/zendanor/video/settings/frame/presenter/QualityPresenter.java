/*
 * Keeps a device's video quality value in step between local storage, the device object and the
 * device itself, and reports to an IQualityView. getVideoQuality reads the value saved under the
 * SHA-256 of the device id, defaulting to HD (75). It puts that value in the device's extend data,
 * shows it, then resends it silently through setVideoQuality. setVideoQuality sends the value over
 * the SDK on the io scheduler; on success, on the main thread, it updates the extend data and
 * saves the value again. The static checks sort a value into a band using the four thresholds.
 */
package com.zendanor.video.settings.frame.presenter;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.video.plugin.R;
import com.velravik.player.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.belvilix.main.entity.VideoQualityExtendData;
import com.zendanor.video.settings.frame.view.IQualityView;
import com.zendanor.video.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class QualityPresenter implements IQualityPresenter {
    /**
     * Band lower bounds, from high to low. Each band runs from its own bound up to, but not
     * including, the next bound above.
     */
    public static final int SUPER = 85;//超清
    public static final int HD = 75;//高清
    public static final int STANDARD  = 65;//标清
    public static final int SMOOTH   = 55;//流畅
    private static final String TAG = "QualityPresenter";

    private IQualityView qualityView;

    public QualityPresenter(IQualityView qualityView) {
        this.qualityView = qualityView;
    }

    @Override
    public void setVideoQuality(final Device device,final int value,final boolean isNotify) {
        Log.save(TAG,"setVideoQuality value = "+value);
        // A null device fails at once through the view, and the SDK is not called.
        if (device == null){
            qualityView.onError(VelravikApplication.mContext.getString(R.string.set_quality_fail));
            Log.save(TAG,"setVideoQuality device is null");
            return;
        }
        SdkManager.get()
                .command()
                .setVideo(MediaController.setupCmdDeviceInfo(device), setupVideoRequest(device,value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<SetVideoResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        qualityView.onError(VelravikApplication.mContext.getString(R.string.set_quality_fail));
                        // Only user-started changes show the timeout toast. The silent resend from
                        // getVideoQuality still reports onError.
                        if (isNotify) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.timeout);
                        }
                    }

                    @Override
                    public void onNext(SetVideoResponse setVideoResponse) {
                        if (isNotify) {
                            qualityView.onSetQualitySuccess(value);
                        }
                        ((VideoQualityExtendData) device.getExtendData()).setQuality(value);
                        Log.save(TAG,"setVideoQuality, success, vq=" + value);
                        // commit writes synchronously on the main thread. The key matches the one
                        // getVideoQuality reads.
                        ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).edit().putInt(SHA256Util.getSHA256(device.getDeviceId()), value).commit();
                    }
                });
    }

    private SetVideoRequest setupVideoRequest(Device device,int value){
        SetVideoRequest request = new SetVideoRequest();
        request.setCh_no(1);
        request.setVideo_quality(value);
        return request;
    }

    @Override
    public void getVideoQuality(Device device) {
        // Needs a non-null device, since getDeviceId runs before any null check.
        int quality = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).getInt(SHA256Util.getSHA256(device.getDeviceId()), HD);
        Log.save(TAG,"getVideoQuality, vq=" + quality);
        device.setExtendData(new VideoQualityExtendData(quality));
        qualityView.onGetQuality(quality);
        // With isNotify false, the stored value is sent without a success callback or a toast.
        setVideoQuality(device,((VideoQualityExtendData) device.getExtendData()).getQuality(), false);
    }

    public static boolean isSuperQuality(int quality){
        return quality>=SUPER;
    }

    /**
     * Example: 80 is below SUPER (85) and at least HD (75), so this returns true.
     */
    public static boolean isHDQuality(int quality){
        return quality<SUPER&&quality>=HD;
    }

    public static boolean isStandardQuality(int quality){
        return quality<HD&&quality>=STANDARD;
    }

    public static boolean isSmoothQuality(int quality){
        return quality<STANDARD&&quality>=SMOOTH;
    }
    /**
     * Every value under SMOOTH (55), including zero and negatives, falls into this band.
     */
    public static boolean isFourSplitQuality(int quality){
        return quality<SMOOTH;
    }


}
