/*
 * Turns a device on or puts it to sleep, and reads its current state, through the device SDK
 * command channel. It then mirrors the result into the cached Device's online type and passes it
 * to the view. setDevStatus sends the status on channel 1. On success it reports the operation,
 * calls setSleepStatus to push the matching online type to the platform service, and updates the
 * cached device. getDevStatus and getDevStatusSync read the status and map 0 to ONLINE and any
 * other value to SLEEP. Both success and failure results go to the shared view field.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.device.service.response.GetDevStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

public class DevStatusPresenterImpl implements DevStatusPresenter {
    public static final String TAG = "DevStatusPresenterImpl";
    /**
     * Receives the results of every call; success paths skip the callback when it is null.
     */
    public DevStatusView view;

    public DevStatusPresenterImpl(DevStatusView view){
        this.view = view;
    }

    @Override
    public void setDevStatus(String deviceId, final int status) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // An unknown deviceId returns silently here, with no view callback, unlike getDevStatus.
        if(device == null) {
            return;
        }
        Log.d(TAG,"setDevStatus, not null");

        CmdDeviceInfo info = device.getCmdDeviceInfo();
        SetDevStatusRequest request = new SetDevStatusRequest();
        request.setCh_no(1);
        request.setStatus(status);
        // The command runs on the IO scheduler, and the result is delivered on the Android main
        // thread, where the view callbacks run.
        Velravik.get().getDeviceSdk().command().setDevStatus(info, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse cmdResponse) {
                        Log.d(TAG,"setDevStatus, success "+"status "+status);
                        // For example, status 1 reports DEVICE_CLOSE, pushes SLEEP to the platform
                        // and marks the cached device SLEEP.
                        DeviceCommandUtils.reportDeviceOperation(deviceId, status == 0? AROperetionType.DEVICE_OPEN : AROperetionType.DEVICE_CLOSE);
                        if(status == 0){
                            // setSleepStatus is asynchronous and is not awaited, so the local
                            // online type is set before the platform call finishes.
                            setSleepStatus(deviceId, OnlineType.ONLINE);
                            device.setOnlineType(OnlineType.ONLINE);
                        }else{
                            setSleepStatus(deviceId, OnlineType.SLEEP);
                            device.setOnlineType(OnlineType.SLEEP);
                        }
                        if(view != null)
                            view.onSetDevStatus(status);
                    }
                }, throwable -> onSetDevStatusError(throwable));
    }

    /**
     * Declared to throw Throwable so it fits the RxJava3 error Consumer lambda; it passes the raw
     * exception message, with no null check on view.
     */
    private void onSetDevStatusError(Throwable throwable)throws Throwable {
        Log.save(TAG, "setDevStatus failed, e=" + LogUtil.codeOf(throwable));
        view.onSetDevError(throwable.getMessage());
    }

    @Override
    public void getDevStatus(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // Unlike setDevStatus, a missing device is reported to the view as "device is null"
        // through onSetDevError.
        if(device == null){
            Log.e(TAG,"getDevStatus getDevice=null, deviceId=" + deviceId);
            if(view != null)
                view.onSetDevError("device is null");
            return;
        }
        CmdDeviceInfo info = device.getCmdDeviceInfo();
        GetDevStatusRequest request = new GetDevStatusRequest();
        request.setCh_no(1);
        Log.d(TAG,"getDevStatus");
        // No subscribeOn is applied here; only delivery is moved to the main thread.
        Velravik.get().getDeviceSdk().command().getDevStatus(info,request).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetDevStatusResponse>() {
            @Override
            public void accept(GetDevStatusResponse getDevStatusResponse) {
                Log.d(TAG,"status===" + getDevStatusResponse.getStatus());
                int status = getDevStatusResponse.getStatus();
                // The device is looked up again in the cache instead of reusing the captured one,
                // so a device removed in the meantime is skipped.
                Device device1 = DeviceCache.getInstance().getDevice(deviceId);
                if (device1 != null) {
                    if (status == 0)
                        device1.setOnlineType(OnlineType.ONLINE);
                    else
                        device1.setOnlineType(OnlineType.SLEEP);
                }

                if(view != null)
                    view.onGetDevStatus(status);
            }
        }, throwable -> onGetDevStatusError(throwable));
    }

    /**
     * Read failures also go to onSetDevError, as "get=" followed by the code from LogUtil.codeOf.
     */
    private void onGetDevStatusError(Throwable throwable)throws Throwable {
        Log.e(TAG, "getDevStatus failed, e=" + LogUtil.codeOf(throwable), throwable);
        view.onSetDevError("get=" + LogUtil.codeOf(throwable));
    }

    @Override
    public void setSleepStatus(final String deviceId, final OnlineType onlineType) {
        // Sends a one-entry list whose online field is the numeric form of onlineType.
        SetSleepStatusRequest.Body body = new SetSleepStatusRequest.Body();
        body.online = onlineType.getNum();
        body.device_id = deviceId;
        // This call uses RxJava 1 (rx.*) types for scheduling and callbacks, unlike the RxJava3
        // command calls above.
        Velravik.get().getDeviceInfoService().setSleepStatus(1, new ArrayList<>(Arrays.asList(body))).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<SetSleepStatusResult>() {
                    @Override
                    public void call(SetSleepStatusResult setSleepStatusResult) {
                        Log.d(TAG, "setSleepStatus, onsuccess " + "  onlineType: " + onlineType);
                        // Only when this product feature flag is set does the play status change:
                        // SLEEP maps to Play_Device_Sleep, and any other type maps to
                        // Play_Device_Opened_Sleep.
                        if (ProductFeature.get().isUnSupportVideoStatusChange()) {
                            PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(onlineType == OnlineType.SLEEP ? PlayStatus.VideoStatus.Play_Device_Sleep : PlayStatus.VideoStatus.Play_Device_Opened_Sleep);
                        }

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure is only logged, while the caller has already updated the cached
                        // online type.
                        Log.d(TAG, "setSleepStatus, fail " + "  " + throwable.toString());
                    }
                });
    }

    /**
     * Same flow as getDevStatus, but it uses the SDK's sync call and observes on trampoline.
     * Results are handled on the thread that emits them.
     */
    public void getDevStatusSync(String deviceId){
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(device == null){
            Log.e(TAG,"getDevStatus getDevice=null, deviceId=" + deviceId);
            if(view != null)
                view.onSetDevError("device is null");
            return;
        }
        CmdDeviceInfo info = device.getCmdDeviceInfo();
        GetDevStatusRequest request = new GetDevStatusRequest();
        request.setCh_no(1);
        Log.d(TAG,"getDevStatus");
        // Mapping and view callbacks match getDevStatus, but no thread switch happens before they
        // run.
        Velravik.get().getDeviceSdk().command().getDevStatusSync(info,request).observeOn(Schedulers.trampoline()).subscribe(new Consumer<GetDevStatusResponse>() {
            @Override
            public void accept(GetDevStatusResponse getDevStatusResponse) {
                Log.d(TAG,"status===" + getDevStatusResponse.getStatus());
                int status = getDevStatusResponse.getStatus();
                Device device1 = DeviceCache.getInstance().getDevice(deviceId);
                if (device1 != null) {
                    if (status == 0)
                        device1.setOnlineType(OnlineType.ONLINE);
                    else
                        device1.setOnlineType(OnlineType.SLEEP);
                }

                if(view != null)
                    view.onGetDevStatus(status);
            }
        }, throwable -> onGetDevStatusSyncError(throwable));
    }

    /**
     * Same reporting as onGetDevStatusError, with the "get=" prefix and onSetDevError.
     */
    private void onGetDevStatusSyncError(Throwable throwable)throws Throwable {
        Log.e(TAG, "getDevStatus failed, e=" + LogUtil.codeOf(throwable), throwable);
        view.onSetDevError("get=" + LogUtil.codeOf(throwable));
    }
}
