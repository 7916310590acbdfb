/*
 * Declares the presenter calls behind the account screens: cloud state and activity lookups,
 * obtaining a token, listing and adding devices, checking device messages, and fetching info
 * either alone or together with device credentials and a device list. Only checkDeviceIsInList
 * returns a value; every other method returns nothing.
 */
package com.zendanor.video.account.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.zendanor.video.base.mvp.IBasePresenter;
import com.velravik.video.cloud.constant.AchieveType;

import java.util.List;

public interface IAccountPresenter extends IBasePresenter {

    void getCloudState(String deviceID, AchieveType type);

    void checkdeviceAddedState(String deviceID);

    void getCloudActivity(String channeldID,String productID);

    void getVelravikToken(int cloud_store_uuid, AccountType account_type, String username, int areacode, int account, String access_token, String velravik_user_id, String phone_area_code, int mulity_type);

    void getDeviceList();

    boolean checkDeviceIsInList(List<Device> deviceList, String deviceID);

    /**
     * Overload that also carries a device ID, password and device list, alongside the
     * three-argument form below.
     */
    void getIxraLiaInfo(int id, String saasToken, String accessToken,String deviceID,String devicePwd,List<PlugDevInfo> list);

    void getIxraLiaInfo(int id, String saasToken, String accessToken);

    void addDevice(String deviceID,String devicePwd);

    void checkDevMessage(String deviceID);

}
