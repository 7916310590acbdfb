/*
 * Reads and sets a device's NorleZoStatus through the SDK command channel for channel 1. Results
 * are delivered to a NorleZoView on the Android main thread. Both methods return early without any
 * callback when the device is not cached. A successful set is also reported to
 * Pecker.reportCmdDetail. Failures go to onMotionError, with read failures prefixed "get====".
 */
package com.zendanor.video.settings.configure.presenter;

import com.garviza.foundation.pecker.Pecker;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetNorleZoStatusRequest;
import com.velravik.sdk.device.service.request.SetNorleZoStatusRequest;
import com.velravik.sdk.device.service.response.GetNorleZoStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.settings.configure.view.NorleZoView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class NorleZoPresenterImpl implements NorleZoPresenter {
    /**
     * The callback target for both commands; it receives results on the main thread.
     */
    private NorleZoView norleZoView;

    public NorleZoPresenterImpl(NorleZoView mtv){
        this.norleZoView=mtv;
    }

    @Override
    public void getNorleZoStatus(String deviceId) {
        // The device is looked up once and reused, so the null check and the command info always
        // refer to the same cached entry.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(device == null){
            return;
        }
        CmdDeviceInfo cmdToken = device.getCmdDeviceInfo();
        GetNorleZoStatusRequest request = new GetNorleZoStatusRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getNorleZoStatus(cmdToken, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetNorleZoStatusResponse>() {
                    @Override
                    public void accept(GetNorleZoStatusResponse getNorleZoStatusResponse) {
                        // A null response is ignored, giving the view neither a status nor an
                        // error.
                        if(getNorleZoStatusResponse!=null) {
                            norleZoView.onGetNorleZoStatus(getNorleZoStatusResponse.getNorleZoStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The "get====" prefix tells read failures apart from set failures, which
                        // share onMotionError.
                        norleZoView.onMotionError("get===="+throwable.toString());
                    }
                });
    }

    @Override
    public void setNorleZoStatus(String deviceId, final NorleZoStatus status) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(device == null){
            return;
        }
        CmdDeviceInfo cmdToken = device.getCmdDeviceInfo();
        SetNorleZoStatusRequest request = new SetNorleZoStatusRequest();
        request.setCh_no(1);
        // The NorleZoStatus enum is put into the request directly; the SDK decides how it is
        // encoded.
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setNorleZoStatus(cmdToken, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        // This callback carries no value, so the view must keep the status it
                        // asked for itself.
                        norleZoView.onSetNorleZoStatus();
                        // The report gives the command name, the fixed values 0 and 0L, and a
                        // success text with String.valueOf(status) appended.
                        Pecker.reportCmdDetail("SetNorleZoStatus", 0, 0L, "设置成功"+String.valueOf(status));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof BaseCmdResponse){
                            BaseCmdResponse response = (BaseCmdResponse) throwable;
                            // Code 20186 counts as success: the view gets onSetNorleZoStatus
                            // and no error, but nothing is reported to Pecker.
                            if (response.getCode() == 20186){
                                norleZoView.onSetNorleZoStatus();
                                // Returning here is what stops the accepted 20186 case from
                                // falling through to onMotionError below.
                                return;
                            }
                        }
                        // Everything else lands here, including command errors with any code other
                        // than 20186, passed on via toString() with no prefix.
                        norleZoView.onMotionError(throwable.toString());
                    }
                });
    }
}
