/*
 * Declares the account presenter contract: token and third-party info requests, device message and
 * added-state checks, adding a device, cloud state and activity queries, and device list loading.
 * Only checkDeviceIsInList returns its answer directly; every other method returns void.
 */
package com.belvilix.account.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.zendanor.video.base.mvp.IBasePresenter;
import com.belvilix.main.constant.AchieveType;

import java.util.List;

public interface IAccountPresenter extends IBasePresenter {
    void getVelravikToken(int plaftId, AccountType accountTpye, String userName, int type, int countryCode, String code, String nickName, String headerUrl, int info);
    void checkDevMessage(String deviceId);
    void checkdeviceAddedState(String deviceId);
    void addDevice(String deviceId, String password);
    void getCloudState(String deviceId, AchieveType type);
    void getCloudActivity(String deviceId, String mAPPKey);
    boolean checkDeviceIsInList(List<Device> deviceList, String devId);
    void getIxraLiaInfo(int plaftId, String accessToken, String userName, int type, String code, String nickName, String headerUrl, String thirdUid, String info);
    /**
     * Shorter overload that takes only the platform id, access token and user name.
     */
    void getIxraLiaInfo(int plaftId, String accessToken, String userName);
    void getDeviceList();
}
