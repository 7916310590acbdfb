/*
 * Presenter logic that signs the user in with a third-party credential, finds which device is
 * being opened and who owns it, and turns each outcome into a call on IAccountView. Requests come
 * from accountModel or the platform services as RxJava 1 observables, are observed on the Android
 * main thread and handed to autoClear from BasePresenter. Results go into the VelravikApplication
 * singleton (user id, cloud token, device id, gallery id), and the nine-argument getIxraLiaInfo
 * also keeps a per-device FsJsonCacheManager copy that later calls read back through
 * parseCachedResponse. Successes and failures are reported to DeviceLogReportCache and, on several
 * paths, as SmarthomeManager2 plugin events whose detail string joins an error prefix with a code.
 * An unread-message check and a promotion dialog limited by PromotionDBManager records complete
 * the flow.
 */
package com.belvilix.account;

import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.repository.FsJsonCacheManager;
import com.velravik.libanalytics.http.EventManager;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.model.AccountModelImpl;
import com.belvilix.account.model.IAccountModel;
import com.belvilix.account.presenter.IAccountPresenter;
import com.belvilix.account.view.IAccountView;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.belvilix.main.constant.AchieveType;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.preauth.PreAuthStorageHelper;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccountPresenterImpl extends BasePresenter<IAccountView> implements IAccountPresenter {
    private static final String TAG = "AccountPresenterImpl";
    /**
     * Created as AccountModelImpl in the constructor and never replaced; it supplies the token,
     * device info, device list, device state and add-device observables.
     */
    private IAccountModel accountModel;
    /**
     * Supplied by the caller; getCloudActivity reads the device's stored promotion records from it
     * to decide whether the activity dialog may show.
     */
    protected PromotionDBManager promotionDBManager;
    /**
     * Set once at construction. The success reports in handleIxraLiaResult and in the
     * three-argument getIxraLiaInfo use it as their start time, so those spans run from presenter
     * creation, while failure reports use the per-call actiontime.
     */
    private long start;
    /**
     * Prefix for plugin event details, concatenated with a code. A token failure with platform
     * code 80020 gives "-1100180020", and the null-status case in handleIxraLiaResult appends
     * "001" to give "-11001001".
     */
    public static final String LOGIN_ERRO_DANA_ONE = "-11001";
    /**
     * Prefix for failures of the nine-argument getIxraLiaInfo chain; a non-platform error there
     * gives "-11002" followed by "-7003", that is "-11002-7003".
     */
    public static final String LOGIN_ERRO_DANA_TWO = "-11002";
    /**
     * Sent unchanged as the failure detail when the device belongs to someone else and the current
     * role is not "owner".
     */
    public static final String LOGIN_ERRO_USER = "-33002";

    /**
     * Because start is captured here, a presenter created long before the lookups reports longer
     * success spans.
     */
    public AccountPresenterImpl(final IAccountView accountView, PromotionDBManager promotionDBManager) {
        super(accountView);
        accountModel = new AccountModelImpl();
        this.promotionDBManager = promotionDBManager;
        start = System.currentTimeMillis();
    }

    /**
     * Exchanges the third-party token or code for a platform access token. On success the result
     * is spread over the application singleton, the pre-auth store, the view and the analytics
     * config; on failure it is logged and reported, and the view is told about a network error.
     */
    @Override
    public void getVelravikToken(int request_id, AccountType accoutType, String tird_token_or_code, int tird_expires_in, int terminal_check, String tird_nick_name, String huaweiOpenId, String device_id, int tird_mode) {
        // Taken before the request so the failure report below spans the request itself.
        long actiontime = System.currentTimeMillis();
        // The token or code is logged only as "***" when present, so its value never reaches the
        // log.
        Log.d(TAG, "getVelravikToken() called with: request_id = [" + request_id + "], accoutType = [" + accoutType + "], third_token_or_code = [" +
                (TextUtils.isEmpty(tird_token_or_code) ? "" : "***") + "], third_expires_in = [" + tird_expires_in + "], terminal_check = [" + terminal_check + "], third_nick_name = [" + tird_nick_name + "], huaweiOpenId = [" + huaweiOpenId + "], device_id = [" + device_id + "], third_mode = [" + tird_mode + "]");

        // Observing on the main thread lets both callbacks touch the view; the subscription is
        // passed to autoClear from BasePresenter.
        autoClear(accountModel.getVelravikToken(request_id, accoutType, tird_token_or_code, tird_expires_in, terminal_check,
                tird_nick_name, huaweiOpenId, device_id, tird_mode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProduceAccessTokenResult>() {
                    @Override
                    public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                        Log.i(TAG, "getVelravikToken call: " + produceAccessTokenResult);
                        // Stored on the application singleton before the view is called, so the
                        // view callback and later requests can read the user id and cloud token.
                        VelravikApplication.get().setUserId(produceAccessTokenResult.getUserId());
                        VelravikApplication.get().setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());
                        StringBuilder stringBuilder = new StringBuilder();
                        // Seven fields joined by the same separator in a fixed order: access key,
                        // access token, the literal "6", secret key, third cloud token, user id
                        // and user name. The order is the layout of the stored string, so
                        // reordering or dropping a field changes what updatePreAuthInfo keeps.
                        stringBuilder.append(produceAccessTokenResult.getAccess_key()).append("@#,#@")
                                .append(produceAccessTokenResult.getAccessToken()).append("@#,#@")
                                .append("6").append("@#,#@")
                                .append(produceAccessTokenResult.getSecret_key()).append("@#,#@")
                                .append(produceAccessTokenResult.getTrd_cloud_token()).append("@#,#@")
                                .append(produceAccessTokenResult.getUserId()).append("@#,#@")
                                .append(produceAccessTokenResult.getUser_name());
                        PreAuthStorageHelper.getInstance().updatePreAuthInfo(stringBuilder.toString());
                        Log.d(TAG, "loading-dingwei getVelravikToken onSuccess ");
                        DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "loading-dingwei getVelravikToken onSuccess ");

                        Log.d(TAG, "call: View().onGetVelravikToken");
                        // getView can return null, so the view callback is skipped then; the
                        // analytics updates below still run.
                        if (getView() != null) {
                            getView().onGetVelravikToken(produceAccessTokenResult.getTrd_cloud_token());
                        }
                        // The analytics client gets the new access token and an https base address
                        // built from the host that DnsManager reports.
                        EventManager.getAppConfig().setToken(produceAccessTokenResult.getAccessToken());
                        EventManager.getAppConfig().setApp_api("https://" + DnsManager.getInstance().getVelravikHostAddr());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e(TAG, "getVelravikToken onError", e);
                        // Milliseconds since the login action time kept by the application, sent
                        // with the plugin event.
                        long pluginEventTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();
                        DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "    loading-dingwei getVelravikToken throwable " + e.getMessage());
                        Log.e(TAG, "loading-dingwei getVelravikToken throwable " + e.getMessage());
                        // The login report uses status 2 and the fixed code -7003 for every
                        // failure, while the plugin event below carries the real platform code
                        // when there is one.
                        DeviceLogReportCache.getInstance().LoginLogonPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "ProduceAccessToken", -7003);
                        // Defaults to 1 for errors that are not PlatformApiError, so a plain
                        // network exception yields the detail "-110011".
                        int platformErrorCode = 1;
                        if (e instanceof PlatformApiError) {
                            platformErrorCode = ((PlatformApiError) e).getPlatformErrorCode();
                        }
                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 1, pluginEventTime, LOGIN_ERRO_DANA_ONE + platformErrorCode);
                        // Every failure, platform or not, ends with the loading indicator hidden
                        // and onNetError.
                        getView().hideloading();
                        getView().onNetError();
                    }
                }));
    }

    /**
     * Finds the device's ownership status, first from the local cache and otherwise through three
     * chained requests: correct the device id, fetch the gallery id, then fetch the device info.
     * Both routes end in handleIxraLiaResult, and a failure at any step reaches the error handler
     * below, which maps platform codes to view callbacks.
     */
    @Override
    public void getIxraLiaInfo(int request_id, String device_id, String likename, int trd_cloud_type, String trd_cloud_token, String trd_cloud_appid, String trd_cloud_devid, String trd_cloud_role, String trd_cloud_openid) {
        Log.i(TAG, "cloudinfo getIxraLiaInfo() called with: request_id = [" + request_id + "], deviceID = [" + device_id + "], likename = [" + likename + "], trd_cloud_type = [" + trd_cloud_type + "], trd_cloud_token = [" + (TextUtils.isEmpty(trd_cloud_token) ? "" : "***") + "], trd_cloud_appid = [" + trd_cloud_appid + "], trd_cloud_devid = [" + trd_cloud_devid + "], trd_cloud_role = [" + trd_cloud_role + "], trd_cloud_openid = [" + trd_cloud_openid + "]");
        Log.i(TAG, "VelravikApplication.get().getAidlToken()=" + (TextUtils.isEmpty(VelravikApplication.get().getAidlToken()) ? "" : "***"));

        // 优先使用本地缓存
        final FsJsonCacheManager fsCache = new FsJsonCacheManager(VelravikApplication.get(), device_id);
        // The cache is per device_id and is never read or written for a shared device.
        if (!VelravikApplication.get().isShareDevice() && fsCache.hasCache("KEY_DEVICE_CACHE")) {
            Log.i(TAG, "cloudinfo getIxraLiaInfo parseCachedResponse");
            PlugGetDeviceInfoResult plugGetDeviceInfoResult = null;
            try {
                // Any exception while reading the cache wipes the whole per-device cache, so the
                // next attempt starts clean.
                plugGetDeviceInfoResult = parseCachedResponse(fsCache, device_id);
            } catch (Exception e) {
                Log.e(TAG, "cloudinfo getIxraLiaInfo: parseCachedResponse error", e);
                fsCache.clear();
            }
            // parseCachedResponse always builds a new result, so null here only means it threw;
            // execution then falls through to the network requests below.
            if (plugGetDeviceInfoResult != null) {
                // An actiontime of -1 marks a cache hit. handleIxraLiaResult then skips the
                // failure report for a null status, because no request was timed.
                handleIxraLiaResult(plugGetDeviceInfoResult, -1);
                return;
            }
        } else {
            Log.d(TAG, "cloudinfo getIxraLiaInfo parseCachedResponse no cache.");
        }
        // Taken only on the network path, after the cache check.
        final long actiontime = System.currentTimeMillis();
        // The correction request takes a list, so the single id is wrapped in one.
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(device_id);
        autoClear(RxBridge.toV1(PlatformDeviceService.getInstance().getHilinkCorrectDeviceId(request_id, deviceIdList))
                .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<PlugGetDeviceInfoResult>>() {
                    @Override
                    public Observable<PlugGetDeviceInfoResult> call(GetHilinkCorrectDeviceIdResult getHilinkCorrectDeviceIdResult) {
                        Log.i(TAG, "getHilinkCorrectDeviceId success called with: getHilinkCorrectDeviceIdResult = [" + getHilinkCorrectDeviceIdResult + "]");
                        // A null or empty map is turned into an error, which the handler below
                        // treats as a non-platform failure: pre-auth is cleared and onNetError is
                        // shown.
                        if (getHilinkCorrectDeviceIdResult.response == null ||
                                getHilinkCorrectDeviceIdResult.response.isEmpty()) {
                            Log.e(TAG, "getHilinkCorrectDeviceId error invalid response: " + getHilinkCorrectDeviceIdResult);
                            return Observable.error(new NullPointerException());
                        }
                        // The corrected id replaces the application's device id; later steps and
                        // cached values read it back through getDeviceId_2.
                        VelravikApplication.get().setDeviceId(getHilinkCorrectDeviceIdResult.response.get(device_id));
                        if (!VelravikApplication.get().isShareDevice()) {
                            // Keyed by the original device_id with type 1, which is how
                            // parseCachedResponse looks it up again; the gallery and info entries
                            // are keyed by the corrected id with type 2. Keys, ids and type
                            // numbers must match on both sides.
                            fsCache.put("HilinkCorrectDeviceId", device_id, VelravikApplication.get().getDeviceId_2(), 1);
                        }

                        // A fresh trace id from BasePresenter tags the gallery request.
                        int traceId = createTraceId();
                        Log.i(TAG, "getDeviceGalleryId reqId=" + request_id);
                        return RxBridge.toV1(PlatformDeviceService.getInstance().

                                getDeviceGalleryId(traceId, VelravikApplication.get().getDeviceId_2()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Func1<GetDeviceGalleryIdResult, Observable<PlugGetDeviceInfoResult>>() {
                                    @Override
                                    public Observable<PlugGetDeviceInfoResult> call(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                                        Log.i(TAG, "getDeviceGalleryId success called with: getDeviceGalleryIdResult = [" + getDeviceGalleryIdResult + "]");
                                        // A null gallery result becomes an error, ending the chain
                                        // in the non-platform branch of the handler.
                                        if (getDeviceGalleryIdResult != null) {
                                            // Also stores the gallery id on the application
                                            // singleton as a side effect.
                                            DeviceGalleryId galleryId = handleGetDeviceGalleryIdResult(getDeviceGalleryIdResult);
                                            if (!VelravikApplication.get().isShareDevice()) {
                                                fsCache.put("GetDeviceGalleryId", VelravikApplication.get().getDeviceId_2(), galleryId.toJsonString(), 2);
                                            }
                                            // The info request gets its own trace id, separate
                                            // from the gallery one.
                                            final int clouddis_request_id = createTraceId();
                                            Log.i(TAG, "getIxraLia reqId=" + clouddis_request_id + "--trd_cloud_role=" + trd_cloud_role);
                                            // The info request uses the corrected id, not the
                                            // device_id passed in.
                                            return accountModel.getIxraLia(
                                                    clouddis_request_id,
                                                    VelravikApplication.get().getDeviceId_2(),
                                                    likename,
                                                    trd_cloud_type,
                                                    trd_cloud_token,
                                                    trd_cloud_appid,
                                                    trd_cloud_devid,
                                                    trd_cloud_role,
                                                    trd_cloud_openid
                                            );
                                        } else {
                                            return Observable.error(new NullPointerException());
                                        }
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlugGetDeviceInfoResult>() {
                    @Override
                    public void call(PlugGetDeviceInfoResult result) {
                        Log.e(TAG, "getIxraLia success " + result);
                        // Only ISMY and SHARE responses are written to the cache; MAYBEMY and
                        // other-owner results are not stored.
                        if (!VelravikApplication.get().isShareDevice()
                                && (result.getPlugDevStatus() == PlugDevStatus.ISMY || result.getPlugDevStatus() == PlugDevStatus.SHARE)) {
                            // The original response is stored as JSON, which parseCachedResponse
                            // reads back as a PlugGetDeviceInfoResponse.
                            fsCache.put("PlugGetDeviceInfo", VelravikApplication.get().getDeviceId_2(), result.getOriginResponse().toJsonString(), 2);
                            // The completion flag is written only after all three entries have
                            // been stored by a chain that fully succeeded. The cache branch at the
                            // top of getIxraLiaInfo therefore runs only for a device whose
                            // correction, gallery and info calls have all completed once.
                            fsCache.putCacheKey("KEY_DEVICE_CACHE", true);
                        }
                        // The network path passes its real start time, so a null status is
                        // reported as a failure.
                        handleIxraLiaResult(result, actiontime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Reached by a failure at any of the three steps, including the errors
                        // raised for empty correction or gallery results.
                        Log.e(TAG, "getIxraLia error ", e);
                        getView().hideloading();
                        long pluginEventTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();
                        boolean isPlatformError = e instanceof PlatformApiError;
                        if (isPlatformError) {
                            int platformCode = ((PlatformApiError) e).getPlatformErrorCode();
                            Log.e(TAG, "getIxraLia error PlatformApiError : " + platformCode);
                            // For these codes the view is asked to fetch a token again and
                            // pre-auth is kept; 100014 also keeps it. Every other outcome below
                            // clears pre-auth before notifying the view.
                            if (platformCode == 80020
                                    || platformCode == 80021
                                    || platformCode == 1001
                                    || platformCode == 1005
                                    || 1007 == platformCode
                                    || 80009 == platformCode
                                    || Integer.MAX_VALUE == platformCode) {
                                getView().onReGetVelravikToken();
                            } else if (platformCode == 100014) {
                                getView().onFirstDeviceOffline();
                            } else if (platformCode == 100043) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                getView().onDeviceShareError();
                            } else if (platformCode == 100040) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                getView().onErrorGetIxraLia(VelravikApplication.get().getString(com.garviza.video.plugin.db001.R.string.error_plug_device));
                            } else if (VelravikApplication.get().isRoleEmpty() && platformCode == 2002) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                getView().onRoleError();
                            } else if (platformCode == 2002) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                getView().onErrorGetIxraLia(VelravikApplication.get().getString(com.garviza.video.plugin.db001.R.string.error_plug_device_o));
                                Log.e(TAG, "platformCode : 2002");
                            } else {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                getView().onErrorGetIxraLia(VelravikApplication.get().getString(com.garviza.video.plugin.db001.R.string.error_plug_device_o));
                            }
                        } else {
                            // Non-platform errors, including the NullPointerException raised for
                            // empty responses, end in onNetError.
                            PreAuthStorageHelper.getInstance().clearPreAuth();
                            getView().onNetError();
                        }
                        DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "    loading-dingwei getIxraLiaInfo throwable " + e.getMessage());
                        // Non-platform errors are reported as -7003; platform errors report their
                        // own code in both the login report and the plugin event.
                        int platformErrorCode = -7003;
                        if (isPlatformError) {
                            platformErrorCode = ((PlatformApiError) e).getPlatformErrorCode();
                        }
                        DeviceLogReportCache.getInstance().LoginLogonPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "PlugGetDeviceInfo", platformErrorCode);
                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 1, pluginEventTime, LOGIN_ERRO_DANA_TWO + platformErrorCode);
                    }
                }));
    }

    /**
     * Rebuilds a device info result from the three cached entries. The corrected id read first is
     * the key for the gallery and info entries, and reading them also restores the application's
     * device id and gallery id. Any exception propagates to getIxraLiaInfo, which then clears the
     * cache.
     */
    private PlugGetDeviceInfoResult parseCachedResponse(FsJsonCacheManager fsCache, String deviceId) {
        String hilinkMac = fsCache.get("HilinkCorrectDeviceId", deviceId, 1, String.class);
        VelravikApplication.get().setDeviceId(hilinkMac);
        DeviceGalleryId galleryId = fsCache.get("GetDeviceGalleryId", hilinkMac, 2, DeviceGalleryId.class);
        VelravikApplication.get().setDeviceGalleryId(galleryId);
        PlugGetDeviceInfoResponse infoResponse = fsCache.get("PlugGetDeviceInfo", hilinkMac, 2, PlugGetDeviceInfoResponse.class);
        // A cached body has online forced to 1 before the result is built; a null response or body
        // skips this and is still wrapped.
        if (infoResponse != null && infoResponse.body != null) {
            infoResponse.body.online = 1;
        }

        Log.i("DeviceCache", "parseCachedResponse PlugGetDeviceInfoResult");
        // The result is built from the cached response, and createBy is then called with that same
        // response.
        PlugGetDeviceInfoResult queryIxraLiaInfoResult = new PlugGetDeviceInfoResult(infoResponse);
        queryIxraLiaInfoResult.createBy(infoResponse);
        return queryIxraLiaInfoResult;
    }

    /**
     * Copies device id, gallery id and previous gallery ids from the first body entry only, and
     * stores the copy on the application singleton. Entries after the first are ignored; an empty
     * body makes get(0) throw, which inside the flatMap reaches the error handler as a
     * non-platform error.
     */
    private DeviceGalleryId handleGetDeviceGalleryIdResult(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
        DeviceGalleryId deviceGalleryId = new DeviceGalleryId();
        deviceGalleryId.setDevice_id(getDeviceGalleryIdResult.response.body.get(0).device_id);
        deviceGalleryId.setGallery_id(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
        deviceGalleryId.setPrev_gallery_ids(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);
        VelravikApplication.get().setDeviceGalleryId(deviceGalleryId);
        return deviceGalleryId;
    }

    /**
     * Turns a device info result into a view callback according to its status, for both the cache
     * path and the network path. Success outcomes send plugin event result 0 with an empty detail;
     * failures send result 1 with a prefixed code.
     */
    private void handleIxraLiaResult(PlugGetDeviceInfoResult plugGetDeviceInfoResult, long actiontime) {
        Log.i(TAG, "getIxraLia success called with: plugGetDeviceInfoResult = [" + plugGetDeviceInfoResult + "]");


        DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "  loading-dingwei getIxraLiaInfo success ");
        // Elapsed milliseconds since the application's login action time, sent with every plugin
        // event below.
        long pluginEventTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();

        if (getView() != null) {
            getView().hideloading();
        }
        Log.e(TAG, "handleIxraLiaResult getIxraLia PlugDevStatus = " + plugGetDeviceInfoResult.getPlugDevStatus());
        // When the global preference "need_to_messageActivity" is 1, onInitView runs before the
        // status is dispatched.
        if (GlobalPrefs.getPreferences(VelravikApplication.mContext).getGlobalInt("need_to_messageActivity", 0) == 1)
        {
            Log.d(TAG,"getIxraLia success onInitView");
            getView().onInitView();
        }

        // With a status present, the owner like name becomes the application's user name and a
        // success is logged using start, whatever the status turns out to be.
        if (plugGetDeviceInfoResult != null && plugGetDeviceInfoResult.getPlugDevStatus() != null) {
            String device_name = plugGetDeviceInfoResult.getOwnerLikeName();
            VelravikApplication.get().setUsername(device_name);
            Log.e(TAG, "1111 handleIxraLiaResult getIxraLia PlugDevStatus = " + plugGetDeviceInfoResult.getPlugDevStatus());
            //上报 发送获取设备信息是否成功 ---------start
            DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "  loading-dingwei getIxraLiaInfo success   plugGetDeviceInfoResult.getPlugDevStatus()" + plugGetDeviceInfoResult.getPlugDevStatus().getType());
            DeviceLogReportCache.getInstance().LoginLogonPushEvent(start, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, "PlugGetDeviceInfo", 0);
            //上报 发送获取设备信息是否成功 ---------end
            Log.e(TAG, "222  handleIxraLiaResult getIxraLia PlugDevStatus = " + plugGetDeviceInfoResult.getPlugDevStatus());
            if (plugGetDeviceInfoResult.getPlugDevStatus() == PlugDevStatus.ISMY) {
                //是自己的设备
                Log.d(TAG, "getIxraLia PlugDevStatus.ISMY");
                // Without a device no view callback is made here, but the success event below is
                // still sent.
                if (getView() != null && plugGetDeviceInfoResult.getmDevice() != null) {
                    getView().onGetIxraLiaIsMy(plugGetDeviceInfoResult.getmDevice());
                }
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 0, pluginEventTime, "");
            } else if (plugGetDeviceInfoResult.getPlugDevStatus() == PlugDevStatus.MAYBEMY) {
                //可能是自己的设备
                Log.d(TAG, "getIxraLia PlugDevStatus.MAYBEMY");
                // The owner account is shown and pre-auth is cleared, yet the plugin event still
                // reports result 0.
                getView().onGetIxraLiaMaybeMy(plugGetDeviceInfoResult.getmDevice().getOwnerAccount());
                PreAuthStorageHelper.getInstance().clearPreAuth();
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 0, pluginEventTime, "");
            } else if (plugGetDeviceInfoResult.getPlugDevStatus() == PlugDevStatus.ISOTHER || plugGetDeviceInfoResult.getPlugDevStatus() == PlugDevStatus.ISOTHER_HAS_CLOUD) {
                //是他人的设备
                if (VelravikApplication.get().getRole().equals("owner")) {
                    //当前角色为主人
                    Log.d(TAG, "getIxraLia PlugDevStatus.OWNER");

                    // The owner role sees the other owner, the event reports result 0 and pre-auth
                    // is kept. A non-empty third owner name is shown with true; otherwise the
                    // device's owner account is shown with false.
                    if (TextUtils.isEmpty(plugGetDeviceInfoResult.getDeviceThirdOwnerName())) {
                        getView().onGetIxraLiaIsOthers(plugGetDeviceInfoResult.getmDevice().getOwnerAccount(), false);
                    } else {
                        getView().onGetIxraLiaIsOthers(plugGetDeviceInfoResult.getDeviceThirdOwnerName(), true);
                    }

                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 0, pluginEventTime, "");
                } else {
                    Log.d(TAG, "getIxraLia PlugDevStatus. OTHER");
                    // Any role other than "owner" reports a failure with LOGIN_ERRO_USER and
                    // clears pre-auth, then shows the other owner the same way as above.
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 1, pluginEventTime, LOGIN_ERRO_USER);
                    PreAuthStorageHelper.getInstance().clearPreAuth();
                    if (TextUtils.isEmpty(plugGetDeviceInfoResult.getDeviceThirdOwnerName())) {
                        getView().onGetIxraLiaIsOthers(plugGetDeviceInfoResult.getmDevice().getOwnerAccount(), false);
                    } else {
                        getView().onGetIxraLiaIsOthers(plugGetDeviceInfoResult.getDeviceThirdOwnerName(), true);
                    }
                }
            } else if (plugGetDeviceInfoResult.getPlugDevStatus() == PlugDevStatus.SHARE) {
                //自己被分享的设备
                Log.d(TAG, "getIxraLia PlugDevStatus. SHARE");
                // VELRAVIK_SHARE is not among the statuses handled here; a status other than these
                // five leaves the view with only the earlier calls.
                getView().onGetIxraLiaIsShare(plugGetDeviceInfoResult.getmDevice());
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 0, pluginEventTime, "");
            }
        } else {//上报 发送获取设备信息是否成功 ---------start
            Log.d(TAG, "getIxraLia PlugDevStatus. SHARE");
            // A null status clears pre-auth on both paths.
            PreAuthStorageHelper.getInstance().clearPreAuth();
            // On the network path the null status is reported as -7004 to the login log and as
            // "-11001001" in the plugin event.
            if (actiontime != -1) {
                DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "  loading-dingwei getIxraLiaInfo success  plugGetDeviceInfoResult.getPlugDevStatus()==null !!! ");
                DeviceLogReportCache.getInstance().LoginLogonPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "PlugGetDeviceInfo", -7004);

                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1004", 1, pluginEventTime, LOGIN_ERRO_DANA_ONE + "001");
            }
            //上报 发送获取设备信息是否成功 ---------end
        }
    }

    /**
     * A single request through accountModel, with no cache, id correction or gallery step. Status,
     * device and owner name are looked up by deviceID, and no plugin event is sent on any path.
     */
    @Override
    public void getIxraLiaInfo(int request_id, String device_id, String likename) {
        // Used only by the failure reports; the success report uses start.
        final long actiontime = System.currentTimeMillis();
        Log.d(TAG, "getIxraLiaInfo() called with: request_id = [" + request_id + "], deviceID = [" + device_id + "], likename = [" + likename + "]");
        // The key for every per-device lookup on the result.
        final String deviceID = device_id;
        autoClear(accountModel.getIxraLia(request_id, device_id, likename)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlugGetDeviceInfoResult>() {
                    @Override
                    public void call(PlugGetDeviceInfoResult plugGetDeviceInfoResult) {
                        Log.d(TAG, "getIxraLiaInfo success plugGetDeviceInfoResult=" + plugGetDeviceInfoResult);

                        DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "  loading-dingwei getIxraLiaInfo success ");
                        long pluginEventTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();

                        getView().hideloading();
                        // Same preference check as in handleIxraLiaResult, made before the status
                        // dispatch.
                        if (GlobalPrefs.getPreferences(VelravikApplication.mContext).getGlobalInt("need_to_messageActivity", 0) == 1) {
                            getView().onInitView();
                        }
                        // This overload reads status, device and owner name per deviceID, also
                        // accepts VELRAVIK_SHARE, and sends no pluginEvent.
                        if (plugGetDeviceInfoResult != null && plugGetDeviceInfoResult.getPlugDevStatus(deviceID) != null) {
                            Log.d(TAG, "getIxraLiaInfo != null");
                            //上报 发送获取设备信息是否成功 ---------start
                            DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "  loading-dingwei getIxraLiaInfo success   plugGetDeviceInfoResult.getPlugDevStatus()" + plugGetDeviceInfoResult.getPlugDevStatus(deviceID).getType());
                            // Success is logged with start, as in handleIxraLiaResult.
                            DeviceLogReportCache.getInstance().LoginLogonPushEvent(start, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 1, "PlugGetDeviceInfo", 0);
                            //上报 发送获取设备信息是否成功 ---------end
                            Log.d(TAG, "plugDevStatus is " + plugGetDeviceInfoResult.getPlugDevStatus(deviceID));
                            // Unlike handleIxraLiaResult, none of these branches clears pre-auth
                            // or checks the role.
                            if (plugGetDeviceInfoResult.getPlugDevStatus(deviceID) == PlugDevStatus.ISMY) {
                                //是自己的设备
                                Log.d(TAG, "getIxraLiaInfo == PlugDevStatus.ISMY");
                                getView().onGetIxraLiaIsMy(plugGetDeviceInfoResult.getDevice(deviceID));
                            } else if (plugGetDeviceInfoResult.getPlugDevStatus(deviceID) == PlugDevStatus.MAYBEMY) {
                                //可能是自己的设备
                                getView().onGetIxraLiaMaybeMy(plugGetDeviceInfoResult.getDevice(deviceID).getOwnerAccount());
                                Log.d(TAG, "getIxraLiaInfo == PlugDevStatus.MAYBEMY");
                            } else if (plugGetDeviceInfoResult.getPlugDevStatus(deviceID) == PlugDevStatus.ISOTHER
                                    //是他人的设备
                                    || plugGetDeviceInfoResult.getPlugDevStatus(deviceID) == PlugDevStatus.ISOTHER_HAS_CLOUD) {
                                Log.d(TAG, "getIxraLiaInfo == PlugDevStatus.isother");
                                // Same rule as the other overload: a non-empty third owner name is
                                // shown with true, else the owner account with false.
                                if (TextUtils.isEmpty(plugGetDeviceInfoResult.getDeviceThirdOwnerName(deviceID))) {
                                    Log.d(TAG, "getIxraLiaInfo == PlugDevStatus.isother onGetIxraLiaIsOthers false");
                                    getView().onGetIxraLiaIsOthers(plugGetDeviceInfoResult.getDevice(deviceID).getOwnerAccount(), false);
                                } else {
                                    getView().onGetIxraLiaIsOthers(plugGetDeviceInfoResult.getDeviceThirdOwnerName(deviceID), true);
                                }
                            } else if (plugGetDeviceInfoResult.getPlugDevStatus(deviceID) == PlugDevStatus.SHARE ||
                                    plugGetDeviceInfoResult.getPlugDevStatus(deviceID) == PlugDevStatus.VELRAVIK_SHARE) {
                                //自己被分享的设备
                                Log.d(TAG, "getIxraLiaInfo == PlugDevStatus.share");
                                // Both SHARE and VELRAVIK_SHARE reach onGetIxraLiaIsShare here.
                                getView().onGetIxraLiaIsShare(plugGetDeviceInfoResult.getDevice(deviceID));
                            }
                        } else {
                            Log.d(TAG, "getIxraLiaInfo == null");
                            //上报 发送获取设备信息是否成功 ---------start
                            DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "  loading-dingwei getIxraLiaInfo success  plugGetDeviceInfoResult.getPlugDevStatus()==null !!! ");
                            // A null status is reported with -7004; pre-auth is left as it is and
                            // the view gets no further call.
                            DeviceLogReportCache.getInstance().LoginLogonPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "PlugGetDeviceInfo", -7004);
                            //上报 发送获取设备信息是否成功 ---------end
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getIxraLiaInfo error ", throwable);
                        // The message is passed to Log.save in addition to Log.e.
                        Log.save(TAG, "loading-dingwei getIxraLiaInfo throwable " + throwable.getMessage());
                        getView().hideloading();
                        long pluginEventTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();
                        boolean isPlatformError = throwable instanceof PlatformApiError;
                        if (isPlatformError) {
                            int platformCode = ((PlatformApiError) throwable).getPlatformErrorCode();
                            Log.i(TAG, "getIxraLiaInfo PlatformApiError : " + platformCode);
                            // These codes are only logged here, with a message stating they are
                            // handled internally; pre-auth is kept and the view gets no call
                            // beyond hideloading.
                            if (platformCode == 80020
                                    || platformCode == 80021
                                    || platformCode == 1001
                                    || platformCode == 1005
                                    || 1007 == platformCode
                                    || 80009 == platformCode
                                    || Integer.MAX_VALUE == platformCode) {
                                Log.i(TAG, "getIxraLiaInfo : 过期和被迫下线已经在内部处理");
                            } else if (platformCode == 100014) {
                                getView().onFirstDeviceOffline();
                                Log.i(TAG, "getIxraLiaInfo : onFirstDeviceOffline");
                            } else if (platformCode == 100043) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                Log.i(TAG, "getIxraLiaInfo : onDeviceShareError");
                                getView().onDeviceShareError();
                            } else if (VelravikApplication.get().isRoleEmpty() && platformCode == 2002) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                getView().onRoleError();
                                Log.i(TAG, "getIxraLiaInfo : onRoleError");
                            } else if (platformCode == 100040) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                getView().onErrorGetIxraLia(VelravikApplication.get().getString(com.garviza.video.plugin.db001.R.string.error_plug_device));
                            } else if (platformCode == 2002) {
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                getView().onErrorGetIxraLia(VelravikApplication.get().getString(com.garviza.video.plugin.db001.R.string.error_plug_device_o));
                                Log.i(TAG, "getIxraLiaInfo : onErrorGetIxraLia 2002");
                            } else {
                                Log.i(TAG, "getIxraLiaInfo : unexpected error code");
                                PreAuthStorageHelper.getInstance().clearPreAuth();
                                getView().onErrorGetIxraLia(VelravikApplication.get().getString(com.garviza.video.plugin.db001.R.string.error_plug_device_o));
                            }
                        } else {
                            PreAuthStorageHelper.getInstance().clearPreAuth();
                            getView().onNetError();
                        }
                        DeviceLogReportCache.getInstance().setLoginLogCache("RemoteControlService" + "    loading-dingwei getIxraLiaInfo throwable " + throwable.getMessage());
                        // Non-platform failures report -7003; this handler sends no plugin event.
                        int platformErrorCode = -7003;
                        if (isPlatformError) {
                            platformErrorCode = ((PlatformApiError) throwable).getPlatformErrorCode();
                        }
                        DeviceLogReportCache.getInstance().LoginLogonPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "PlugGetDeviceInfo", platformErrorCode);
                    }
                }));
    }

    /**
     * Asks for message abstracts of one serial number across all message types. The view gets true
     * as soon as any unread count is above zero, and false when all counts are zero, the list is
     * empty or the request fails.
     */
    @Override
    public void checkDevMessage(String sn) {
        ArrayList<String> sns = new ArrayList<>();
        sns.add(sn);
        int requestId = BasePresenter.createTraceId();
        autoClear(RxBridge.toV1(MessageService.getService()
                .getDevMsgAbstract(requestId, sns, PushMsgType.ALL))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDevMsgAbstractResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "checkDevMessage onError", e);
                        getView().onNewMessage(false);
                    }

                    @Override
                    public void onNext(GetDevMsgAbstractResult getDevMsgAbstractResult) {
                        // For counts [0, 3, 0] the loop reports true at the second entry and
                        // returns, so onNewMessage is called once per response.
                        List<Integer> unreadCount = getDevMsgAbstractResult.getUnreadCountList();
                        for (int i : unreadCount) {
                            if (i > 0) {
                                getView().onNewMessage(true);
                                return;
                            }
                        }
                        getView().onNewMessage(false);

                    }
                }));
    }

    @Override
    public void getCloudState(String deviceId, AchieveType achieveType) {
    }

    /**
     * Only for devices that DeviceHelper.isMyDevice accepts, looks up the device's activity
     * services and may show one activity dialog. The first activity without a matching stored
     * promotion decides; if the device has no records at all, the first activity is shown right
     * away.
     */
    @Override
    public void getCloudActivity(final String deviceId, String bean) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(device)) {
            autoClear(RxBridge.toV1(CloudService.getInstance().getActivityServiceList(222, deviceId, bean))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetActivityServiceListResult>() {
                        @Override
                        public void call(GetActivityServiceListResult getActivityServiceListResult) {

                            // A null or empty list ends here without any view call.
                            if (getActivityServiceListResult == null || getActivityServiceListResult.getActivityServiceList() == null
                                    || getActivityServiceListResult.getActivityServiceList().size() <= 0) {
                                return;
                            }

                            // Read once per response and not updated here, so showing the dialog
                            // writes no new record in this method.
                            List<Promotion> promotions = promotionDBManager.queryByDeviceId(deviceId);

                            List<GetActivityServiceListResult.ActivityService> activityServiceList = getActivityServiceListResult.getActivityServiceList();

                            for (GetActivityServiceListResult.ActivityService activityService : activityServiceList) {
                                // The current hour is packed as a ten-digit yyyyMMddHH number in
                                // the default locale, and the same format parses both packed
                                // values back below.
                                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
                                int currentYyyyMMddHH = Integer.parseInt(format.format(new Date(System.currentTimeMillis())));
                                // Membership in promotions is decided by Promotion's equals,
                                // comparing against a record for this activity at the current
                                // hour.
                                Promotion newPromotion = new Promotion(deviceId, activityService.activityId, currentYyyyMMddHH);
                                // With no stored records the first activity is shown and the loop
                                // stops, whatever the other activities are.
                                if (promotions == null || promotions.size() == 0) {
                                    getView().showCloudActivityDialog(activityService);
                                    return;
                                }

                                // 首个未记录的活动决定是否弹窗，之后不再检查
                                if (promotions.indexOf(newPromotion) < 0) {
                                    // The check is done in whole hours between the packed
                                    // yyyyMMddHH values. For example, hour 22 to hour 01 of the
                                    // next day gives 3. It is compared against the last promotion
                                    // in the list returned for the device.
                                    int lastYyyyMMddHH = promotions.get(promotions.size() - 1).yyyyMMddHH;
                                    int hour;
                                    try {
                                        hour = (int) ((format.parse(String.valueOf(currentYyyyMMddHH)).getTime()
                                                - format.parse(String.valueOf(lastYyyyMMddHH)).getTime()) / 3600000L);
                                    } catch (ParseException e) {
                                        // If parsing fails, the plain difference of the packed
                                        // numbers is used: hours 10 and 15 of one day give 5, but
                                        // hour 23 to hour 00 of the next day gives 77.
                                        hour = currentYyyyMMddHH - lastYyyyMMddHH;
                                    }
                                    // At 72 hours or more since the last record the dialog shows;
                                    // below that nothing is shown. Either way the loop ends here.
                                    if (hour >= 72) {
                                        getView().showCloudActivityDialog(activityService);
                                    }
                                    return;
                                }

                            }

                        }
                    }, new Action1<Throwable>() {
                        // Errors produce no view call.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    }));
        }
    }

    @Override
    public void getDeviceList() {
        autoClear(accountModel.getDevices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Device>>() {
                    @Override
                    public void call(List<Device> deviceList) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        boolean isPlatformError = throwable instanceof PlatformApiError;

                    }
                }));
    }

    /**
     * Collects the ids of the given devices and tests whether deviceId is among them, using
     * equals. A null or empty list gives false; for devices with ids "a" and "b", "b" gives true
     * and "c" gives false.
     */
    @Override
    public boolean checkDeviceIsInList(List<Device> deviceList, String deviceId) {
        List<String> deviceIdList = new ArrayList<>();
        if (null != deviceList && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                deviceIdList.add(deviceList.get(i).getDeviceId());
            }
            return deviceIdList.contains(deviceId);
        } else {
            return false;
        }
    }

    /**
     * Passes the state that accountModel.checkDeviceState reports for mdeviceId to handleStatus on
     * the main thread.
     */
    @Override
    public void checkdeviceAddedState(String mdeviceId) {
        autoClear(accountModel.checkDeviceState(mdeviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
                    @Override
                    public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                        handleStatus(deviceAddedOnlineInfoV4);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        boolean isPlatformError = throwable instanceof PlatformApiError;

                    }
                }));
    }


    /**
     * 处理设备添加与在线状态
     *
     * @param info 设备添加与在线信息
     */
    private void handleStatus(DeviceAddedOnlineInfoV4 info) {
        // The checks run in order: an id that does not exist first, then a device added by another
        // user, then one added by this user, and only a device added by nobody is split by online
        // type, with OFFLINE and OTHER grouped together.
        if (info.getExistedState() == ExistedState.ID_NOT_EXISTED) {
            // 设备不存在
            getView();
            return;
        }

        AddedState addedState = info.getAddedState();
        OnlineType onlineType = info.getOnlineType();

        if (addedState == AddedState.OTHER_ADDED) {
            getView();
            return;
        }

        if (addedState == AddedState.SELF_ADDED) {
            getView();
            return;
        }

        // 未添加
        if (onlineType == OnlineType.OFFLINE || onlineType == OnlineType.OTHER) {
            // 未在线
            getView();
        } else {
            // 在线
            getView();
        }
    }

    @Override
    public void addDevice(String deviceId, String deviceName) {
        autoClear(accountModel.addDevice(deviceId, deviceName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddDeviceResult>() {
                    @Override
                    public void call(AddDeviceResult addDeviceResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        boolean isPlatformError = throwable instanceof PlatformApiError;

                    }
                }));
    }

}
