/*
 * Reads and changes a device's image flip setting through the device SDK command channel, and
 * reports each result to the IFlipView given at construction. getFlips runs the read as an RxJava
 * 1 chain, bridged with RxBridge.toV1, while setFlip runs the write directly on RxJava 3. Both do
 * the device call on a new thread and call back on the Android main thread. Both requests always
 * target channel 1. The two methods share only the view reference, so they can be called in any
 * order; no subscription is stored, so neither call can be cancelled here.
 */
package com.belvilix.settings.frame.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import app.VelravikApplication;

import com.garviza.video.plugin.db001.R;
import com.velravik.player.content.MediaController;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.belvilix.settings.frame.view.IFlipView;
import com.belvilix.util.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlipPresenter implements IFlipPresenter {
    IFlipView flipView;

    public FlipPresenter(IFlipView flipView) {
        this.flipView = flipView;
    }

    @Override
    public void getFlips(Device device) {
        // onNext hands the flip to the view; a failed read reports the failure text through onError.
        RxBridge.toV1(SdkManager.get().command().getFlip(MediaController.setupCmdDeviceInfo(device), setupGetFlipRequest(device)))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetFlipResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                flipView.onError(VelravikApplication.mContext.getString(R.string.set_flip_fail));
            }

            @Override
            public void onNext(GetFlipResponse getFlipResponse) {
                // The flip type is passed on as the response holds it, with no check for null.
                FlipType flipType = getFlipResponse.getFlip_type();
                flipView.onGetFlip(flipType);
            }
        });
    }

    /**
     * Only the channel is set on the request, and it is fixed at 1 whatever the device.
     */
    private GetFlipRequest setupGetFlipRequest(Device device) {
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(1);
        return request;
    }

    /**
     * On success the view is told before the toast is shown; on error the same failure text as the
     * read path goes to the view.
     */
    @Override
    public void setFlip(Device device, FlipType flipType) {
        SdkManager.get().command().setFlip(MediaController.setupCmdDeviceInfo(device), setupSetFlipRequest(device, flipType))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MediaController.DefaultSubscriber<BaseCmdResponse>() {
            @Override
            public void onNext(BaseCmdResponse baseCmdResponse) {
                flipView.onSetFlipSuccess();
                ToastUtil.showToast(VelravikApplication.mContext, R.string.set_flip_success);
            }

            @Override
            public void onError(Throwable e) {
                flipView.onError(VelravikApplication.mContext.getString(R.string.set_flip_fail));
            }
        });
    }

    /**
     * Targets channel 1 and carries the requested flip type unchanged.
     */
    private SetFlipRequest setupSetFlipRequest(Device device, FlipType flipType) {
        SetFlipRequest request = new SetFlipRequest();
        request.setCh_no(1);
        request.setFlip_type(flipType);
        return request;
    }
}
