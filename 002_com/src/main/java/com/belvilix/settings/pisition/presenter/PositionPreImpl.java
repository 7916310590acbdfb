/*
 * Sets a device's room name in two chained asynchronous steps. First it binds the smart-home
 * service for the plugin package. Only inside the bind success callback does it call
 * setDeviceRoomName with the same device id and position. A failure at either step reaches the
 * view as onSetPositionFail. Success hands the requested position back through onSetPositionSucc.
 */
package com.belvilix.settings.pisition.presenter;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.belvilix.settings.pisition.view.IPositionView;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

public class PositionPreImpl implements IPositionPresenter {

    /**
     * Set once by the constructor and not reassigned or null-checked, so every callback reports to
     * this same view.
     */
    IPositionView positionView;

    public PositionPreImpl(IPositionView positionView) {
        this.positionView = positionView;
    }

    @Override
    public void setPosition(String deviceId, String position, Context context) {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(context, "com.garviza.video.plugin", new ICallback() {
            @Override
            public void onSuccess(int code, String result, String resultMsg) {
                Log.w("PositionPreImpl", "bind ok");
                // The manager is fetched again with the same AIDL token. The room-name request is
                // sent only after binding has succeeded, so a bind failure never reaches this
                // call.
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).setDeviceRoomName(deviceId, position, new ICallback() {
                    @Override
                    public void onSuccess(int code, String result, String resultMsg) {
                        Log.w("PositionPreImpl", "setDeviceRoomName ok");
                        // Echoes the position the caller passed in, not a value read back from the
                        // service.
                        positionView.onSetPositionSucc(position);
                    }

                    @Override
                    public void onFailure(int code, String result, String resultMsg) {
                        Log.w("PositionPreImpl", "setDeviceRoomName onFailure");
                        positionView.onSetPositionFail();
                    }
                });
            }

            @Override
            public void onFailure(int code, String result, String resultMsg) {
                Log.w("PositionPreImpl", "bind onFailure");
                positionView.onSetPositionFail();
            }
        });
    }
}
