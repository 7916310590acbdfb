/*
 * Reads and writes a device's IR-cut night mode by sending ICR commands for channel 1 through the
 * SDK. Results are delivered to an IRNightView on the Android main thread. The IRNightMode enum is
 * converted to an integer for the device and converted back from the device's reply. Errors from
 * both calls reach the same onError callback, told apart by a "get=" prefix on read failures.
 */
package com.zendanor.video.settings.configure.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.device.service.request.SetIcrRequest;
import com.velravik.sdk.device.service.response.GetIcrResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.settings.configure.model.IRNightMode;
import com.zendanor.video.settings.configure.view.IRNightView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class IRNightPresenterImpl implements IRNightPresenter {
    /**
     * The callback target for both commands; results arrive on the main thread.
     */
    private IRNightView irNightView;

    public IRNightPresenterImpl(IRNightView irNightView) {
        this.irNightView = irNightView;
    }

    @Override
    public void setIRState(String deviceId, final IRNightMode status) {
        // If the device is not in DeviceCache, nothing is sent and the view is never called back.
        if(DeviceCache.getInstance().getDevice(deviceId)!=null){
            CmdDeviceInfo cmdToken = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
            SetIcrRequest request = new SetIcrRequest();
            request.setChannelNo(1);
            // The wire value comes from status.intVal(), so the enum alone decides what the device
            // receives.
            request.setMode(status.intVal());
            Velravik.get().getDeviceSdk().command().setIcr(cmdToken, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse baseCmdResponse) {
                            // The view is told the mode it asked for, not a value read back from
                            // the device. Use getIRState to confirm what the device actually
                            // applied.
                            irNightView.onSetTRState(status);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Set failures pass the bare message, with no prefix, so onError can
                            // tell them from read failures.
                            irNightView.onError(throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void getIRState(String deviceId) {
        // This lookup dereferences the cached device directly, with no guard like the one in
        // setIRState.
        CmdDeviceInfo cmdToken = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
        GetIcrRequest request = new GetIcrRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getIcr(cmdToken, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetIcrResponse>() {
                    @Override
                    public void accept(GetIcrResponse getDefencePeriodsResponse) {
                        // The integer mode from the reply is converted back to the enum via
                        // IRNightMode.getIRNightMode, the reverse of intVal() used when setting.
                        irNightView.onGetIRState(IRNightMode.getIRNightMode(getDefencePeriodsResponse.getMode()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Read errors get a "get=" prefix so onError can tell them from set errors.
                        irNightView.onError("get=" + throwable.getMessage());
                    }
                });
    }
}
