/*
 * Supplies the home screen's data as RxJava 3 Observables. These cover ad attention info and
 * banner ads built from the device locale and app version, the device list served from DeviceCache
 * with an optional remote refresh, and online status for the cached devices. The only shared state
 * is the DeviceCache singleton. Whether the cache is empty is checked when each method is called,
 * not when its Observable is subscribed.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.rxhelper.RxBridge;
import android.content.Context;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.app.GetAdAttentionInfoResponse;
import com.velravik.sdk.platform.result.app.GetAdAttentionInfoResult;
import com.velravik.sdk.platform.result.app.GetAdListResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceOnlineInfoResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeModelImpl implements AdContract.Model {
    private static final String TAG = "HomeFregmentModelImpl";

    @Override
    public Observable<GetAdAttentionInfoResult> getAdAttentionInfo(Context context, int[] attentionKeys) {
        // Country and language come from the resource configuration's locale, so the request
        // follows the current UI locale.
        Locale locale = context.getResources().getConfiguration().locale;
        String area = locale.getCountry();
        String language = locale.getLanguage();
        String version = DeviceInfoUtils.getAppVersionName(context);
        // The beta flag is 1 only when the stored debug preference betaChannelOpenState is true;
        // it falls back to 0 when the preference is missing.
        boolean isOpenDebug = PrefStore.getBooleanFrom("debugConfigure", "betaChannelOpenState", false);
        int beta = isOpenDebug ? 1 : 0;

        int appType = Velravik.get().getBuilder().getApiType().getNum();
        return Velravik.get().getAdService().getAttentionInfos(
                        111,
                        beta,
                        area,
                        language,
                        "",
                        version,
                        appType,
                        attentionKeys
                )
                .onErrorReturn(throwable -> {
                    // Any error ends here: the stream emits one result wrapping a newly built
                    // empty response and then completes, so subscribers never receive onError from
                    // this call.
                    Log.i(TAG, "getAttentionInfos throwable " + throwable);
                    GetAdAttentionInfoResponse response = new GetAdAttentionInfoResponse();
                    return new GetAdAttentionInfoResult(response);
                });
    }

    @Override
    public Observable<List<Device>> getDeviceList2(boolean refreshDevice, boolean cacheOnly) {
        // cacheOnly takes priority over refreshDevice, and fromCallable defers the cache read
        // until subscription.
        if (cacheOnly) {
            return Observable.fromCallable(() -> DeviceCache.getInstance().getAllDevices());
        } else {
            boolean isCacheEmpty = DeviceCache.getInstance().isEmpty();
            boolean needRemoteRefresh = refreshDevice;
            // The remote call runs when the cache is empty at call time or a refresh is requested;
            // otherwise the cached list is returned without any network access.
            if (isCacheEmpty || needRemoteRefresh) {
                return Velravik.get().getPlatformDeviceService()
                        .getDeviceList(1890, 1, Integer.MAX_VALUE)
                        .flatMap(new Function<GetDeviceListResult, Observable<List<Device>>>() {
                            @Override
                            public Observable<List<Device>> apply(GetDeviceListResult getDeviceListResult) {
                                // deviceIds is filled from the remote result, but it is used only
                                // for the count written to the log below.
                                List<String> deviceIds = new ArrayList<>();
                                List<Device> deviceList = getDeviceListResult.getDeviceList();
                                if (deviceList != null && !deviceList.isEmpty()) {
                                    for (Device device : deviceList) {
                                        deviceIds.add(device.getDeviceId());
                                    }
                                }
                                Log.i(TAG, "getDevices flatMap " + deviceIds.size());
                                Log.i(TAG, "getDevices return ");
                                // The emitted list is read from DeviceCache after the remote
                                // result arrives; it is not taken from that result.
                                return Observable.fromCallable(() -> fetchCachedDevices());
                            }

                            private List<Device> fetchCachedDevices() throws Exception {
                                return DeviceCache.getInstance().getAllDevices();
                            }
                        });
            } else {
                return Observable.fromCallable(() -> DeviceCache.getInstance().getAllDevices());
            }
        }
    }

    @Override
    public Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo2() {
        // The cache is read when this method is called, not when the Observable is subscribed.
        List<Device> deviceList = DeviceCache.getInstance().getAllDevices();
        if (deviceList != null && deviceList.size() > 0) {
            List<String> uidList = new ArrayList<>();
            for (Device device : deviceList) {
                uidList.add(device.getDeviceId());
            }
            // All cached device ids are sent in one request, and the returned stream is adapted to
            // RxJava 3 through RxBridge.toV3.
            return RxBridge.toV3(DeviceInfoService.getDeviceInfoService()
                    .getDeviceOnlineInfo(124, uidList));
        } else {
            // With no cached devices, the Observable completes at once without emitting anything.
            return Observable.empty();
        }
    }

    @Override
    public Observable<GetAdListResult> getAdList(Context context, int cityId, int recommandUserId) {
        Locale locale = context.getResources().getConfiguration().locale;
        String area = locale.getCountry();
        String language = locale.getLanguage();
        String version = DeviceInfoUtils.getAppVersionName(context);

        // Unlike getAdAttentionInfo, no onErrorReturn is attached here, so service errors reach
        // the subscriber.
        Observable<GetAdListResult> result = Velravik.get()
                .getAdService()
                .getBannerAdsList(
                        123,
                        area,
                        language,
                        version,
                        cityId,
                        recommandUserId
                );
        return result;
    }
}
