/*
 * Sends get-flip and set-flip commands for a device through the SDK command service and reports
 * each outcome to an IFlipView. Every command runs on the io scheduler and delivers its callbacks
 * on the Android main thread, so the view is only touched on the UI thread. Both requests carry
 * Ch_no 1, and the device argument supplies the command's device info through
 * MediaController.setupCmdDeviceInfo.
 */
package com.velravik.video.settings.frame.presenter;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.appplayer.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.frame.view.IFlipView;
import com.zendanor.video.util.ToastUtil;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FlipPresenter implements IFlipPresenter {

    /**
     * Receives every result of both commands; set once by the constructor.
     */
    IFlipView flipView;

    public FlipPresenter(IFlipView flipView) {
        this.flipView = flipView;
    }


    @Override
    public void getFlips(Device device) {
        // Each GetFlipResponse emitted by getFlip passes its flip type to onGetFlip; an error goes
        // to onError instead.
        SdkManager.get().command().getFlip(MediaController.setupCmdDeviceInfo(device), setupGetFlipRequest(device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetFlipResponse>() {
                    // Nothing happens on completion, so the view hears only about responses and
                    // errors.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Read failures report the same set_flip_fail text that setFlip uses for
                        // its failures.
                        flipView.onError(HQApplication.mContext.getString(R.string.set_flip_fail));
                    }

                    @Override
                    public void onNext(GetFlipResponse response) {
                        FlipType flipType = response.getFlip_type();
                        flipView.onGetFlip(flipType);
                    }
                });

    }

    private GetFlipRequest setupGetFlipRequest(Device device) {
        GetFlipRequest getFlipRequest = new GetFlipRequest();
        // Ch_no is fixed at 1 for every get request.
        getFlipRequest.setCh_no(1);
        return getFlipRequest;
    }

    @Override
    public void setFlip(Device device, FlipType flipType) {
        // onNext and onError are overridden here; any other callback behaviour comes from
        // MediaController.DefaultSubscriber.
        SdkManager.get().command().setFlip(MediaController.setupCmdDeviceInfo(device), setupSetFlipRequest(device, flipType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<BaseCmdResponse>() {

                    @Override
                    public void onNext(BaseCmdResponse SetFlipResponse) {
                        // Any emitted response counts as success, since its fields are not
                        // inspected; the view hears first and the toast follows.
                        flipView.onSetFlipSuccess();
                        ToastUtil.showToast(HQApplication.mContext, R.string.set_flip_success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        flipView.onError(HQApplication.mContext.getString(R.string.set_flip_fail));
                    }

                });

    }

    private SetFlipRequest setupSetFlipRequest(Device device, FlipType flipType) {
        SetFlipRequest setFlipRequest = new SetFlipRequest();
        setFlipRequest.setCh_no(1);
        // Same fixed Ch_no as the get request, plus the chosen flip type.
        setFlipRequest.setFlip_type(flipType);
        return setFlipRequest;
    }


}
