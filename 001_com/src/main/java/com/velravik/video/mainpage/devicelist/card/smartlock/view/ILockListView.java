/*
 * Callbacks for a lock list card covering loading display, request errors, per-device
 * initial-password state, lock state and the lock type.
 */
package com.velravik.video.mainpage.devicelist.card.smartlock.view;

import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface ILockListView extends IBaseView{

    void showload();

    void dismissLoad();

    void onRequestError(String errorInfo);

    void onCheckInitPwdState(List<CheckUserDevPwdNilResult.UserDevPwdNil> userDevPwdNilList);

    /**
     * Lock state results and their errors both carry the device id, so the caller can tell which
     * device each belongs to.
     */
    void onGetLockStates(String devId, LockState lockState);

    void onGetLockStateErrors(String devId, String errror);

    void onGetLockType(SmartLockType lockType);
}
