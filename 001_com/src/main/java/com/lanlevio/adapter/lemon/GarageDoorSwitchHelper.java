package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.base.BaseHuaweiUIActivity;
import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageOpenerModeResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.player.category.garage.GarageInstallActivity;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;

/**
 * The garage door switch of the home list and the live page: new-protocol doors are driven only
 * once the opener reports motor installed and paired (else the install/pair prompt); older doors
 * are toggled at once. Same flow as GarageDoorFragment.
 */
public class GarageDoorSwitchHelper {
    private static final String TAG = "GarageDoorSwitchHelper";
    private static final GarageDoorSwitchHelper INSTANCE = new GarageDoorSwitchHelper();

    public static GarageDoorSwitchHelper getInstance() {
        return INSTANCE;
    }

    public void handleGarageDoorClick(String deviceId, final BaseHuaweiUIActivity activity) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        final GarageDoorFunc func = Velravik.get().getIotDeviceService().getGarageDoorFunc(device);
        if (!DeviceHelper.isNewGarageDoor(device)) {
            func.controlGarageDoor(1, new GarageDoorFunc.GarageDoorHandler() {
                @Override
                public void onFailed(int failedCode) {
                    Log.d(TAG, "controlGarageDoor error " + failedCode);
                }

                @Override
                public void onSuccess(BaseGarageDoorResult result) {
                    Log.d(TAG, "controlGarageDoor " + result);
                }
            });
            return;
        }
        activity.loading();
        func.getGarageDoorOpenerMode(1, device, new GarageDoorFunc.GarageDoorHandler() {
            @Override
            public void onFailed(int failedCode) {
                activity.cancelLoading();
                ToastUtil.showToast(activity, R.string.garage_door_get_motor_failed);
            }

            @Override
            public void onSuccess(BaseGarageDoorResult result) {
                activity.cancelLoading();
                GetGarageOpenerModeResult mode = (GetGarageOpenerModeResult) result;
                if (mode.getMotor_status() == 1 && mode.getMode_lock() == 1) {
                    func.newGarageDoorControl(1, 2, device);
                } else {
                    showNoInstallOrPair(activity, device, mode.getMotor_status() != 1 ? 0 : 1,
                            mode.getMotor_status(), mode.getMode_lock());
                }
            }
        });
    }

    private void showNoInstallOrPair(final BaseHuaweiUIActivity activity, final Device device, int type,
                                     final int motorStatus, final int modeLock) {
        boolean mine = DeviceHelper.isMyDevice(device);
        String title = activity.getString(type == 0 ? R.string.garage_door_no_install_title : R.string.garage_door_no_pair_title);
        String message = activity.getString(type == 0
                ? (mine ? R.string.garage_door_no_install_text : R.string.garage_door_no_install_text_shared)
                : (mine ? R.string.garage_door_no_pair_text : R.string.garage_door_no_pair_text_shared));
        InfoDialog.create(activity).setTitleText(title)
                .setInfoMessage(message)
                .setokButtonText(type == 0 ? R.string.install : R.string.garage_door_pair)
                .hasButtonOk(mine)
                .onDialogClick((infoDlg, view, button) -> {
                    if (button == InfoDialog.BUTTON.OK) {
                        GarageInstallActivity.startActivity(activity, device.getDeviceId(), motorStatus, modeLock);
                    }
                    infoDlg.dismiss();
                })
                .show();
    }
}
