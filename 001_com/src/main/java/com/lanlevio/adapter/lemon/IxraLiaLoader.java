/*
 * Resolves the device list for a device playback screen and turns the outcome into calls on an
 * IxraLiaCallback view. getIxraLiaInfo takes a fast path when GalteTec already maps every listed
 * id and holds a gallery id for the main one. Otherwise it chains network steps: id correction for
 * non-standard ids, then a gallery id lookup unless one was persisted, then the third-cloud device
 * list request, optionally zipped with a privacy version fetch. Results reach handleDeviceDone,
 * which picks a screen from the DeviceCache ownership status and may report a module 1004 plugin
 * event. Failures reach handleThrowable, which maps platform error codes to views and reports to
 * the same module. Shared state lives in the GalteTec singleton, in application-wide fields on
 * VelravikApplication and in the view field, which release clears so late asynchronous callbacks
 * skip UI work.
 */
package com.lanlevio.adapter.lemon;

import android.os.Handler;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoListResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DeviceListView entry points by forwarding them to getIxraLiaInfo or
 * getHaiquDeviceInfo with fixed flags.
 */
public class IxraLiaLoader implements DeviceListView {
    public static final String TAG = "m6";
    public static final String ERROR_CODE_11001 = "-11001";
    /**
     * Used as a prefix that the platform code is appended to as text, so code 1001 is reported as
     * "-110021001" and a non-platform error as "-11002-7003".
     */
    public static final String ERROR_CODE_11002 = "-11002";
    /**
     * Result code reported when the loaded device belongs to another owner.
     */
    public static final String ERROR_CODE_33002 = "-33002";

    /**
     * Receives every UI call; release sets it to null, and each UI call in this class is preceded
     * by a null check so callbacks that arrive later do nothing visible.
     */
    public IxraLiaCallback view;
    /**
     * Both constructors create a VelravikDeviceRepository; it performs the final device info list
     * request on every path.
     */
    public DeviceCloudService repository;
    /**
     * Stays null when the one-argument constructor is used.
     */
    public PromotionDBManager promotionManager;

    public IxraLiaLoader(IxraLiaCallback view) {
        this.view = view;
        repository = new VelravikDeviceRepository();
    }

    public IxraLiaLoader(IxraLiaCallback view, PromotionDBManager promotionManager) {
        this.view = view;
        repository = new VelravikDeviceRepository();
        this.promotionManager = promotionManager;
    }

