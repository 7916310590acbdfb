/*
 * Resolves a main device's corrected id and gallery id, then requests the plug device list.
 * getIxraLiaInfo asks GalteTec whether every plug id has a cached corrected id and the main id has
 * a gallery id. If so, it replays the cached ids and requests the list at once. Otherwise it
 * chains the correction request, the gallery id lookup and the list request, each starting only
 * after the previous one emits. Corrections rename the caller's devInfos in place, flag the main
 * device and publish ids to DataApplication. mainDeviceId keeps the last corrected main id.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garviza.app.DataApplication;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.response.device.GetDeviceGalleryIdResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoListResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the main device id, its gallery id and the plug device list, skipping platform calls
 * when GalteTec and the stored gallery id already hold everything.
 */
public class IxraLiaInfoLoader extends RandomIntProvider {
    public final String tag = this.getClass().getSimpleName();

    /**
     * Reset to the raw id by getIxraLiaInfo and overwritten with the corrected id whenever a
     * correction step runs; getMainDeviceId reads it.
     */
    public String mainDeviceId = "";

    /**
     * Fills a new DeviceGalleryId from the first element of the response body, then passes it to
     * galteTec. It also saves the entry as JSON under the GALLERYID_ prefix that hasGalleryId
     * reads, and sets it on DataApplication. A null result or null response becomes an error in
     * the stream rather than a thrown exception.
     */
    private Observable handleGalleryIdResult(GalteTec galteTec, GetDeviceGalleryIdResult getDeviceGalleryIdResult) throws Throwable {
        Log.i(tag, "getDeviceGalleryId done");
        EventLogger.getInstance().startItem("VIDEO_PLAY", "缓存未命中，接口2调用");
        if (getDeviceGalleryIdResult != null){
            Log.d(tag, "getDeviceGalleryId getDeviceGalleryIdResult == " + getDeviceGalleryIdResult.toString());
            DeviceGalleryId deviceGalleryId = new DeviceGalleryId();
            GetDeviceGalleryIdResponse response = getDeviceGalleryIdResult.response;
            if (response != null){
                deviceGalleryId.d(response.body.get(0).device_id);
                deviceGalleryId.e(response.body.get(0).gallery_id);
                deviceGalleryId.f(response.body.get(0).prev_gallery_ids);
                galteTec.setGalleryId(deviceGalleryId);
                String galleryIdIdJson = new Gson().toJson(deviceGalleryId);
                AnalyticsTracker.putFenravioValue("GALLERYID_" + DeviceKeyFactory.sha256Hex(deviceGalleryId.a()), galleryIdIdJson);
                DataApplication.get().setDeviceGalleryId(deviceGalleryId);
                return Observable.just(true);
            } else {
                Log.e(tag,"(getDeviceGalleryIdResult != null), but null == getDeviceGalleryIdResult.response");
                return Observable.error(new NullPointerException("getDeviceGalleryIdResult.response = null"));
            }
        } else {
            Log.d(tag,"getDeviceGalleryId getDeviceGalleryIdResult == null");
            return Observable.error(new NullPointerException("getDeviceGalleryIdResult == null"));
        }
    }

