/*
 * Exposes the device-adding backend calls as observables. Each public method builds a fresh rx
 * client for ApAddDeviceInterface from ApiServiceFactory and packs its arguments into one request
 * object. It then passes the interface's observable and that request to PlatformObservableWrapper,
 * whose get() yields the typed result. The methods share no state beyond the lazily created
 * singleton, so they can be called in any order, and two of them hand the wrapped stream to
 * RxBridge.toV1 for RxJava 1 callers.
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.ApAddDeviceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.aplink.DeviceCheckIsAddedRequest;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkInfoByQrInfoRequest;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkRegCodeRequest;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkSSIDInfoRequest;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkSSIDRegexRequest;
import com.velravik.sdk.platform.request.v5.aplink.GetDevicesRequest;
import com.velravik.sdk.platform.request.v5.aplink.SSIDPlatformInfo;
import com.velravik.sdk.platform.request.v5.aplink.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.v5.aplink.UserDeviceAddV2Request;
import com.velravik.sdk.platform.response.v5.aplink.DeviceCheckIsAddedResponse;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkInfoByQrInfoResponse;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkRegCodeResponse;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkSSIDInfoResponse;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkSSIDRegexResponse;
import com.velravik.sdk.platform.response.v5.aplink.GetDevicesResponse;
import com.velravik.sdk.platform.response.v5.aplink.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.v5.aplink.UserDeviceAddV2Response;
import com.velravik.sdk.platform.result.v5.aplink.DeviceCheckIsAddedResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkInfoByQrInfoResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkRegCodeResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDInfoResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDRegexResult;
import com.velravik.sdk.platform.result.v5.aplink.GetDeviceResult;
import com.velravik.sdk.platform.result.v5.aplink.UserDeviceAddResult;
import com.velravik.sdk.platform.result.v5.aplink.UserDeviceAddV2Result;
import com.velravik.sdk.rxhelper.RxBridge;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class AplinkService extends ModuleService {

    /**
     * Written in getService under a lock; volatile makes the fully constructed instance visible to
     * threads that read it without locking.
     */
    private static volatile AplinkService mService;

    public static AplinkService getService(){
        // Double-checked locking: the unlocked test skips synchronization once the instance
        // exists, and the second test inside the lock stops two threads that both saw null from
        // each building one.
        if (mService == null){
            synchronized (AplinkService.class){
                if (mService == null){
                    mService = new AplinkService();
                }
            }
        }
        return mService;
    }

    public Observable<Dipv2GetAplinkSSIDInfoResult> GetAplinkSSIDInfo(List<SSIDPlatformInfo> ssidPlatformInfos){
        // A new client is created on every call rather than cached in a field, so nothing carries
        // over between requests.
        ApAddDeviceInterface aadi = new ApiServiceFactory<>(ApAddDeviceInterface.class).createRxService();
        final Dipv2GetAplinkSSIDInfoRequest request = new Dipv2GetAplinkSSIDInfoRequest(ssidPlatformInfos);
        // The trailing braces make an anonymous subclass, which records the response and result
        // type arguments in its generic superclass; every method in this class ends this way and
        // passes true as the third argument.
        return new PlatformObservableWrapper<Dipv2GetAplinkSSIDInfoResponse, Dipv2GetAplinkSSIDInfoResult>(aadi.dipv2getaplinkssidinfo(request), request, true){}.get() ;
    }

    public Observable<Dipv2GetAplinkInfoByQrInfoResult> dipv2GetAplinkInfoByQrInfo(String qr_id){
        ApAddDeviceInterface aadi = new ApiServiceFactory<>(ApAddDeviceInterface.class).createRxService();
        final Dipv2GetAplinkInfoByQrInfoRequest request = new Dipv2GetAplinkInfoByQrInfoRequest(qr_id);
        // The QR identifier goes into the request as given, with no parsing or null check here.
        return new PlatformObservableWrapper<Dipv2GetAplinkInfoByQrInfoResponse, Dipv2GetAplinkInfoByQrInfoResult>(aadi.dipv2GetAplinkInfoByQrInfo(request), request, true){}.get() ;
    }

    public Observable<Dipv2GetAplinkSSIDRegexResult> dipv2GetAplinkSSIDRegex(){
        ApAddDeviceInterface aadi = new ApiServiceFactory<>(ApAddDeviceInterface.class).createRxService();
        // The request is built with the fixed value 12, so callers cannot choose it.
        final Dipv2GetAplinkSSIDRegexRequest request = new Dipv2GetAplinkSSIDRegexRequest(12);
        return new PlatformObservableWrapper<Dipv2GetAplinkSSIDRegexResponse, Dipv2GetAplinkSSIDRegexResult>(aadi.dipv2GetAplinkSSIDRegex(request), request, true){}.get() ;
    }

    public Observable<Dipv2GetAplinkRegCodeResult> getAplinkRegcode(String regCode){
        ApAddDeviceInterface aadi = new ApiServiceFactory<>(ApAddDeviceInterface.class).createRxService();
        final Dipv2GetAplinkRegCodeRequest request = new Dipv2GetAplinkRegCodeRequest(regCode);
        // The interface method here is getAplinkRegcode, without the dipv2 prefix, while the
        // request and response types keep Dipv2 in their names.
        return new PlatformObservableWrapper<Dipv2GetAplinkRegCodeResponse, Dipv2GetAplinkRegCodeResult>(aadi.getAplinkRegcode(request), request, true){}.get() ;
    }

    public Observable<GetDeviceResult> getDevices(String filter){
        ApAddDeviceInterface aadi = new ApiServiceFactory<>(ApAddDeviceInterface.class).createRxService();
        // filter is forwarded unchanged; the result type is the singular GetDeviceResult despite
        // the plural request and response names.
        final GetDevicesRequest request = new GetDevicesRequest(filter);
        return new PlatformObservableWrapper<GetDevicesResponse, GetDeviceResult>(aadi.GetDevices(request), request, true){}.get() ;
    }

    public Observable<UserDeviceAddV2Result> userDeviceAddV2(String wifiName, String deviceName, String deviceType, String deviceSn){
        ApAddDeviceInterface aadi = new ApiServiceFactory<>(ApAddDeviceInterface.class).createRxService();
        // All four arguments are Strings, so swapping wifiName, deviceName, deviceType or deviceSn
        // would still compile but send the wrong fields.
        final UserDeviceAddV2Request request = new UserDeviceAddV2Request(wifiName, deviceName, deviceType, deviceSn);
        return new PlatformObservableWrapper<UserDeviceAddV2Response, UserDeviceAddV2Result>(aadi.userDeviceAddV2(request), request, true){}.get() ;
    }

    /** Whether these devices are already added, online and known to the cloud, as RxJava 1. */
    public rx.Observable<DeviceCheckIsAddedResult> deviceCheckIsAdded(List<String> deviceIds){
        ApAddDeviceInterface aadi = new ApiServiceFactory<>(ApAddDeviceInterface.class).createRxService();
        final DeviceCheckIsAddedRequest request = new DeviceCheckIsAddedRequest(deviceIds);
        // The conversion wraps the output of get(), so RxJava 1 subscribers receive the same
        // unwrapped result the RxJava 3 methods emit.
        return RxBridge.toV1(new PlatformObservableWrapper<DeviceCheckIsAddedResponse, DeviceCheckIsAddedResult>(aadi.DeviceCheckIsAdded(request), request, true){}.get());
    }

    /** Binds the device to the user under likeName, as RxJava 1. */
    public rx.Observable<UserDeviceAddResult> userDeviceAdd(String deviceId, String likeName){
        ApAddDeviceInterface aadi = new ApiServiceFactory<>(ApAddDeviceInterface.class).createRxService();
        final UserDeviceAddRequest request = new UserDeviceAddRequest(deviceId, likeName);
        // Same steps as deviceCheckIsAdded: build the request, wrap the call, then convert to
        // RxJava 1.
        return RxBridge.toV1(new PlatformObservableWrapper<UserDeviceAddResponse, UserDeviceAddResult>(aadi.userDeviceAdd(request), request, true){}.get());
    }
}
