/*
 * Declares the account model contract, which extends IBaseModel. It covers getting a platform
 * token, reading device info one at a time or as a list, linking a third-party account, listing
 * the account's devices, checking one device's online state and adding a device. Every data method
 * returns an RxJava 1 Observable, so results and errors reach the caller through a subscriber. One
 * member returns nothing.
 */
package com.zendanor.video.account.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoListResponse;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;
import com.zendanor.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

public interface IAccountModel extends IBaseModel {
    /**
     * Implementations forward these values by position, so swapping same-typed arguments such as
     * token and refreshToken compiles but sends the wrong values.
     */
    Observable<ProduceAccessTokenResult> getVelravikToken(int source,
                                                        AccountType type,
                                                        String openId,
                                                        int expired,
                                                        int loginType,
                                                        String token,
                                                        String refreshToken,
                                                        String cryptKey,
                                                        int receiveMode);

    /**
     * Looks up one device's info for the given source, token and uid.
     */
    Observable<PlugGetDeviceInfoResult> getIxraLia(int sourceId, String token, String uid);

    /**
     * Looks up info for several devices at once using third-party cloud auth data.
     */
    Observable<PlugGetDeviceInfoListResult> getIxraLiaList(int sourceId,
                                                              ThirdCloudAuthData authData,
                                                              List<PlugDevInfo> devices);

    Observable<PlugGetDeviceInfoListResponse> getDeviceList(int source, ThirdCloudAuthData authData, List<PlugDevInfo> plugDevInfos);

    void combineGarvizaAcc();

    /**
     * The seven values are passed positionally; the implementing class forwards them in this same
     * order to its service.
     */
    Observable<PlugConnectEmailOrPhoneResult> connectPlugAccount(int sourceId,
                                                                 int userType,
                                                                 String openId,
                                                                 String code,
                                                                 String email,
                                                                 String phone,
                                                                 String token);

    /**
     * Takes no arguments; the implementation supplies fixed request values and emits the whole
     * list.
     */
    Observable<List<Device>> getDevices();

    /**
     * Emits the online state entry for the one device id given.
     */
    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId);

    /**
     * Emits the platform's result for adding the device under the given name.
     */
    Observable<AddDeviceResult> addDevice(String deviceId, String deviceName);
}
