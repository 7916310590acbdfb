package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;

/**
 * Deletes a device in the cloud: the user's own device directly, the user's sub-device through its
 * hub, a shared device by leaving the share. The view hears onDeviceDeleted or onDeleteFailed on
 * the main thread.
 */
public class DeleteDevicePresenter implements DeleteDeviceContract.Presenter {
    private static final String TAG = "DeleteDevicePresenter";
    private final DeleteDeviceContract.View view;

    public DeleteDevicePresenter(DeleteDeviceContract.View view) {
        this.view = view;
    }

    @Override
    public void deleteDevice(String deviceId) {
        Log.i(TAG, "deleteDevice " + deviceId);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device) && !DeviceHelper.isSubDevice(device)) {
            DeviceInfoService.getDeviceInfoService().delDevice(deviceId)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> view.onDeviceDeleted(), this::onDeleteError);
        } else if (DeviceHelper.isMyDevice(device)) {
            HubFunc hubFunc = new HubFunc();
            try {
                hubFunc.install(DeviceCache.getInstance().getDevice(device.getHubDeviceId()));
            } catch (NotSupportFuncException e) {
                Log.e(TAG, "HubFunc install error", e);
            }
            hubFunc.deleteSubDevice(1, deviceId)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> view.onDeviceDeleted(), this::onDeleteError);
        } else {
            DeviceInfoService.getDeviceInfoService().delSharedDevice(1, deviceId)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> view.onDeviceDeleted(), this::onDeleteError);
        }
    }

    private void onDeleteError(Throwable throwable) {
        Log.e(TAG, "deleteDevice error", throwable);
        view.onDeleteFailed(throwable.toString());
    }
}
