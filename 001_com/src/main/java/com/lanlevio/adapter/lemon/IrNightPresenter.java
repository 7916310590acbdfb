/*
 * Reads and writes a camera's infrared night mode through the device SDK and reports results to a
 * NightModeCallback on the main thread. When ProductFeature reports IR sensitivity support, JSON
 * commands are used (cmd_type 401 writes mode and sensitivity, 402 reads them); otherwise ICR
 * commands are used, with channel 0 for two-channel devices and channel 1 otherwise.
 * onNightModeChanged writes the requested mode, and onNightModeFailed reads the current state
 * back. The path is chosen by the global ProductFeature, not by the device looked up in
 * DeviceCache.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.IRNightMode;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.device.service.request.GetJsonInfoRequest;
import com.velravik.sdk.device.service.request.SetIcrRequest;
import com.velravik.sdk.device.service.request.SetJsonInfoRequest;
import com.velravik.sdk.device.service.response.GetIcrResponse;
import com.velravik.sdk.device.service.response.GetJsonInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class IrNightPresenter implements NightModeListener {
    /**
     * Called from every success callback and most error callbacks without a null check, so it must
     * be non-null.
     */
    public NightModeCallback view;

    public IrNightPresenter (NightModeCallback view) {
        this.view = view;
    }

    @Override
    public void onNightModeChanged(String devID, IRNightMode irNightMode, int level) {
        // An ID missing from DeviceCache sends nothing and tells the view nothing.
        if (DeviceCache.getInstance().getDevice(devID) != null) {
            Device device = DeviceCache.getInstance().getDevice(devID);
            CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();
            // Only the JSON path uses level; the ICR path ignores it.
            if (ProductFeature.get().isSuppIRSensitivity()) {
                sendJsonInfo(irNightMode, cmdDeviceInfo, level);
            } else {
                // two-channel devices use channel 0, all others channel 1
                int chNo = 1;
                if (device.getChannelNum() == 2) {
                    chNo = 0;
                }
                sendIcr(irNightMode, cmdDeviceInfo, chNo);
            }
        }
    }

    /**
     * The device must be in DeviceCache, because the lookup result is dereferenced without a
     * check. The channel rule matches onNightModeChanged.
     */
    @Override
    public void onNightModeFailed(String devID) {
        com.velravik.sdk.device.bean.CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(devID).getCmdDeviceInfo();
        if (ProductFeature.get().isSuppIRSensitivity()) {
            requestJsonInfo(cmdDeviceInfo);
        } else {
            int channel = 1;
            if (DeviceCache.getInstance().getDevice(devID).getChannelNum() == 2) {
                channel = 0;
            }
            requestIcr(cmdDeviceInfo, channel);
        }
    }

    /**
     * Reads the mode of channel chNo, maps the returned int to an IRNightMode and passes it to
     * onNightModeRead.
     */
    public final void requestIcr(CmdDeviceInfo cmdDeviceInfo, int chNo) {
        GetIcrRequest request = new GetIcrRequest();
        request.setCh_no(chNo);
        Velravik.get().getDeviceSdk().command()
                .getIcr(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetIcrResponse>() {
                               @Override
                               public void accept(GetIcrResponse response) throws Throwable {
                                   // Errors on this read reach the view's onError marked "get=",
                                   // which the views treat as a failed read, not a failed change.
                                   view.onNightModeRead(IRNightMode.getIRNightMode(response.getMode()));
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.onError("get=" + throwable.getMessage());
                            }
                        }
                );
    }

    public final void requestJsonInfo(CmdDeviceInfo cmdDeviceInfo) {
        GetJsonInfoRequest request = new GetJsonInfoRequest();
        // The read always asks for channel 1, whatever the device's channel count.
        request.setJson("{\"ch_no\":1}");
        request.setCmd_type(402);
        Velravik.get().getDeviceSdk().command()
                .getJsonInfo(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetJsonInfoResponse>() {
                    @Override
                    public void accept(GetJsonInfoResponse getJsonInfoResponse) throws Throwable {

                        // Mode and sensitivity are both taken from the JSON reply. A failure here
                        // is only logged, so the view gets no callback.
                        int mode = getJsonInfoResponse.getIntJsonElement("mode");
                        int sensitivity = getJsonInfoResponse.getIntJsonElement("sensitivity");
                        view.onNightModeSwitched(IRNightMode.getIRNightMode(mode), sensitivity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                        Log.i("IRNightPresenterImpl", "throwable " + throwable.toString());
                    }
                });
    }

    /**
     * On success the view gets the requested mode, not a value read back from the device. The
     * parameter is final because the anonymous subscriber captures it.
     */
    public final void sendIcr(final IRNightMode irNightMode, CmdDeviceInfo cmdDeviceInfo, int chNo) {
        SetIcrRequest request = new SetIcrRequest();
        request.setChannelNo(chNo);
        request.setMode(irNightMode.intVal());

        Velravik.get().getDeviceSdk().command()
                .setIcr(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                               @Override
                               public void accept(BaseCmdResponse response) throws Throwable {
                                   view.onNightModeQueried(irNightMode);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.onError(throwable.getMessage());
                            }
                        }
                );
    }

    public final void sendJsonInfo(final IRNightMode irNightMode, CmdDeviceInfo cmdDeviceInfo, final int level) {
        SetJsonInfoRequest request = new SetJsonInfoRequest();
        // The JSON is built by concatenation. For example, if intVal() returns 2 and level is 3,
        // it becomes {"ch_no":1,"mode": 2,"sensitivity": 3}. level is not range-checked here.
        String json = "{\"ch_no\":1,\"mode\": " + irNightMode.intVal() + ",\"sensitivity\": " + level + "}";
        request.setJson(json);
        request.setCmd_type(401);
        Velravik.get().getDeviceSdk().command()
                .setJsonInfo(cmdDeviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) throws Throwable {
                        // On failure the error is logged and, as in sendIcr, passed to the
                        // view's onError.
                        view.onNightModeWritten(irNightMode, level);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i("IRNightPresenterImpl", "throwable " + throwable.toString());
                        view.onError(throwable.getMessage());
                    }
                });
    }
}