    /**
     * A non-empty correction map is applied to devInfos, and the corrected main id becomes the
     * emitted value. A null or empty map fails the stream with a NullPointerException, which stops
     * the later gallery and list steps.
     */
    private Observable handleHilinkIdResult(String deviceId, List<PlugDevInfo> devInfos, boolean isRefreshShare, GalteTec galteTec, GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) throws Throwable {
        Log.i(tag, "getHilinkCorrectDeviceId done:" + getHilinkCorrectDeviceIdResult.response);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "缓存未命中，接口1调用");
        if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
            mainDeviceId = applyHilinkCorrectDeviceId(deviceId, devInfos, isRefreshShare, galteTec, getHilinkCorrectDeviceIdResult.response);
            return Observable.just(mainDeviceId);
        } else {
            Log.e(tag, "getHilinkCorrectDeviceId response is null");
            return Observable.error(new NullPointerException("getHilinkCorrectDeviceId response is null"));
        }
    }

    private ObservableSource loadIxraLiaInfo(String deviceId, List<PlugDevInfo> devInfos, boolean isRefreshShare, GalteTec galteTec, String hiLinkParam, boolean replace2Scan, Boolean cacheHitAll) throws Throwable {
        if (cacheHitAll) {
            // Ids are remapped from the cached corrected ids, as on the cache-miss path.
            HashMap<String, String> cachedIds = new HashMap<>();
            for (PlugDevInfo info : devInfos) {
                cachedIds.put(info.getDevice_id(), galteTec.getCachedValue(info.getDevice_id()));
            }
            // The main id is added even when it isn't in devInfos, so it is remapped too. A null
            // cached value leaves an id unchanged, because applyHilinkCorrectDeviceId skips empty
            // entries.
            cachedIds.put(deviceId, galteTec.getCachedValue(deviceId));
            mainDeviceId = applyHilinkCorrectDeviceId(deviceId, devInfos, isRefreshShare, galteTec, cachedIds);
            Log.d(tag, "getIxraLiaInfo cacheHitAll newMainDeviceId " + mainDeviceId);
            // Uses the cached corrected main id, the same key that isCacheHitAll found a gallery
            // id for.
            DataApplication.get().setDeviceGalleryId(galteTec.getGalleryIdFor(galteTec.getCachedValue(deviceId)));
            return fetchIxraLiaList(hiLinkParam, devInfos, replace2Scan);
        }
        // On a miss, the gallery id is fetched for the id the correction step emitted, not the raw
        // deviceId. An error at any step ends the stream before the list request.
        return fetchHilinkCorrectDeviceId(deviceId, devInfos, isRefreshShare, galteTec)
                .flatMap(curDeviceId -> {
                    return fetchGalleryId(curDeviceId, galteTec);
                })
                .flatMap(galleryIdReady -> {
                    return fetchIxraLiaList(hiLinkParam, devInfos, replace2Scan);
                });
    }

    /**
     * str is the privacy version from the first zip source; enabled records whether the list
     * result was non-null.
     */
    private OptionEntry buildZipResult(String str, PlugGetDeviceInfoListResult plugGetDeviceInfoListResult) throws Throwable {
        Log.i(tag, "Observable.zip:       " + str);
        OptionEntry entry = new OptionEntry();
        entry.setEnabled(plugGetDeviceInfoListResult != null);
        entry.setValue(str);
        return entry;
    }

    /**
     * Both checks run synchronously before the Observable is returned. For example, devInfos [A,
     * B] with only A cached stops at B and yields false without the gallery check. An empty
     * devInfos passes the loop, so only the main id's gallery id decides.
     */
    public final Observable<Boolean> isCacheHitAll(String deviceId, List<PlugDevInfo> devInfos, GalteTec galteTec) {
        boolean cacheHitAll = true;
        for (PlugDevInfo devInfo : devInfos) {
            if (galteTec.getCachedValue(devInfo.device_id) == null) {
                cacheHitAll = false;
                break;
            }
        }
        Log.d(tag, "getIxraLiaInfo  00 cacheHitAll=" + cacheHitAll);
        if (cacheHitAll) {
            if (galteTec.getGalleryIdFor(galteTec.getCachedValue(deviceId)) == null) {
                cacheHitAll = false;
            }
        }
        Log.d(tag, "getIxraLiaInfo cacheHitAll= " + cacheHitAll);
        return Observable.just(cacheHitAll);
    }

    /**
     * On a hit, hasGalleryId has already loaded the stored entry into galteTec and
     * DataApplication, so true is emitted without a request. Otherwise the platform call runs with
     * 5624 as given, and its reply is handled on the main thread.
     */
    public final Observable<Boolean> fetchGalleryId(String deviceId, GalteTec galteTec) {
        if (hasGalleryId(deviceId, galteTec)) {
            Log.i(tag, "HTTP.getDeviceGalleryId  no need");
            return Observable.just(true);
        }

        return PlatformDeviceService.getInstance().getDeviceGalleryId(5624, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(getDeviceGalleryIdResult -> handleGalleryIdResult(galteTec, getDeviceGalleryIdResult));
    }

    /**
     * Only the main id's format decides whether the platform is called. When no call is needed,
     * applyHilinkCorrectDeviceId still runs with no map: it keeps every id but flags the main
     * device and publishes the list. The request carries only the plug ids, so the main id is sent
     * only if it also appears in devInfos.
     */
    public final Observable<String> fetchHilinkCorrectDeviceId(String deviceId, List<PlugDevInfo> devInfos, boolean isRefreshShare, GalteTec galteTec) {
        if (!needsHilinkCorrection(deviceId)) {
            Log.i(tag, "HTTP.getHilinkCorrectDeviceId  no need");
            mainDeviceId = applyHilinkCorrectDeviceId(deviceId, devInfos, isRefreshShare, galteTec, null);
            return Observable.just(mainDeviceId);
        }
        
        Log.i(tag, "HTTP.getHilinkCorrectDeviceId  start");
        List<String> deviceIds = new ArrayList<>();
        for (PlugDevInfo info : devInfos) {
            deviceIds.add(info.getDevice_id());
        }
        return PlatformDeviceService.getInstance().getHilinkCorrectDeviceId(1, deviceIds)
                .flatMap(getHilinkCorrectDeviceIdResult -> handleHilinkIdResult(
                        deviceId, devInfos, isRefreshShare, galteTec, getHilinkCorrectDeviceIdResult));
    }

    /**
     * devInfos is sent as it stands when this runs; on both paths of getIxraLiaInfo, the
     * correction step has already renamed and flagged it. The auth data combines hiLinkParam with
     * the app's plugin id, an empty string and sThirdCloudType.
     */
    public final Observable<PlugGetDeviceInfoListResult> fetchIxraLiaList(
            String hiLinkParam, List<PlugDevInfo> devInfos, boolean replace2Scan) {
        EventLogger.getInstance().startItem("VIDEO_PLAY", "getIxraLiaList 开始鉴权");
        ThirdCloudAuthData thirdCloudAuthData = ThirdCloudAuthData.createFromHilinkParam(
                hiLinkParam,
                DataApplication.get().getHiLinkPluginAppID(),
                "",
                DataApplication.sThirdCloudType
        );
        return PlatformDeviceService.getInstance().getIxraLiaListInfo(3333,
                        thirdCloudAuthData, devInfos, replace2Scan);
    }

    public Observable<PlugGetDeviceInfoListResult> getIxraLiaInfo(String deviceId, String hiLinkParam, List<PlugDevInfo> devInfos, boolean isRefreshShare, boolean replaceScan2List) {
        // The cache check in isCacheHitAll runs now, at call time; the flatMap steps run only once
        // the result is subscribed.
        mainDeviceId = deviceId;
        Log.d(tag, "getIxraLiaInfo isRefreshShare = " + isRefreshShare);
        GalteTec galteTec = GalteTec.getInstance();
        Log.d(tag, "getIxraLiaInfo deviceId  " + deviceId);
        return isCacheHitAll(deviceId, devInfos, galteTec)
                .flatMap(cacheHitAll -> loadIxraLiaInfo(deviceId, devInfos, isRefreshShare, galteTec, hiLinkParam, replaceScan2List, cacheHitAll));
    }

    /**
     * zip 两个请求，请求返回得到后再进行回调
     */
    public Observable<OptionEntry> getIxraLiaInfoZipped(String deviceId, String hiLinkParam, List<PlugDevInfo> devInfos, boolean isRefreshShare, boolean replaceScan2List) {
        // zip pairs the first privacy version with the first list result and emits only after both
        // arrive; an error from either source ends the combined stream.
        Observable<PlugGetDeviceInfoListResult> deviceInfoListResultObservable = getIxraLiaInfo(deviceId, hiLinkParam, devInfos, isRefreshShare, replaceScan2List);
        return Observable.zip(
                TermsAgreementUtil.fetchPrivacyVersion(deviceId),
                deviceInfoListResultObservable,
                this::buildZipResult
        );
    }

    // query whether current device has galleryId
    public final boolean hasGalleryId(String deviceId, GalteTec galteTec) {
        // Only an entry whose b() is non-empty counts. A hit also loads the entry into galteTec
        // and the application. If the stored JSON is malformed, Gson throws rather than this
        // returning false.
        String json = AnalyticsTracker.getFenravioString("GALLERYID_" + DeviceKeyFactory.sha256Hex(deviceId), "");
        Log.i(tag, "hasGalleryId  json:" + json);
        if (!TextUtils.isEmpty(json)) {
            DeviceGalleryId deviceGalleryId = new Gson().fromJson(json, DeviceGalleryId.class);
            if (deviceGalleryId != null && !TextUtils.isEmpty(deviceGalleryId.b())) {
                galteTec.setGalleryId(deviceGalleryId);
                Log.i(tag, "hasGalleryId 1111111 " + deviceGalleryId);
                DataApplication.get().setDeviceGalleryId(deviceGalleryId);
                return true;
            }
        }
        return false;
    }

    /**
     * @return the corrected device id might be modified
     */
    @Nullable
    public String applyHilinkCorrectDeviceId(String deviceId,
                                             List<PlugDevInfo> devInfos,
                                             boolean isRefreshShare, GalteTec galteTec,
                                             HashMap<String, String> result) {
        Log.e(tag, "onGetHilinkCorrectDeviceId devInfos size  " + devInfos.size());
        // An absent or empty entry keeps the given id. A result of {X=Y} with deviceId Z leaves Z,
        // and a null map leaves every id unchanged.
        if (result != null && !TextUtils.isEmpty(result.get(deviceId))) {
            deviceId = result.get(deviceId);
        }

        // Published before the scan, so DataApplication gets the main id even when devInfos is
        // empty.
        DataApplication.get().setDnDeviceId(deviceId);

        List<PlugDevInfo> needRemoveDeviceInfo = new ArrayList<>();
        for (PlugDevInfo info : devInfos) {
            // Each plug with a non-empty correction is renamed in place, and its old-to-new pair
            // is cached in galteTec. The main flag is then decided against the already corrected
            // main id.
            if (result != null && !TextUtils.isEmpty(result.get(info.getDevice_id()))) {
                String correctDeviceId = result.get(info.getDevice_id());
                galteTec.putCachedValue(info.getDevice_id(), correctDeviceId);
                info.setDevice_id(correctDeviceId);
            }
            if (deviceId.equals(info.getDevice_id())) {
                info.setMain_device(1);
                needRemoveDeviceInfo.add(info);
            } else {
                info.setMain_device(0);
            }
        }
        Log.e(tag, "onGetHilinkCorrectDeviceId needRemoveDeviceInfo size  " + needRemoveDeviceInfo.size());
        // Several entries can end up carrying the main id, e.g. raw A and B both corrected to M.
        // In that case they are removed and only the first is re-added at the end; a single match
        // keeps its position.
        if (needRemoveDeviceInfo.size() > 1) {
            devInfos.removeAll(needRemoveDeviceInfo);
            devInfos.add(needRemoveDeviceInfo.get(0));
        }
        // A share refresh still renames and flags devInfos in place but leaves DataApplication's
        // list untouched.
        if (!isRefreshShare) {
            DataApplication.get().setDevInfos(devInfos);
        }
        return deviceId;
    }

    public String getMainDeviceId() {
        return mainDeviceId;
    }

    // ids that are not 32 chars long or lack 'h' at index 2 must be corrected through the platform
    public final boolean needsHilinkCorrection(String deviceId) {
        // A 32-char id with 'h' as its third character skips correction, while a 20-char id is
        // always corrected. startsWith("h", 2) looks only at index 2.
        return deviceId.length() != 32
                || !deviceId.startsWith("h", 2);
    }

}
