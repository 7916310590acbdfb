/*
 * Controls a device's garage door through the IoT device service. setId looks the device up in
 * DeviceCache, and each garage call passes that device to the SDK's garage door function. Opener
 * mode results go to the registered ControlManagerCallBack, door state results are stored in
 * garageState for getGarageState, and control commands report their outcome only to the log. setId
 * must run before any garage call, because the device field starts null.
 */
package com.velravik.video.player.model.impl;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.constant.GarageDoorState;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageOpenerModeResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.player.model.ControlManager;

public class ActionControlManager extends ControlManager {

    /**
     * Null until the first getGarageDoorState reply arrives, and set to Unknown when that request
     * fails.
     */
    public GarageDoorState garageState;

    /**
     * May be null; both opener mode handlers check it before use.
     */
    public ControlManagerCallBack actionCallBack;

    /**
     * 控制车库
     */
    @Override
    public void controlGarageDoor(int oldDoorControlType) {
        super.controlGarageDoor(oldDoorControlType);
        // oldDoorControlType reaches only the empty base method; the SDK gets the fixed first
        // argument 1, and success or failure is only logged, with no callback.
        Velravik.get().getIotDeviceService().getGarageDoorFunc(device).controlGarageDoor(1, new GarageDoorFunc.GarageDoorHandler() {
            @Override
            public void onFailed(int i) {
                Log.d("controlGarageDoor", "control error");
            }

            @Override
            public void onSuccess(BaseGarageDoorResult baseGarageDoorResult) {
                ControlGarageDoorResult cgdResult = (ControlGarageDoorResult) baseGarageDoorResult;
                Log.d("controlGarageDoor", "ControlGarageDoorResult " + cgdResult.toString());
            }
        });

    }

    /**
     * 获取开关形式
     */
    @Override
    public void getGarageDoorOpenerMode() {
        super.getGarageDoorOpenerMode();
        Velravik.get().getIotDeviceService().getGarageDoorFunc(device).getGarageDoorOpenerMode(1, device, new GarageDoorFunc.GarageDoorHandler() {
            @Override
            public void onFailed(int i) {
                Log.d("getGarageDoorOpenerMode", "errCode==" + i);
                // Both outcomes go to actionCallBack when one is set; without one the reply is
                // only logged.
                if (actionCallBack != null) actionCallBack.handlerFailed(i);
            }

            @Override
            public void onSuccess(BaseGarageDoorResult baseGarageDoorResult) {
                GetGarageOpenerModeResult cgdResult = (GetGarageOpenerModeResult) baseGarageDoorResult;
                Log.d("getGarageDoorOpenerMode", "cgdResult:" + cgdResult.toString());
                if (actionCallBack != null) actionCallBack.handlerSuccess(baseGarageDoorResult);
            }
        });
    }


    @Override
    public void getGarageDoorState() {
        super.getGarageDoorState();
        Velravik.get().getIotDeviceService().getGarageDoorFunc(device).getGarageDoorState(1, new GarageDoorFunc.GarageDoorHandler() {
            @Override
            public void onFailed(int i) {
                // This method makes no callback; callers read the result later through
                // getGarageState, which keeps its old value until one of these handlers runs.
                setGarageDoorState(GarageDoorState.Unknown);
                Log.d("GarageDoorStatus", "errCode==" + i);
            }

            @Override
            public void onSuccess(BaseGarageDoorResult baseGarageDoorResult) {
                GetGarageDoorStateResult cgdResult = (GetGarageDoorStateResult) baseGarageDoorResult;
                // On success the state reported by the device replaces the stored value.
                setGarageDoorState(cgdResult.getState());
                Log.d("GarageDoorStatus", cgdResult.getState().getIntVal() + "");
            }
        });
    }


    @Override
    public void newControlGarageDoor(int doorControlType) {
        super.newControlGarageDoor(doorControlType);
        // Unlike controlGarageDoor, this passes doorControlType on, but gives no handler, so the
        // outcome is not reported.
        Velravik.get().getIotDeviceService().getGarageDoorFunc(device).newGarageDoorControl(1, doorControlType, device);
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        // Every garage call in this class uses this device, so this lookup has to happen first.
        device = DeviceCache.getInstance().getDevice(id);
    }

    public GarageDoorState getGarageState() {
        return garageState;
    }

    public void setActionCallBack(ControlManagerCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    public void setGarageDoorState(GarageDoorState garageDoorState) {
        this.garageState = garageDoorState;
    }

    public interface ControlManagerCallBack {
        void handlerFailed(int errCode);

        void handlerSuccess(BaseGarageDoorResult result);
    }

}
