package com.lanlevio.adapter.lemon;

import com.garviza.common.R;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Reads and writes a device's picture flip. Results reach the view on the main thread; a successful
 * write also updates the flip state cached on the Device, which later reads return first.
 */
public class FlipPresenter {
    private final FlipView view;

    public FlipPresenter(FlipView view) {
        this.view = view;
    }

    public void loadFlipState(Device device) {
        load(device);
    }

    public void load(Device device) {
        DeviceCommandUtils.getFlipFirstCache(device.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetFlipState, e -> view.onError("get=" + e.getMessage()));
    }

    /**
     * Channel 1, as the single-lens screens use.
     */
    public void setFlipState(Device device, FlipType flipType) {
        setFlip(device, flipType, 1);
    }

    public void setFlip(Device device, FlipType flipType, int channel) {
        SetFlipRequest request = new SetFlipRequest();
        request.setCh_no(channel);
        request.setFlip_type(flipType);
        SdkManager.get().command().setFlip(DeviceCommandUtils.buildCmdDeviceInfo(device.getDeviceId(), ConnectWay.CMD), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    device.currentFlipState = flipType;
                    view.onSetFlipSuccess();
                }, e -> view.onError(BaseApplication.mContext.getString(R.string.set_flip_fail)));
    }
}
