package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.GetVisualTexture;
import com.velravik.sdk.device.service.cmd.SetVisualTexture;
import com.velravik.sdk.device.service.request.GetVisualTextureRequest;
import com.velravik.sdk.device.service.request.SetVisualTextureRequest;
import com.velravik.sdk.device.service.response.GetVisualTextureResponse;
import com.velravik.sdk.device.util.RxHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Sends the visual texture commands for channel 1 and reports the results on the main thread.
 */
public class ScreenSetPresenterImpl implements ScreenSetPresenter {
    private final ScreenSetView view;

    public ScreenSetPresenterImpl(ScreenSetView view) {
        this.view = view;
    }

    private static CmdDeviceInfo cmdDeviceInfo(String deviceId) {
        // A missing device gives null, which RxHelper turns into an error.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        return device == null ? null : device.getCmdDeviceInfo();
    }

    @Override
    public void loadVisualTexture(String deviceId) {
        GetVisualTextureRequest request = new GetVisualTextureRequest();
        request.setCh_no(1);
        new RxHelper<GetVisualTextureResponse>()
                .call(GetVisualTexture.class, cmdDeviceInfo(deviceId), request, new GetVisualTextureResponse())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> view.onGetVisualTexture(r.getSaturation(), r.getContrast(), r.getBrightness()),
                        e -> view.onGetVisualTextureFailed());
    }

    @Override
    public void setVisualTexture(String deviceId, int saturation, int contrast, int brightness) {
        SetVisualTextureRequest request = new SetVisualTextureRequest();
        request.setCh_no(1);
        request.setSaturation(saturation);
        request.setContrast(contrast);
        request.setBrightness(brightness);
        new RxHelper<BaseCmdResponse>()
                .call(SetVisualTexture.class, cmdDeviceInfo(deviceId), request, new BaseCmdResponse())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> view.onSetVisualTexture(0),
                        e -> view.onSetVisualTexture(e instanceof BaseCmdResponse ? ((BaseCmdResponse) e).getCode() : -1));
    }
}
