/*
 * Exposes client platform calls as RxJava Observables: region codes for addresses, the region
 * list, position info for coordinates, update checks, the app manual URL and the demo video
 * address. Every public method follows the same steps. It gets a ClientServiceInterface from a new
 * PlatformApiRetrofit, packs its arguments into the matching request object, and calls the
 * interface method of the same purpose to get an Observable of the raw response. It then gives
 * that Observable and the request to a PlatformObservableWrapper, whose get() supplies the
 * Observable of the result type. The methods keep nothing between calls, and the only shared state
 * is the instance held for getService().
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.ClientServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.client.AppUpdateCheckRequest;
import com.velravik.sdk.platform.request.v5.client.GetAppManualUrlRequest;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;
import com.velravik.sdk.platform.request.v5.client.GetDemoVideoAddressRequest;
import com.velravik.sdk.platform.request.v5.client.GetPosInfoRequest;
import com.velravik.sdk.platform.request.v5.client.GetRegionCodesRequest;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.velravik.sdk.platform.response.v5.client.GetAppManualUrlResponse;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;
import com.velravik.sdk.platform.response.v5.client.GetDemoVideoAddressResponse;
import com.velravik.sdk.platform.response.v5.client.GetPosInfoResponse;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;
import com.velravik.sdk.platform.result.v5.client.AppUpdateCheckResult;
import com.velravik.sdk.platform.result.v5.client.GetAppManualUrlResult;
import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetDemoVideoAddressResult;
import com.velravik.sdk.platform.result.v5.client.GetPosInfoResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;

import java.util.List;

import rx.Observable;

public class ClientService extends ModuleService {

    /**
     * Volatile so that a thread which reads a non-null value here also sees a fully built object,
     * which the unlocked first check in getService() depends on.
     */
    private static volatile ClientService mService;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check under the class lock stops two threads that both saw null from each creating
     * one.
     */
    public static ClientService getService() {
        if (mService == null) {
            synchronized (ClientService.class) {
                if (mService == null) {
                    mService = new ClientService();
                }
            }
        }
        return mService;
    }

    /**
     * 根据地址信息返回可能匹配的地区代码
     *
     * @param infos  地址信息
     */
    public Observable<GetCurrentRegionCodeResult> getCurrentRegionCode(int appId,
                                                                       List<GetCurrentRegionCodeRequest.AddressInfo> infos) {
        // A fresh Retrofit-backed interface object is built on each call, not kept in a field;
        // every method below does the same.
        ClientServiceInterface clientServiceInterface = new PlatformApiRetrofit<>(
                ClientServiceInterface.class).getRxCallService();
        // The infos list goes into the request as given, with no check here for null or empty.
        GetCurrentRegionCodeRequest request = new GetCurrentRegionCodeRequest(appId, infos);
        Observable<GetCurrentRegionCodeResponse> observable = clientServiceInterface
                .getCurrentRegionCode(request);
        // The empty braces make an anonymous subclass, so the two type arguments are written into
        // its generic superclass and can be read by reflection at runtime, which a plain new of a
        // generic class does not allow.
        PlatformObservableWrapper<GetCurrentRegionCodeResponse, GetCurrentRegionCodeResult>
                wrapper = new PlatformObservableWrapper<GetCurrentRegionCodeResponse, GetCurrentRegionCodeResult>(
                observable, request, true) {
        };
        return wrapper.get();
    }

    /**
     * 获取地区信息列表
     */
    public Observable<GetRegionCodesResult> getRegionCodes(int appId, Language
            displayLanguageSymbol) {
        ClientServiceInterface clientServiceInterface = new PlatformApiRetrofit<>(
                ClientServiceInterface.class).getRxCallService();
        // The Language value is passed to the request unchanged.
        GetRegionCodesRequest request = new GetRegionCodesRequest(appId, displayLanguageSymbol);
        Observable<GetRegionCodesResponse> observable = clientServiceInterface.getRegionCodes
                (request);
        PlatformObservableWrapper<GetRegionCodesResponse, GetRegionCodesResult> wrapper =
                new PlatformObservableWrapper<GetRegionCodesResponse, GetRegionCodesResult>
                        (observable, request, true) {
                };
        return wrapper.get();
    }

    /**
     * Sends the address type and the whole coordinate list in one request, with no null or empty
     * check on coors here.
     */
    public Observable<GetPosInfoResult> getPosInfo(int appId, AddressType addressType,
                                                   List<LocationBaseInfo> coors) {
        ClientServiceInterface clientServiceInterface = new PlatformApiRetrofit<>(
                ClientServiceInterface.class).getRxCallService();
        GetPosInfoRequest request = new GetPosInfoRequest(appId, addressType, coors);
        Observable<GetPosInfoResponse> observable = clientServiceInterface.getPosInfo(request);
        PlatformObservableWrapper<GetPosInfoResponse, GetPosInfoResult> wrapper = new
                PlatformObservableWrapper<GetPosInfoResponse, GetPosInfoResult>(observable,
                request, true) {
        };
        return wrapper.get();
    }

    /**
     * Passes all fourteen arguments to AppUpdateCheckRequest in declaration order. Several
     * neighbouring parameters share a type, such as the ints version, accountType and downloadType
     * and the run of Strings from androidVersion to appChannel. Swapping two of them at a call
     * site still compiles but sends the wrong values.
     */
    public Observable<AppUpdateCheckResult> appUpdateCheck(int appId, String packageName, int
            version, String versionName, int accountType, int[] channels, int downloadType,
                                                           String modelName, long releaseDate,
                                                           String androidVersion, String
                                                                   lang, String country,
                                                           String imei,
                                                           String appChannel) {
        ClientServiceInterface clientServiceInterface = new PlatformApiRetrofit<>(
                ClientServiceInterface.class).getRxCallService();
        AppUpdateCheckRequest request = new AppUpdateCheckRequest(appId, packageName, version,
                versionName, accountType,
                channels, downloadType, modelName, releaseDate, androidVersion, lang, country,
                imei, appChannel);
        // The interface call only yields the response Observable; the wrapper below turns it into
        // AppUpdateCheckResult.
        Observable<AppUpdateCheckResponse> observable = clientServiceInterface.appUpdateCheck
                (request);
        PlatformObservableWrapper<AppUpdateCheckResponse, AppUpdateCheckResult> wrapper = new
                PlatformObservableWrapper<AppUpdateCheckResponse, AppUpdateCheckResult>(
                observable, request, true) {
        };
        return wrapper.get();
    }

    /**
     * Only the app id goes into the request.
     */
    public Observable<GetAppManualUrlResult> getAppManualUrl(int appId) {
        ClientServiceInterface clientServiceInterface = new PlatformApiRetrofit<>(
                ClientServiceInterface.class).getRxCallService();
        GetAppManualUrlRequest request = new GetAppManualUrlRequest(appId);
        Observable<GetAppManualUrlResponse> observable = clientServiceInterface.getAppManualUrl
                (request);
        PlatformObservableWrapper<GetAppManualUrlResponse, GetAppManualUrlResult> wrapper = new
                PlatformObservableWrapper<GetAppManualUrlResponse, GetAppManualUrlResult>(
                observable, request, true) {
        };
        return wrapper.get();
    }

    /**
     * type is forwarded as a plain int with no range check in this method.
     */
    public Observable<GetDemoVideoAddressResult> getDemoVideoAddress(int appId, int type) {
        ClientServiceInterface clientServiceInterface = new PlatformApiRetrofit<>(
                ClientServiceInterface.class).getRxCallService();
        GetDemoVideoAddressRequest request = new GetDemoVideoAddressRequest(appId, type);
        Observable<GetDemoVideoAddressResponse> observable = clientServiceInterface
                .getDemoVideoAddress(request);
        PlatformObservableWrapper<GetDemoVideoAddressResponse, GetDemoVideoAddressResult>
                wrapper = new PlatformObservableWrapper<GetDemoVideoAddressResponse,
                GetDemoVideoAddressResult>(observable,
                request, true) {
        };
        return wrapper.get();
    }

}
