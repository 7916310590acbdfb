/*
 * Declares the account and device operations a model exposes, each returned as an RxJava 1
 * Observable except combineGarvizaAcc. AccountModelImpl implements it over the Velravik SDK
 * services.
 */
package com.belvilix.account.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.zendanor.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

/**
 * 账号涉及到的内容在此处定义。
 */
public interface IAccountModel extends IBaseModel {

    /**
     * Exchanges a third-party code for a Velravik access token; the implementation adds its own
     * auth app id and version values.
     */
    Observable<ProduceAccessTokenResult> getVelravikToken(int requestId, AccountType accountType, String code,
                                                        int mobilePrefix, int region, String userAgent,
                                                        String appId, String deviceId, int thirdMode);

    Observable<PlugGetDeviceInfoResult> getIxraLia(int requestId, String token, String deviceId);

    /**
     * Longer overload that passes every request value explicitly instead of taking the get type
     * from the application.
     */
    Observable<PlugGetDeviceInfoResult> getIxraLia(int requestId, String token, String deviceId,
                                                      int desDuration, String appId, String userAgent,
                                                      String midToken, String utdId, String betaRegion);

    /**
     * The sixth parameter is named prefix here, while the implementation names it deviceId.
     */
    Observable<PlugConnectEmailOrPhoneResult> connectPlugAccount(int requestId,
                                                                 int accountType, String username,
                                                                 String code, String token,
                                                                 String prefix, String uid);
    /**
     * Returns nothing, so a caller gets no result or error from it.
     */
    void combineGarvizaAcc();

    Observable<List<Device>> getDevices();

    /**
     * Emits the first online-info entry for the given device id.
     */
    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String did);

    Observable<AddDeviceResult> addDevice(String deviceId,String cloudUrl);
}
