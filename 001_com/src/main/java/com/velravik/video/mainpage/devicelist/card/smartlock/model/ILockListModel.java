/*
 * Model for a lock list card returning RxJava 1 Observables: one checks the initial password state
 * for a list of device ids under one product type, the other fetches one device's lock
 * configuration.
 */
package com.velravik.video.mainpage.devicelist.card.smartlock.model;

import com.velravik.sdk.iotdevice.func.smartlock.entity.SmartLockConfig;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

public interface ILockListModel extends IBaseModel{

    Observable<CheckUserDevPwdNilResult> checkDevInitPwd(int productType, List<String> devIds);

    Observable<SmartLockConfig> getProductConfig(String devId);
}
