/*
 * Queries the platform for LAN device discovery data: a device registration code, the devices seen
 * on a given Wi-Fi network, and the Wi-Fi info of one device. A lazily created singleton builds
 * one request per call and gets a fresh AirlinkServiceInterface proxy from ApiServiceFactory. It
 * returns the call mapped by a PlatformObservableWrapper from the response type to the result
 * type. The methods share no state and need no call order.
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.AirlinkServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.airlink.GetDeviceRegCodeRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetSerialWifiInfoRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetWifiDevicesRequest;
import com.velravik.sdk.platform.response.v5.airlink.GetDeviceRegCodeResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;
import com.velravik.sdk.platform.result.v5.airlink.GetDeviceRegCodeResult;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * 局域网搜索相关服务接口
 */

public class AirlinkService extends ModuleService {
    /**
     * volatile pairs with the double-checked lock in getService, so a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    private static volatile AirlinkService mService;

    public static AirlinkService getService() {
        if (mService == null) {
            synchronized (AirlinkService.class) {
                if (mService == null) {
                    mService = new AirlinkService();
                }
            }
        }
        return mService;
    }

    /**
     * 获取注册码
     *
     * @param appType 应用类型
     */
    public Observable<GetDeviceRegCodeResult> getDeviceRegCode(int appType) {

        // A new proxy is made on each call; nothing is cached in the service.
        AirlinkServiceInterface airlinkServiceInterface = new ApiServiceFactory<>(AirlinkServiceInterface.class).createRxService();
        GetDeviceRegCodeRequest request = new GetDeviceRegCodeRequest(appType);
        return new PlatformObservableWrapper<GetDeviceRegCodeResponse, GetDeviceRegCodeResult>(airlinkServiceInterface
                .getDeviceReg(request), request, true) {
        }.get();
    }

    /**
     * 获取局域网Wi-Fi中的设备列表
     *
     * @param sipType 类型
     * @param ssid    wifi名称
     * @param bssid   wifi的bssid
     */
    public Observable<GetWifiDevicesResult> getDevicesInTargetWifi(int sipType, String ssid, String bssid) {

        AirlinkServiceInterface airlinkServiceInterface = new ApiServiceFactory<>(AirlinkServiceInterface.class).createRxService();
        // ssid and bssid are passed through as given, together with sipType, to select the network
        // to list devices for.
        GetWifiDevicesRequest request = new GetWifiDevicesRequest(sipType, ssid, bssid);
        return new PlatformObservableWrapper<GetWifiDevicesResponse, GetWifiDevicesResult>(airlinkServiceInterface
                .getWifiDevices(request), request, true) {
        }.get();
    }

    /**
     * 获取设备的wifi信息
     *
     * @param sipType 类型
     * @param sid     设备的id
     * @param ssid    wifi的ssid名称
     * @param bssid   wifi的bssid
     * @param token   token
     * @param country 设备所在的域
     */
    public Observable<GetSerialWifiInfoResult> getSerialWifiInfo(int sipType, String sid, String ssid, String bssid,
                                                                 String token, int[] country) {

        AirlinkServiceInterface airlinkServiceInterface = new ApiServiceFactory<>(AirlinkServiceInterface.class).createRxService();
        // token and the country array travel in the request unchanged; this service does not check
        // them.
        GetSerialWifiInfoRequest request = new GetSerialWifiInfoRequest(sipType, sid, ssid, bssid, token, country);
        return new PlatformObservableWrapper<GetSerialWifiInfoResponse, GetSerialWifiInfoResult>(airlinkServiceInterface
                .getSerialWifiInfo(request), request, true) {
        }.get();
    }
}
