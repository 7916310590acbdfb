/*
 * Wires the shared control manager to the device cache and the SDK's garage-door function. setId
 * also looks the device up in the cache and stores it in the inherited device field.
 * controlGarageDoor builds its garage-door function from that field, so setId must run first for
 * the command to reach the device that matches the id.
 */
package com.zendanor.video.device.model.impl;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.device.model.ControlManager;

public class ActionControlManager extends ControlManager{
    @Override
    public void setId(String id) {
        super.setId(id);
        // The id is still passed to the superclass first, so any id bookkeeping there happens
        // before the cached device is resolved.
        device = DeviceCache.getInstance().getDevice(id);
    }

    @Override
    public void controlGarageDoor(int control) {
        super.controlGarageDoor(control);
        // A new garage-door function object is fetched on every call rather than kept, so a
        // changed device field takes effect on the next command.
        GarageDoorFunc garageDoorFunc = Velravik.get().getIotDeviceService().getGarageDoorFunc(device);
        garageDoorFunc.controlGarageDoor(1, new GarageDoorFunc.GarageDoorHandler() {
            @Override
            public void onSuccess(BaseGarageDoorResult result) {
                ControlGarageDoorResult controlGarageDoorResult = (ControlGarageDoorResult) result;
            }

            @Override
            public void onFailed(int statusCode) {

            }
        });
    }

    @Override
    public void setAudioState(MediaState state) {

    }
}
