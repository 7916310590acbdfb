/*
 * Presenter contract that reports a doorbell action for a device and session at a given date
 * string.
 */
package com.velravik.video.player.category.doorbell.presenter;

import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.video.base.mvp.IBasePresenter;

public interface DoorBellPresenter extends IBasePresenter {
    void reportDoorBellState(int deviceType,String deviceId,String sessionId,String date, DoorbellAction action);
    
}
