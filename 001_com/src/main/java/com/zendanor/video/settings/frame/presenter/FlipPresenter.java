/*
 * Reads and sets a device's image flip through the SDK command service and reports the outcome to
 * an IFlipView. getFlips and setFlip each build a request with ch_no 1, run the call on the RxJava
 * io scheduler and deliver results on the Android main thread. On success both record the flip
 * type in device.currentFlipState, so that field holds the last value read or written. On failure
 * both pass the set_flip_fail string to the view's onError.
 */
package com.zendanor.video.settings.frame.presenter;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.velravik.player.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.frame.view.IFlipView;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FlipPresenter implements IFlipPresenter {
    /**
     * Receives every callback. It is set once in the constructor and used without a null check, so
     * callers must pass a live view.
     */
    IFlipView flipView;

    public FlipPresenter(IFlipView flipView) {
        this.flipView = flipView;
    }


    @Override
    public void getFlips(Device device) {
        // The view is updated from onNext alone, so onComplete has no work. The returned
        // subscription is not kept, so the call cannot be cancelled from here.
        SdkManager.get()
                .command()
                .getFlip(MediaController.setupCmdDeviceInfo(device), setupGetFlipRequest(device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetFlipResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read reaches the view with the same set_flip_fail text as a
                        // failed write.
                        flipView.onError(VelravikApplication.mContext.getString(R.string.set_flip_fail));
                        LogUtil.s("Flips", "getFlips Error");
                    }

                    @Override
                    public void onNext(GetFlipResponse getFlipResponse) {
                        FlipType flip_type = getFlipResponse.getFlip_type();
                        Log.i("Flips", "getFlips Success：" + flip_type);
                        flipView.onGetFlip(flip_type);
                        // Written after the view callback, on the main thread, so the view sees
                        // the new type before the device field changes.
                        device.currentFlipState = flip_type;
                    }
                });
    }

    /**
     * The device argument is not read, and every read request targets ch_no 1.
     */
    private GetFlipRequest setupGetFlipRequest(Device device) {
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(1);
        return request;
    }


    @Override
    public void setFlip(final Device device,final FlipType flipType) {
        SdkManager.get().command().setFlip(MediaController.setupCmdDeviceInfo(device),setupSetFlipRequest(device,flipType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        flipView.onSetFlipSuccess();
                        LogUtil.s("Flips", " setFlip Success");
                        // Stores the type that was requested, since the response object is not
                        // inspected.
                        device.currentFlipState=flipType;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.s("Flips", " setFlip Error");
                        flipView.onError(VelravikApplication.mContext.getString(R.string.set_flip_fail));
                    }
                });
    }

    /**
     * Builds the write request with ch_no 1 and the chosen flip type. The device argument is
     * unused here as well.
     */
    private SetFlipRequest setupSetFlipRequest(Device device,FlipType flipType){
        SetFlipRequest setFlipRequest = new SetFlipRequest();
        setFlipRequest.setCh_no(1);
        setFlipRequest.setFlip_type(flipType);
        return setFlipRequest;
    }

}
