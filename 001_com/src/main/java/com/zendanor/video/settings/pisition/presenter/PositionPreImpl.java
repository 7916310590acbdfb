/*
 * Passes a room-name change for a device to the smart-home manager and reports the result to an
 * IPositionView. setPosition makes the request, and the callback calls the view's success or
 * failure method.
 */
package com.zendanor.video.settings.pisition.presenter;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.zendanor.video.settings.pisition.view.IPositionView;

public class PositionPreImpl implements IPositionPresenter {
    IPositionView positionView;

    public PositionPreImpl(IPositionView activity) {
        positionView = activity;
    }


    @Override
    public void setPosition(final String deviceId, final String deviceRoomName) {
        AppHelper.getSmartHomeManager().setDeviceRoomName(deviceId, deviceRoomName, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int code, String msg, String aidlToken) {
                // The view gets the name that was requested, not any value from the callback.
                positionView.onSetPositionSucc(deviceRoomName);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String deviceId) {
                positionView.onSetPositionFail();
            }
        });
    }
}
