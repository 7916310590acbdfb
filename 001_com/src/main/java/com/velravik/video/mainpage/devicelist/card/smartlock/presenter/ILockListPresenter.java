/*
 * Presenter actions for a lock list card: checking initial passwords for several devices,
 * obtaining and stopping lock state queries, and fetching a lock's type.
 */
package com.velravik.video.mainpage.devicelist.card.smartlock.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface ILockListPresenter extends IBasePresenter {

    void checkDevInitPwd(List<String> devids);

    void obtainLockStateOnTime(String devId);

    void stopObtainLockState();

    void getLockType(String devId);
}
