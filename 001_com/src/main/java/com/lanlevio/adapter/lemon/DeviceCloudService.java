/*
 * Declares cloud operations on devices, each returning an RxJava Observable: clearing the session,
 * requesting one numbered page of plug device info with third-party auth data, fetching a device's
 * added-online info, listing devices, connecting an email or phone to a device, and adding a
 * device with a verification value and password. Nothing runs until a caller subscribes to the
 * returned Observable.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoListResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface DeviceCloudService extends BaseRegView {

        void clearSession();

        Observable<PlugGetDeviceInfoListResult> getIxraLiaInfoList(int pageNo, ThirdCloudAuthData tickData,
                        List<PlugDevInfo> devList, boolean isPageStart);

        Observable<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfo(String devId);

        Observable<List<Device>> getDevices();

        Observable<PlugConnectEmailOrPhoneResult> connectEmailOrPhone(int type, int ln, String devId,
                        String connectEmail, String connectPhone, String diff,
                        String status);

        Observable<AddDeviceResult> addDevice2(String verification, String pwd);

}