    /**
     * needPrivacyCheck decides whether the list request is zipped with a privacy version fetch,
     * and kind is only read on that path. isSpecialDeviceList marks a background refresh: it keeps
     * the application-wide device list untouched and suppresses UI and error handling. Each path
     * fills the main corrected id before its result handler reads it.
     */
    public final void getIxraLiaInfo(final boolean needPrivacyCheck,
                                        final DeviceCallbacks.ExtendedEventListener kind,
                                        final int type,
                                        final String deviceId,
                                        final String platForm,
                                        final String nickname,
                                        final String serviceCode,
                                        final List<PlugDevInfo> devInfos,
                                        final boolean isAddDeviceAction,
                                        final boolean isSpecialDeviceList,
                                        final boolean isNeedShowProgress) {
        Log.d(TAG, "getIxraLiaInfo" + " isRefreshShare = " + isSpecialDeviceList);
        // The fast path needs a cached mapping for every entry; one missing id, or a null or empty
        // list, sends the call to the network path.
        boolean cacheHitAll = true;
        final GalteTec galteTec = GalteTec.getInstance();
        if (devInfos != null && !devInfos.isEmpty()) {
            for (PlugDevInfo info : devInfos) {
                if (null == galteTec.getCachedValue(info.device_id)) {
                    cacheHitAll = false;
                    break;
                }
            }
        } else {
            cacheHitAll = false;
            Log.d(TAG, "getIxraLiaInfoReal: devInfos is null or empty");
        }
        Log.d(TAG, "getIxraLiaInfo " + " 00" + " cacheHitAll=" + cacheHitAll);
        // Besides the id mappings, the fast path also needs a gallery id for the corrected main
        // id.
        if (cacheHitAll) {
            DeviceGalleryId id = galteTec.getGalleryIdFor(galteTec.getCachedValue(deviceId));
            if (null == id) {
                cacheHitAll = false;
            }
        }

        Log.d(TAG, "getIxraLiaInfo " + "cacheHitAll= " + cacheHitAll);
        if (cacheHitAll) {
            Log.d(TAG, "getIxraLiaInfo " + "cacheHitAll");
            // Rewrites each entry in place to its cached corrected id and flags the main one.
            // Example: ids [a, b] with cache a→A and b→B and deviceId a give dnDeviceId A, so A
            // gets main_device 1 and B gets 0.
            String dnDeviceId = galteTec.getCachedValue(deviceId);
            for (int index = 0; index < devInfos.size(); index++) {
                devInfos.get(index).setDevice_id(galteTec.getCachedValue(devInfos.get(index).getDevice_id()));
                if (dnDeviceId.equals(devInfos.get(index).getDevice_id())) {
                    devInfos.get(index).setMain_device(1);
                } else {
                    devInfos.get(index).setMain_device(0);
                }
            }
            // A background refresh leaves the application-wide list as it was.
            if (!isSpecialDeviceList) {
                VelravikApplication.get().setDevInfos(devInfos);
            }
            // Publishes the cached gallery id application-wide before the list request starts.
            VelravikApplication.get().setDeviceGalleryId(galteTec.getGalleryIdFor(galteTec.getCachedValue(deviceId)));
            Log.i(TAG, "HTTP.getIxraLiaList cacheHitAll" + "  LoadTimeTag:       " + (System.currentTimeMillis() - DataApplication.LOAD_TIME_TAG) + ",VelravikApplication.sThirdCloudType=" + DataApplication.sThirdCloudType);
            // Goes straight to the list request, skipping the id correction and gallery id calls;
            // the result is handled on the main thread.
            repository.getIxraLiaInfoList(type, ThirdCloudAuthData.createFromHilinkParam(platForm, nickname, serviceCode, DataApplication.sThirdCloudType), devInfos, isNeedShowProgress).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlugGetDeviceInfoListResult>() {
                @Override
                public void accept(PlugGetDeviceInfoListResult result) {
                    handleDeviceResult(dnDeviceId, isAddDeviceAction, isSpecialDeviceList, result);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    Log.e(TAG, "getIxraLia", e);
                    // Errors from a background refresh are only logged.
                    if (!isSpecialDeviceList) {
                        handleThrowable(e, isAddDeviceAction);
                    }
                }
            });
        } else {

            //获取正确的devid，需要到后台
            Observable<PlugGetDeviceInfoListResult> getIxraLiaListObservable;
            // A one-element array lets the lambdas below read the main corrected id. setDeviceData
            // fills it right away, while getCorrectDeviceIdObservable fills it inside the chain
            // before the result arrives.
            final String[] deviceID = new String[1];

            Log.i(TAG, "HTTP.getHilinkCorrectDeviceId" + "  LoadTimeTag:       " + (System.currentTimeMillis() - DataApplication.LOAD_TIME_TAG));
            // An id that is not in the standard format has to be corrected by the server before
            // the gallery id and the list can be requested.
            if (needsCorrectDeviceId(deviceId)) {
                //获取获取正确的设备ID
                final List<String> devIds = new ArrayList<>();
                // A null list still yields an empty id list for the correction request.
                if (devInfos != null) {
                    for (PlugDevInfo plugDevInfo : devInfos) {
                        devIds.add(plugDevInfo.getDevice_id());
                    }
                } else {
                    Log.d(TAG, "getIxraLiaInfoReal: devInfos is null");
                }
                getIxraLiaListObservable = getCorrectDeviceIdObservable(type, deviceId, platForm, nickname, serviceCode, devInfos, isSpecialDeviceList, galteTec, devIds, deviceID, isNeedShowProgress);
            } else {
                //如果是标准格式，无需进行获取设备ID接口请求
                if (restoreGalleryIdFromCache(deviceId, galteTec)) {
                    //galleryId缓存命中情况
                    getIxraLiaListObservable = getThirdCloudDeviceObservable(platForm, nickname, serviceCode, type, devInfos, isNeedShowProgress);
                } else {//galleryId缓存未命中
                    getIxraLiaListObservable = getGalleryIdObservable(type, platForm, nickname, serviceCode, devInfos, galteTec, isNeedShowProgress);
                }
                // Runs before anything is subscribed; on this path the id needs no correction, so
                // the given id itself becomes the main id.
                setDeviceData(deviceId, devInfos, galteTec, isSpecialDeviceList, deviceID);
            }
            Log.i(TAG, "getIxraLiaInfo " + " deviceId:" + deviceId + "  deviceID[0]: " + deviceID[0]);

            // Without the privacy check, success and failure go straight to their handlers on the
            // main thread.
            if (!needPrivacyCheck) {
                getIxraLiaListObservable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    handleIxraLiaResult(deviceId, deviceID, isAddDeviceAction, isSpecialDeviceList, result);
                                },
                                e -> {
                                    onIxraLiaListError(isSpecialDeviceList, isAddDeviceAction, e);
                                }
                        );
            } else {
                // zip waits for both the privacy version and the list result and emits one
                // OptionEntry for them; an error from either source ends the zip and goes to
                // onIxraLiaListFailure.
                Observable.zip(
                        TermsAgreementUtil.fetchPrivacyVersion(deviceId),
                        getIxraLiaListObservable,
                        (privacyVersion, result) -> toZipResult(privacyVersion, result)
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                optionEntry -> {
                                    handlePrivacyCheck(deviceId, deviceID, isAddDeviceAction, isSpecialDeviceList, kind, optionEntry);
                                },
                                e -> {
                                    onIxraLiaListFailure(isSpecialDeviceList, isAddDeviceAction, e);
                                }
                        );
            }
        }
    }

    /**
     * Asks the platform for a map from each listed id to its corrected id, fixes up the caller's
     * list from it, and then continues with getGalleryIdObservable. A null or empty map turns into
     * an error for the subscriber.
     */
    public final Observable<PlugGetDeviceInfoListResult> getCorrectDeviceIdObservable(final int type,
                                                                                       final String deviceId,
                                                                                       final String platForm,
                                                                                       final String nickname,
                                                                                       final String serviceCode,
                                                                                       final List<PlugDevInfo> devInfos,
                                                                                       final boolean isSpecialDeviceList,
                                                                                       final GalteTec galteTec,
                                                                                       final List<String> devIds,
                                                                                       final String[] deviceID,
                                                                                       final boolean isNeedShowProgress) {
        return PlatformDeviceService.getInstance().getHilinkCorrectDeviceId(type, devIds)
                .flatMap(getHilinkCorrectDeviceIdResult -> {
                    Log.i(TAG, "getHilinkCorrectDeviceId done:" + getHilinkCorrectDeviceIdResult.response);
                    EventLogger.getInstance().startItem("VIDEO_PLAY", "缓存未命中，接口1调用");
                    if (getHilinkCorrectDeviceIdResult.response != null && !getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                        // The main id is looked up with the id the caller passed in.
                        deviceID[0] = getHilinkCorrectDeviceIdResult.response.get(deviceId);
                        // Must be set before getGalleryIdObservable below, because that method
                        // reads the corrected main id back with getDnDeviceId when it builds its
                        // request.
                        VelravikApplication.get().setDnDeviceId(deviceID[0]);
                        // This rewrites the caller's list in place, replacing each id with its
                        // corrected one. Each original-to-corrected pair is recorded in GalteTec
                        // so a later call can hit the cache. Entries that do not match the main id
                        // keep whatever main_device flag they already had.
                        for (int i = 0; i < devInfos.size(); i++) {
                            String id = getHilinkCorrectDeviceIdResult.response.get(devInfos.get(i).getDevice_id());
                            //添加device设备ID 映射
                            galteTec.putCachedValue(devInfos.get(i).getDevice_id(), id);
                            devInfos.get(i).setDevice_id(id);
                            if (deviceID[0].equals(devInfos.get(i).getDevice_id())) {
                                devInfos.get(i).setMain_device(1);
                            }
                        }
                        // Collects every entry that now carries the main id. When the correction
                        // maps more than one original id to it, all such entries are removed and
                        // the first is appended back, so the list ends with a single main entry at
                        // its end.
                        List<PlugDevInfo> plugDevInfoList = new ArrayList<>();
                        for (int index = 0; index < devInfos.size(); index++) {
                            if (deviceID[0].equals(devInfos.get(index).getDevice_id())) {
                                plugDevInfoList.add(devInfos.get(index));
                            }
                        }
                        if (plugDevInfoList.size() > 1) {
                            devInfos.removeAll(plugDevInfoList);
                            devInfos.add(plugDevInfoList.get(0));
                        }
                        // A background refresh leaves the application-wide list as it was.
                        if (!isSpecialDeviceList) {
                            VelravikApplication.get().setDevInfos(devInfos);
                        }
                        Log.i(TAG, "begin getDeviceGalleryId HTTP.getDeviceGalleryId" + "  LoadTimeTag:       " + devInfos);
                        return getGalleryIdObservable(type, platForm, nickname, serviceCode, devInfos, galteTec, isNeedShowProgress);
                    } else {
                        Log.e(TAG, "getHilinkCorrectDeviceId response is null");
                        return Observable.error(new NullPointerException("getHilinkCorrectDeviceId response is null"));
                    }
                });
    }

    /**
     * Error path of the zipped privacy flow. The token is logged as "***" whenever it is
     * non-empty, so it appears in the log only when it is empty. After that it follows the same
     * steps as onIxraLiaListError.
     */
    private void onIxraLiaListFailure(boolean isSpecialDeviceList, boolean isAddDeviceAction, Throwable e) {
        String userToken = UserCache.getCache().getUser().getUserToken();
        Log.w(TAG, "getIxraLiaList" + ""
                + " UserCache.getCache().getUser().getUserToken())="
                + (TextUtils.isEmpty(userToken) ? userToken : "***")
        );
        Log.e(TAG, "getIxraLiaInfo getIxraLia", e);
        if (!isSpecialDeviceList) {
            handleThrowable(e, isAddDeviceAction);
        }
    }

    /**
     * Compares the locally agreed privacy version with the one fetched from the server. With no
     * local version the server version is saved as agreed and loading continues. A different
     * version is handed to kind.onNotify, and the device result is then not handled at all. An
     * equal version continues loading. kind is only dereferenced here, and onDeviceAdded is the
     * entry point that supplies it.
     */
    private void handlePrivacyCheck(String deviceId,
                                    String[] deviceID,
                                    boolean isAddDeviceAction,
                                    boolean isSpecialDeviceList,
                                    DeviceCallbacks.ExtendedEventListener kind,
                                    OptionEntry o
    ) {
        String privacyVersion = TermsAgreementUtil.getLocalAgreeVersion(deviceId);
        Log.i(TAG, "handleResult" + "  privacyVersion:" + privacyVersion + "  getNewPrivacyVersion " + o.getValue());
        if (TextUtils.isEmpty(privacyVersion)) {
            TermsAgreementUtil.saveAgreeForCurrentClient(true, o.getValue());
            handleDeviceDone(o.isEnabled(), deviceID[0], isAddDeviceAction, isSpecialDeviceList);
        } else if (!TermsV2AgreementItem.versionInfoEquals(privacyVersion, o.getValue())) {
            kind.onNotify(o.getValue());
        } else {
            handleDeviceDone(o.isEnabled(), deviceID[0], isAddDeviceAction, isSpecialDeviceList);
        }
    }


    /**
     * Packs the zipped pair: enabled records whether a list result was present, and value carries
     * the fetched privacy version.
     */
    public static OptionEntry toZipResult(String privacyVersion, PlugGetDeviceInfoListResult result) {
        Log.i(TAG, "Observable.zip:" + "       " + privacyVersion);
        OptionEntry optionEntry = new OptionEntry();
        optionEntry.setEnabled(result != null);
        optionEntry.setValue(privacyVersion);
        return optionEntry;
    }

    /**
     * deviceID[0] was filled either by setDeviceData or inside the correction chain before this
     * handler runs.
     */
    private void handleIxraLiaResult(String deviceId, String[] deviceID, boolean isAddDeviceAction, boolean isSpecialDeviceList, PlugGetDeviceInfoListResult result) {
        Log.i(TAG, "handleResult" + "  LoadTimeTag:       " + (System.currentTimeMillis() - DataApplication.LOAD_TIME_TAG));
        Log.i(TAG, "handleResult" + "  deviceId:" + deviceId + "  deviceID[0]: " + deviceID[0]);
        handleDeviceDone(result != null, deviceID[0], isAddDeviceAction, isSpecialDeviceList);
    }

    /**
     * Error path when no privacy check was requested; the token is masked the same way as in
     * onIxraLiaListFailure.
     */
    private void onIxraLiaListError(boolean isSpecialDeviceList, boolean isAddDeviceAction, Throwable e) {
        String userToken = UserCache.getCache().getUser().getUserToken();
        Log.w(TAG, "getIxraLiaList" + ""
                + " UserCache.getCache().getUser().getUserToken())="
                + (TextUtils.isEmpty(userToken) ? userToken : "***")
        );
        Log.e(TAG, "getIxraLiaInfo getIxraLia", e);
        if (!isSpecialDeviceList) {
            handleThrowable(e, isAddDeviceAction);
        }
    }

    /**
     * Used on the path for standard-format ids, where no correction is needed. It flags the main
     * entry and caches each id as mapping to itself, so the next call can take the fast path if a
     * gallery id is held too. Example: ids [a, b] with deviceId a give a main 1 and b main 0, and
     * the cache gets a→a and b→b.
     */
    public final void setDeviceData(String deviceId, List<PlugDevInfo> devInfos, GalteTec galteTec, boolean isSpecialDeviceList, String[] deviceID) {
        deviceID[0] = deviceId;
        if (devInfos != null) {
            for (int index = 0; index < devInfos.size(); index++) {
                if (deviceId.equals(devInfos.get(index).getDevice_id())) {
                    devInfos.get(index).setMain_device(1);
                } else {
                    devInfos.get(index).setMain_device(0);
                }
                galteTec.putCachedValue(devInfos.get(index).getDevice_id(), devInfos.get(index).getDevice_id());
            }
        } else {
            Log.d(TAG, "setData: devInfos is null");
        }
        if (!isSpecialDeviceList) {
            VelravikApplication.get().setDevInfos(devInfos);
        }
    }

    /**
     * The key is "GALLERYID_" followed by the SHA-256 hex of the id, the same scheme
     * getGalleryIdObservable uses when it stores the JSON. An absent or empty value returns false.
     */
    public final boolean restoreGalleryIdFromCache(String deviceId, GalteTec galteTec) {
        String key = "GALLERYID_" + DeviceKeyFactory.sha256Hex(deviceId);
        String json = AnalyticsTracker.getFenravioString(key, "");
        Log.i(TAG, "hasGalleryId" + "  json:" + json);
        if (!TextUtils.isEmpty(json)) {
            DeviceGalleryId durableId = new Gson().fromJson(json, DeviceGalleryId.class);
            // This returns true only when stored JSON parses to an object with a non-empty gallery
            // id. On success it also fills GalteTec and the application-wide gallery id.
            if (null != durableId && !TextUtils.isEmpty(durableId.getGalleryId())) {
                galteTec.setGalleryId(durableId);
                Log.i(TAG, "hasGalleryId 1111111" + " " + durableId);
                VelravikApplication.get().setDeviceGalleryId(durableId);
                return true;
            }
        }
        return false;
    }

    // 非标准格式（32位且第3位为h）的设备ID需要向后台获取正确的设备ID
    public final boolean needsCorrectDeviceId(String deviceId) {
        // Returns false only for a 32-character id whose third character, at index 2, is 'h'. Any
        // other length, or another character there, returns true. A null id throws
        // NullPointerException.
        return deviceId.length() != 32 || !deviceId.startsWith("h", 2);
    }

    /**
     * Success handler of the fast path, where the main corrected id came from the cache.
     */
    private void handleDeviceResult(String deviceId, boolean isAddDeviceAction, boolean isSpecialDeviceList, final PlugGetDeviceInfoListResult result) {
        handleDeviceDone(result != null, deviceId, isAddDeviceAction, isSpecialDeviceList);
    }

    /**
     * The last step of each network path. It builds the third-cloud auth data from the platform,
     * nickname and service code plus the application-wide third-cloud type, and requests the
     * device info list.
     */
    public final Observable<PlugGetDeviceInfoListResult> getThirdCloudDeviceObservable(final String platForm,
                                                                                        final String nickname,
                                                                                        final String serviceCode,
                                                                                        final int type,
                                                                                        final List<PlugDevInfo> devInfos,
                                                                                        final boolean isNeedShowProgress) {
        EventLogger.getInstance().startItem("VIDEO_PLAY", "getIxraLiaList 开始鉴权");
        return repository.getIxraLiaInfoList(type, ThirdCloudAuthData.createFromHilinkParam(platForm, nickname, serviceCode, DataApplication.sThirdCloudType), devInfos, isNeedShowProgress);

    }

    /**
     * Requests the gallery id for the corrected main id held application-wide, and switches to the
     * main thread before storing anything. The first body entry becomes the gallery id. It goes
     * into GalteTec, is persisted as JSON and is published application-wide before the list
     * request is chained. A null result or a null response ends the chain with an error instead.
     */
    public final Observable<PlugGetDeviceInfoListResult> getGalleryIdObservable(final int type,
                                                                                 final String platForm,
                                                                                 final String nickname,
                                                                                 final String serviceCode,
                                                                                 final List<PlugDevInfo> devInfos,
                                                                                 final GalteTec galteTec,
                                                                                 final boolean isNeedShowProgress) {
        return PlatformDeviceService
                .getInstance()
                .getDeviceGalleryId(5624, VelravikApplication.get().getDnDeviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetDeviceGalleryIdResult, Observable<PlugGetDeviceInfoListResult>>() {
                    @Override
                    public Observable<PlugGetDeviceInfoListResult> apply(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                        Log.i(TAG, "getDeviceGalleryId done");
                        EventLogger.getInstance().startItem("VIDEO_PLAY", "缓存未命中，接口2调用");
                        if (getDeviceGalleryIdResult != null) {
                            Log.d(TAG, "getDeviceGalleryId getDeviceGalleryIdResult == " + getDeviceGalleryIdResult.toString());
                            DeviceGalleryId mainGalleryId = new DeviceGalleryId();
                            if (getDeviceGalleryIdResult.response != null) {
                                mainGalleryId.setDeviceId(getDeviceGalleryIdResult.response.body.get(0).device_id);
                                mainGalleryId.setGalleryId(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
                                mainGalleryId.setPrevGalleryIds(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);
                                galteTec.setGalleryId(mainGalleryId);
                                //存入Haique
                                String json = new Gson().toJson(mainGalleryId);
                                // The key uses the device id returned in the response, hashed like
                                // in restoreGalleryIdFromCache.
                                String key = "GALLERYID_" + DeviceKeyFactory.sha256Hex(mainGalleryId.getDeviceId());
                                AnalyticsTracker.putFenravioValue(key, json);                            //存入一个全局变量
                                VelravikApplication.get().setDeviceGalleryId(mainGalleryId);
                            } else {
                                Log.e(TAG, "(getDeviceGalleryIdResult != null), but null == getDeviceGalleryIdResult.response");
                                return Observable.error(new NullPointerException("getDeviceGalleryIdResult.response = null"));
                            }
                            Log.i(TAG, "getDeviceGalleryId then getIxraLia HTTP.getIxraLiaList" + "  LoadTimeTag:       " + (System.currentTimeMillis() - DataApplication.LOAD_TIME_TAG));
                            return getThirdCloudDeviceObservable(platForm, nickname, serviceCode, type, devInfos, isNeedShowProgress);
                        } else {
                            Log.d(TAG, "getDeviceGalleryId getDeviceGalleryIdResult == null");
                        }
                        return Observable.error(new NullPointerException("getDeviceGalleryIdResult == null"));
                    }
                });
    }

    /**
     * Entry point that turns the privacy check on; its last flag is passed on as
     * isNeedShowProgress.
     */
    @Override
    public void onDeviceAdded(final DeviceCallbacks.ExtendedEventListener kind, final int type, final String deviceId, final String platForm, final String nickname, final String serviceCode, final List<PlugDevInfo> devInfos, final boolean isAddDeviceAction, final boolean isSpecialDeviceList, final boolean isNeedRefreshToken) {
        getIxraLiaInfo(true, kind, type, deviceId, platForm, nickname, serviceCode, devInfos, isAddDeviceAction, isSpecialDeviceList, isNeedRefreshToken);
    }

    /**
     * Entry point with no privacy check, no listener and no progress indicator.
     */
    @Override
    public void onDevicesLoaded(int type, String deviceId, String platForm, String nickname, String serviceCode, List<PlugDevInfo> devInfos, boolean isAddDeviceAction, boolean isSpecialDeviceList) {
        getIxraLiaInfo(false, null, type, deviceId, platForm, nickname, serviceCode, devInfos, isAddDeviceAction, isSpecialDeviceList, false);
    }

    /**
     * The arguments are passed by position, so errorCode becomes the type, error the device id and
     * message the platform.
     */
    @Override
    public void onDeviceError(int errorCode, String error, String message) {
        getHaiquDeviceInfo(errorCode, error, message);
    }

    /**
     * Pending callbacks still run after this, but every UI step they reach checks view first.
     */
    public void release() {
        view = null;
    }

    /**
     * Treats the error as coming from a normal load, not from an add-device action.
     */
    public final void handleError(Throwable e) {
        handleThrowable(e, false);
    }

    /**
     * For an add-device action the message is shown and nothing else happens: no cache clear, no
     * report. Otherwise GalteTec is cleared so the next load goes back to the network. A null view
     * stops the method before the plugin event is reported. The reported time runs from the plugin
     * login action time.
     */
    public final void handleThrowable(Throwable e, boolean isAddDeviceAction) {
        Log.save(TAG, "getDeviceInfo, handleThrowable, e=" + LogUtil.codeOf(e));
        if (isAddDeviceAction) {
            if (view != null) {
                view.showError(e.getMessage());
            }
            return;
        }

        // 清掉dci缓存
        GalteTec.getInstance().clearCache();

        EventReporter2.reportUnexpectedError(e, "getDeviceInfo");
        if (view == null) {
            return;
        }
        view.hideloading();

        long pluginEventDeviceToken = VelravikApplication.get().getPluginEventLoginActionTime() ;
        long pluginDeviceTotalTime = System.currentTimeMillis() - pluginEventDeviceToken;

        String errorCode = ERROR_CODE_11002;
        if (e instanceof PlatformApiError) {
            int code = ((PlatformApiError) e).getPlatformErrorCode();
            Log.save(TAG, "handleThrowable, ApiError, code=" + code);
            errorCode = errorCode + code;
            // Service errors and login-required keep the session; every other branch below clears
            // it.
            if (code == 80020
                    || code == 80021
                    || code == 1001
                    || code == 1005
                    || code == 1007
                    || code == 80009
                    || code == Integer.MAX_VALUE
                    ) {
                view.showServiceError();
            } else if (code == 100014) {
                view.showLoginRequired();
            } else if (code == 100043) {
                SessionHelper.clearSession();
                view.showDeviceBlocked();
            } else if (VelravikApplication.get().isRoleEmpty()
                    && code == 2002) {
                SessionHelper.clearSession();
                view.showRoleSelect();
            } else if (code == 100040) {
                SessionHelper.clearSession();
                view.showError(VelravikApplication.get().getString(com.garviza.common.R.string.error_plug_device));
            } else if (code == 2002 || code == 100039 || code == 80000) {
                SessionHelper.clearSession();
                view.showError(VelravikApplication.get().getString(com.garviza.common.R.string.error_tips_2002_100039_80000) + " (" + code + ")");
            } else {
                SessionHelper.clearSession();
                view.showError(VelravikApplication.get().getString(com.garviza.common.R.string.no_net2) + " (" + code + ")");
            }
        } else {
            // Any non-platform error counts as a network error and is reported as "-11002-7003".
            SessionHelper.clearSession();
            //Module=1004,Result=-11002-7003
            Log.i(TAG, "handleThrowable onNetError");
            view.showNetError();
            errorCode = errorCode + (-7003);
        }

        //Module=1004,Result=-110021001  1004是mod插件的ModCode    -110021001是全部结果码：ERROR_CODE_11002（业务异常）+code（平台返回的）  ，平台业务异常code
        //获取设备列表 结果上报
        String module = "1004";
        // Reported with result 1 (failure) and the combined code; for example, platform code
        // 100014 gives "-11002100014".
        AppHelper.getSmartHomeManager2().pluginEventDef(module, 1, pluginDeviceTotalTime, errorCode);
    }

    /**
     * A background refresh only logs. A null view stops it. An add-device action with a view shows
     * the mine screen without a device. A normal load hides loading and optionally opens the
     * message screen. When the result was present and DeviceCache knows the ownership status, it
     * shows the matching screen and reports the module 1004 event. When either is missing, nothing
     * further is shown or reported.
     */
    public final void handleDeviceDone(boolean isCloudVipLegal, String deviceId, boolean isAddDeviceAction, boolean isSpecialDeviceList) {
        Log.i(TAG, "getIxraLia done");

        if (isSpecialDeviceList) {
            Log.i(TAG, "后台刷新共享设备token，不展示界面逻辑 ");
        } else if (view == null) {
            return;
        } else if (!isAddDeviceAction) {
            long getIxraLiaListSuccessCommandTime = System.currentTimeMillis();
            long pluginEventDeviceToken = VelravikApplication.get().getPluginEventLoginActionTime() ;
            // Elapsed time since the plugin login action time, reported with each outcome below.
            long getIxraLiaListSuccessTime = getIxraLiaListSuccessCommandTime - pluginEventDeviceToken;
            view.hideloading();

            if (AnalyticsTracker.getPackageInt("need_to_messageActivity", 0) == 1) {
                view.openMessageActivity();
            }

            if (isCloudVipLegal && DeviceCache.getInstance().getPlugDevStatus(deviceId) != null) {
                String deviceThirdOwnerName = DeviceCache.getInstance().getOwnerLikeName(deviceId);
                Device mDevice = DeviceCache.getInstance().getDevice(deviceId);
                // With no owner nickname in DeviceCache, the device's owner account is used
                // instead; the name may stay empty if the device is missing too.
                if (TextUtils.isEmpty(deviceThirdOwnerName)) {
                    if (mDevice != null) {
                        deviceThirdOwnerName = mDevice.getOwnerAccount();
                        Log.e(TAG, "getdevinfo ownerLikeName is null set accountname " + deviceThirdOwnerName);
                    }
                }
                VelravikApplication.get().setUsername(deviceThirdOwnerName, TAG);
                switch (DeviceCache.getInstance().getPlugDevStatus(deviceId)) {
                    case ISMY:
                        view.showMineDevice(mDevice);
                        //获取设备列表 结果上报
                        String module = "1004";
                        AppHelper.getSmartHomeManager2().pluginEventDef(module, 0, getIxraLiaListSuccessTime, "");
                        break;
                    // A device owned by someone else is reported as failure -33002. The session
                    // and GalteTec cache are cleared, and the screen prefers the third-party owner
                    // name over the owner account.
                    case ISOTHER:
                    case ISOTHER_HAS_CLOUD:
                        //获取设备列表 结果上报
                        String module1004 = "1004";
                        AppHelper.getSmartHomeManager2().pluginEventDef(module1004, 1, getIxraLiaListSuccessTime, ERROR_CODE_33002);

                        //清除sessionId
                        SessionHelper.clearSession();

                        GalteTec.getInstance().clearCache();
                        if (TextUtils.isEmpty(PlugGetDeviceInfoListResult.getDeviceThirdOwnerName(deviceId))) {
                            view.showOtherOwnerDevice(mDevice.getOwnerAccount(), mDevice.isFromHw());
                        } else {
                            view.showOtherOwnerDevice(PlugGetDeviceInfoListResult.getDeviceThirdOwnerName(deviceId), mDevice.isFromHw());
                        }
                        break;
                    // A possibly-own device clears session and cache but is still reported as
                    // result 0.
                    case MAYBEMY:
                        view.showMaybeMine(mDevice.getOwnerAccount());

                        //清除sessionId
                        SessionHelper.clearSession();

                        GalteTec.getInstance().clearCache();

                        //获取设备列表 结果上报
                        //module=1004  result=0 errorcode= 无错误
                        String module0 = "1004";
                        AppHelper.getSmartHomeManager2().pluginEventDef(module0, 0, getIxraLiaListSuccessTime, "");
                        break;
                    case SHARE:
                        view.showSharedDevice(mDevice);

                        //获取设备列表 结果上报
                        //module=1004  result=0 errorcode= 无错误
                        String module2 = "1004";
                        AppHelper.getSmartHomeManager2().pluginEventDef(module2, 0, getIxraLiaListSuccessTime, "");
                        break;
                    // Any other status is reported as failure -11001001 after the session and
                    // cache are cleared.
                    default:
                        //清除sessionId
                        SessionHelper.clearSession();

                        GalteTec.getInstance().clearCache();

                        String moduleDefault = "1004";
                        AppHelper.getSmartHomeManager2().pluginEventDef(moduleDefault, 1, getIxraLiaListSuccessTime, "-11001001");
                        break;
                }
            }
        } else {
            view.showMineDevice(null);
        }
    }


    /**
     * Uses deviceId as the DeviceCache key. Unlike getGalleryIdObservable, this path neither
     * persists the gallery id nor puts it into GalteTec.
     */
    @Deprecated
    public void getHaiquDeviceInfo(int type, String deviceId, String plat) {
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        Log.d(TAG, "getHaiquDeviceInfo " + "deviceGalleryId = " + deviceGalleryId);

        // When a gallery id is already held, the device is shown after a one-second delay, except
        // for the FenraVio flavor. The Handler posts to the calling thread's looper.
        if (deviceGalleryId != null && !DataApplication.isFlavorFenraVio()) {
            new Handler().postDelayed(() -> navigateToDevice(deviceId), 1000L);

        } else {
            // 调用 PlatformDeviceService 中的接口
            PlatformDeviceService
                    .getInstance()
                    .getDeviceGalleryId(5624, VelravikApplication.get().getDnDeviceId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetDeviceGalleryIdResult>() {
                        @Override
                        public void accept(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                            Log.i(TAG, "getDeviceGalleryId done");
                            if (view == null) return;
                            if (getDeviceGalleryIdResult != null) {
                                Log.d(TAG, "getDeviceGalleryId getDeviceGalleryIdResult == " + getDeviceGalleryIdResult.toString());
                                DeviceGalleryId mainGalleryId = new DeviceGalleryId();
                                // Even with a null response, an empty DeviceGalleryId is still
                                // published below, so a later call takes the delayed navigation
                                // branch.
                                if (getDeviceGalleryIdResult.response != null) {
                                    mainGalleryId.setDeviceId(getDeviceGalleryIdResult.response.body.get(0).device_id);
                                    mainGalleryId.setGalleryId(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
                                    mainGalleryId.setPrevGalleryIds(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);
                                } else {
                                    Log.e(TAG, "(getDeviceGalleryIdResult != null), but null == getDeviceGalleryIdResult.response");
                                }
                                //存入一个全局变量
                                VelravikApplication.get().setDeviceGalleryId(mainGalleryId);
                                Log.d(TAG, "getDeviceGalleryId then getIxraLia");
                            }
                            // Same screen selection as navigateToDevice: a MINE device gets the
                            // mine screen and any other type gets the shared one.
                            view.hideloading();

                            if (AnalyticsTracker.getPackageInt("need_to_messageActivity", 0) == 1) {
                                view.openMessageActivity();
                            }

                            Device mainDevice = DeviceCache.getInstance().getDevice(deviceId);
                            Log.e("GaltaNoActivity", "DeviceCache device=" + mainDevice);
                            if (mainDevice.getGetType() == GetType.MINE) {
                                view.showMineDevice(mainDevice);
                            } else {
                                view.showSharedDevice(mainDevice);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // Errors here are only logged; the view is not told and loading is not
                            // hidden.
                            Log.e(TAG, "getDeviceGalleryId error ", e);
                        }
                    });
        }

    }

    /**
     * Runs after the one-second delay; the view may have been released in the meantime, which the
     * check below covers.
     */
    private void navigateToDevice(String dnDeviceId) {
        if (this.view == null) {
            return;
        }
        this.view.hideloading();

        if (AnalyticsTracker.getPackageInt("need_to_messageActivity", 0) == 1) {
            this.view.openMessageActivity();
        }

        Device mainDevice = DeviceCache.getInstance().getDevice(dnDeviceId);
        Log.e("GaltaNoActivity", "DeviceCache device=" + mainDevice);
        // Only GetType.MINE shows the own-device screen; any other type is shown as shared.
        if (mainDevice.getGetType() == GetType.MINE) {
            this.view.showMineDevice(mainDevice);
        } else {
            this.view.showSharedDevice(mainDevice);
        }
    }
}
