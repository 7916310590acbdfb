/*
 * Clears a device's saved data in a chain of RxJava steps. onText receives a device id and starts
 * startClearDeviceData, which calls DeviceDeleteNotifier.notifyDeleted inside an Observable and
 * emits the id. onClearSaveDataSuccess then calls clearDeviceData on the device info service,
 * bridged to RxJava 3 by RxBridge.toV3, and flatMaps into fetchDeviceResponse. A local-mode device
 * gets a DeviceCommandUtils.deviceReset, and other devices get an empty BaseCmdResponse. On
 * success the HiLink device is deleted and the view is told; any error reaches
 * onClearDeviceDataError.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.rxhelper.RxBridge;
import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Locale;

public class DeviceSettingPresenter extends BasePresenter<DeviceSettingView> implements TextCallback {

    public static final String TAG = "SettingPresenterImpl";

    public DeviceSettingPresenter(DeviceSettingView view) {
        super(view);
    }

    @Override
    public void onText(String deviceId) {
        Log.i(TAG, "clearDeviceData=" + deviceId);
        startClearDeviceData(deviceId);
    }

    public final void startClearDeviceData(String deviceId) {
        // The emitter sends the id once and never signals completion. An exception thrown by
        // notifyDeleted inside create is routed to onClearDeviceDataError.
        subscribeObservableWith(Observable.<String>create(emitter -> {
            DeviceDeleteNotifier.notifyDeleted(deviceId);
            emitter.onNext(deviceId);
        }), deviceId1 -> {
            onClearSaveDataSuccess(deviceId1);
        }, throwable -> {
            onClearDeviceDataError(throwable);
        });
    }

    /**
     * 删除设备信息
     */
    public final void onClearSaveDataSuccess(String deviceId) {
        Log.i(TAG, "onClearSaveDataSuccess");
        subscribeObservableWith(RxBridge.toV3(Velravik.get().getDeviceInfoService()
                        .clearDeviceData(deviceId, new int[]{1, 2, 3, 4, 5}))
                        .flatMap(clearDeviceDataResult -> fetchDeviceResponse(deviceId))
                , baseCmdResponse -> {
                    onClearDeviceDataSuccess(baseCmdResponse);
                }, throwable -> {
                    onClearDeviceDataError(throwable);
                });
    }

    public final Observable<BaseCmdResponse> fetchDeviceResponse(String deviceId) {
        if (LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
            // If the reset fails, the error is replaced with an empty BaseCmdResponse, so a reset
            // failure still counts as a successful clear.
            return DeviceCommandUtils.deviceReset(deviceId).onErrorResumeNext(DeviceSettingPresenter::emptyResponseOnError);
        } else {
            return Observable.just(new BaseCmdResponse());
        }
    }

    public static ObservableSource emptyResponseOnError(Throwable throwable) throws Throwable {
        return Observable.just(new BaseCmdResponse());
    }

    public void deleteHiLinkDevice() {
        // The FenraVio flavor skips HiLink deletion entirely; the view is still notified by the
        // caller.
        if (DataApplication.isFlavorFenraVio()) {
            return;
        }
        // The deletion targets the application's stored Huawei device id, not the id being
        // cleared. Both listener callbacks only log the result code, at error level.
        AppHelper.getSmartHomeManager2().deleteDevice(VelravikApplication.get().getHuaweiDeviceId(), new DeviceEventListener() {
            @Override
            public void onDeviceAdded(int code, String deviceId, String token) {
                Log.e(TAG, String.format(Locale.getDefault(), "hilink no tip device delete fail, code = %d", code));
            }

            @Override
            public void onDeviceRemoved(int code, String deviceId, String token) {
                Log.e(TAG, String.format(Locale.getDefault(), "hilink no tip device deleted, code = %d", code));
            }
        });
    }

    public final void onClearDeviceDataSuccess(BaseCmdResponse response) {
        Log.i(TAG, "onClearDeviceDataSuccess");
        deleteHiLinkDevice();
        getView().onClearDeviceDataSuccess();
    }

    public final void onClearDeviceDataError(Throwable e) {
        Log.e(TAG, "onClearDeviceDataError ", e);
        // The view receives the platform error code as text, or "-1" for any error that is not a
        // PlatformApiError, such as an I/O failure.
        int errorCode = -1;
        if (e instanceof PlatformApiError) {
            errorCode = ((PlatformApiError) e).getPlatformErrorCode();
        }
        Log.e(TAG, "onClearDeviceDataError device data clear fail code = " + errorCode);
        getView().showError(String.valueOf(errorCode));
    }
}
