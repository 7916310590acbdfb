/*
 * Sends a reboot command for a cached device and reports the outcome to a DeviceSettingsPresenter
 * kept in the field named view. The result is observed on the main thread, and the subscription is
 * stored so release can dispose it. Because release also clears view, each callback checks view
 * for null first.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class DeviceRebootPresenter implements DeviceSettingsContract.DeviceSettingsView {

    public DeviceSettingsContract.DeviceSettingsPresenter view;
    public final String version = "1.0.170117";
    public Disposable disposable;

    public DeviceRebootPresenter(DeviceSettingsContract.DeviceSettingsPresenter view) {
        this.view = view;
    }

    /**
     * Returns silently when the device is not cached; otherwise channel becomes the request's
     * ch_no, and the restart item state is set before the command is sent.
     */
    @Override public void showDeviceName(final String deviceId, int channel) {
        Device device = getDevice(deviceId);
        if (device == null) return;
        DeviceRebootRequest request = new DeviceRebootRequest();
        request.setCh_no(channel);
        view.setItemState(R.string.device_restart_now, true);
        Velravik.get().getDeviceSdk().command().deviceReboot(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseCmdResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The device-reset operation is reported as soon as the subscription
                        // starts, before any response arrives.
                        disposable = d;
                        DeviceCommandUtils.reportDeviceOperation(deviceId, (AROperetionType.DEVICE_RESET));
                    }
                    @Override
                    public void onNext(BaseCmdResponse response) {
                        // Success and failure both call onRetry; success then calls
                        // onLoadFinished, while failure shows the error message.
                        if (view != null) { view.onRetry(); view.onLoadFinished(); }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) { view.onRetry(); view.showMessage(e.getMessage()); }
                    }
                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Disposes a pending reboot command and drops the view; the screen calls it from onDestroy.
     */
    public void release() {
        if (disposable != null) disposable.dispose();
        view = null;
    }

    public final Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

}
