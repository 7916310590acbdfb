/*
 * Records a user's terms-of-service and privacy agreement in the DEVICES_TOS_STATE_PREF preference
 * file, reads it back, and reports acceptance to the account service. The save methods write an
 * agreement flag, timestamp and version JSON under keys built from constant prefixes plus a client
 * suffix, and also a privacy mark keyed by the raw client id; the agreement checks accept either
 * flag. fetchPrivacyVersion obtains the latest agreement JSON from the client service, keeps the
 * first success in cachedAgreementJson, and falls back to the stored version on error. The save
 * methods and getLocalAgreeVersion run under one shared lock on TAG.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.libcore.timecatcher.TimeConsumeCatcher;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.garviza.app.DataApplication;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem;
import com.velravik.sdk.platform.response.v5.userinfo.TermsV2AcceptAgreementResponse;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.ClientService;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 保存隐私协议勾选信息的工具类。
 */
public class TermsAgreementUtil {

    /**
     * Only clearAll touches this file; every key below lives in DEVICES_TOS_STATE_PREF.
     */
    public static final String LOCAL_TOS_STATE_PREF = "GARVIZA_LOCAL_TOS_STATE";
    public static final String DEVICES_TOS_STATE_PREF = "garviza_devices_tos_state";

    public static final String KEY_TOS_AGREE_STATE = "HQ_TOS_AGREE_STATE";
    public static final String KEY_PRIVACY_MARK = "PRIVACY_MARK";
    public static final String KEY_TOS_AGREE_TIME = "HQ_TOS_AGREE_ACTION_TIME";
    public static final String KEY_TOS_AGREE_VERSION = "HQ_TOS_AGREE_ACTION_VERSION";

    public static final String TAG = "TermOfServiceAgreeUtil";
    /**
     * 为 true 时，键名追加 "_" + BC client id
     */
    public static boolean useClientSuffix;
    /**
     * Latest agreement JSON from a successful fetch; while it is non-empty, fetchPrivacyVersion
     * returns it without a network call.
     */
    public static String cachedAgreementJson = "";

    /**
     * The mark key uses the raw id, while state, time and version use clientKeySuffix(), so with
     * useClientSuffix false those three keys are shared by all clients. It reports through the
     * current client id, and only when the version is non-empty and reportToPlatform is set.
     */
    public static void saveDeviceTermState(String mcw, boolean agree, String lastAgreement, boolean reportToPlatform) {
        synchronized (TAG) {
            long currentMillis = System.currentTimeMillis();
            AppPrefsUtil.putValueCommit(DEVICES_TOS_STATE_PREF,
                    KEY_PRIVACY_MARK + mcw, agree);
            AppPrefsUtil.putValueCommit(DEVICES_TOS_STATE_PREF,
                    KEY_TOS_AGREE_STATE + clientKeySuffix(), agree);

            AppPrefsUtil.putValueCommit(DEVICES_TOS_STATE_PREF,
                    KEY_TOS_AGREE_TIME + clientKeySuffix(), currentMillis);
            AppPrefsUtil.putValueCommit(DEVICES_TOS_STATE_PREF,
                    KEY_TOS_AGREE_VERSION + clientKeySuffix(), lastAgreement);

            Log.save(TAG, "modifyTermForDevice getBCClientId = " + mcw + " agree = " + agree + " currentMillis = " + currentMillis + " version = " + lastAgreement);

            if (!TextUtils.isEmpty(lastAgreement) && reportToPlatform) {
                reportUserAgreementState(agree, lastAgreement);
            }
        }
    }

    /**
     * Deletes every key in both preference files, for all clients, not just the current one.
     */
    @SuppressLint("ApplySharedPref")
    public static void clearAll() {
        AppPrefsUtil.clearPrefs(LOCAL_TOS_STATE_PREF);
        AppPrefsUtil.clearPrefs(DEVICES_TOS_STATE_PREF);
        Log.save(TAG, "clearEverything");
    }

    /**
     * Unlike saveDeviceTermState, the suffix comes from the id itself, with no underscore. Id
     * 12QLNS7P maps to the bare keys read by hasAgreedState(true), while another id X gives keys
     * such as HQ_TOS_AGREE_STATEX. The report names mcw as the client.
     */
    public static void saveTermStateForBcClientId(String mcw, boolean agree, String lastAgreement, boolean reportToPlatform) {
        synchronized (TAG) {
            String keySuffix = "12QLNS7P".equals(mcw) ? "" : mcw;
            long currentMillis = System.currentTimeMillis();
            AppPrefsUtil.putValueCommit(DEVICES_TOS_STATE_PREF,
                    KEY_PRIVACY_MARK + mcw, agree);
            AppPrefsUtil.putValueCommit(DEVICES_TOS_STATE_PREF,
                    KEY_TOS_AGREE_STATE + keySuffix, agree);

            AppPrefsUtil.putValueCommit(DEVICES_TOS_STATE_PREF,
                    KEY_TOS_AGREE_TIME + keySuffix, currentMillis);
            AppPrefsUtil.putValueCommit(DEVICES_TOS_STATE_PREF,
                    KEY_TOS_AGREE_VERSION + keySuffix, lastAgreement);

            Log.save(TAG, "modifyTermForDevice getBCClientId = " + mcw + " agree = " + agree + " currentMillis = " + currentMillis + " version = " + lastAgreement);

            if (!TextUtils.isEmpty(lastAgreement) && reportToPlatform) {
                reportUserAgreementState(mcw, agree, lastAgreement);
            }
        }
    }

    /**
     * @param agree                  true:同意
     * @param reportLastAgreeVersion 最新协议json
     */
    public static void reportUserAgreementState(String clientId, boolean agree, String reportLastAgreeVersion) {
        // Disagreement is never reported; only acceptance reaches the platform.
        if (!agree) {
            Log.d(TAG, "reportUserAgreementStateV2 agree=false");
            return;
        }
        TermsV2AgreementItem[] items = null;
        try {
            items = new Gson().fromJson(reportLastAgreeVersion, TermsV2AgreementItem[].class);
        } catch (Exception e) {
            Log.e(TAG, "[terms_v2] reportAgreeTermsToPlatform parse items from json error: " + e.getMessage());
        }
        // A parse failure or a JSON null leaves items null, so the platform still receives the
        // acceptance with an empty agreement array.
        if (items == null) {
            items = new TermsV2AgreementItem[0];
            Log.e(TAG, "[terms_v2] reportAgreeTermsToPlatform parse items null");
        }

        // A null clientId means the current client.
        String cid = clientId == null ? DataApplication.get().getBCClientId() : clientId;
        // The subscription is not kept, and both callbacks only log, on the main thread.
        AccountService.getService()
                .acceptAgreement(cid, DataApplication.get().getBCVersionCode(), items)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAgreeReported(response),
                        error -> onReportError(error));

    }

    /**
     * Declared throws Throwable to fit the RxJava 3 callback signatures it is called from.
     */
    public static void onReportError(Throwable error) throws Throwable {
        Log.save(TAG, "[terms_v2] reportAgreeTermsToPlatform, err=" + LogUtil.codeOf(error));
    }

    public static void onAgreeReported(TermsV2AcceptAgreementResponse response) throws Throwable {
        Log.save(TAG, "[terms_v2] reportAgreeTermsToPlatform, success");
    }

    /**
     * Reports for the current client; saveDeviceTermState uses this form.
     */
    public static void reportUserAgreementState(boolean agree, String reportLastAgreeVersion) {
        reportUserAgreementState(null, agree, reportLastAgreeVersion);
    }

    /**
     * Reads the stored version JSON under clientKeySuffix(); a missing and an empty value both
     * return an empty string.
     */
    public static String getLocalAgreeVersion(String clientId) {
        String version;
        synchronized (TAG) {
            version = AppPrefsUtil.getString(DEVICES_TOS_STATE_PREF,
                    KEY_TOS_AGREE_VERSION + clientKeySuffix(), "");
            if (TextUtils.isEmpty(version)) {
                Log.d(TAG, "getToSAgreeVerision  no local version  ");
                return "";
            } else {
                Log.d(TAG, "getToSAgreeVerision  versionV2  " + version);
            }
        }
        return version;
    }

    /**
     * 注意，返回的是原始json，没有任何包装，描述协议的数据结构参看：{@link TermsV2AgreementItem}
     */
    public static Observable<String> fetchPrivacyVersion(String clientId) {
        Log.i(TAG, "start getNewPrivacyVersion()");
        // After one success, the cache short-circuits every later call; failures are not cached,
        // so the next call tries the network again.
        if (!TextUtils.isEmpty(cachedAgreementJson)) {
            Log.i(TAG, "已经获取过版本，使用缓存");
            return Observable.just(cachedAgreementJson);
        }
        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "开始获取隐私协议！！");
        // Requests the two agreement types for the current client and gives up after 2 seconds. It
        // serializes the items to JSON and caches them on the main thread. On any error, including
        // the timeout, it emits the locally stored version instead, which may be empty.
        return ClientService.getService()
                .getLastAgreement(DataApplication.get().getBCClientId(),
                        DataApplication.get().getBCVersionCode(),
                        new String[]{"FWXY", "YSZC"})
                .timeout(2, TimeUnit.SECONDS)
                .map(items -> toJsonItems(items))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(privacyVersion -> cacheAgreement(privacyVersion))
                .onErrorReturn(error -> fallbackVersion(clientId, error));
    }

    /**
     * 拉取服务端最新版本出错时，返回本地保存的协议版本
     */
    public static String fallbackVersion(String clientID, Throwable error) throws Throwable {
        Log.i(TAG, "getUserAgreement onErrorReturn:       " + error);
        return getLocalAgreeVersion(clientID);
    }

    /**
     * Runs in doOnNext, so the cache is written before subscribers receive the value.
     */
    public static void cacheAgreement(String privacyVersion) throws Throwable {
        Log.i(TAG, "[terms_v2] getUserAgreement version json:" + privacyVersion);
        cachedAgreementJson = privacyVersion;
        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "隐私协议获取成功");
    }

    /**
     * Gson turns the platform items back into the JSON array form that reportUserAgreementState
     * later parses.
     */
    public static String toJsonItems(TermsV2AgreementItem[] items) throws Throwable {
        return new Gson().toJson(items);
    }

    /**
     * For client id A7 this gives _A7 when useClientSuffix is true, and an empty string otherwise.
     */
    public static String clientKeySuffix() {
        return useClientSuffix ? "_" + DataApplication.get().getBCClientId() : "";

    }

    /**
     * With force true it reads the unsuffixed state key and the mark for 12QLNS7P; with force
     * false it reads both keys suffixed with 12QLNZBL. Either flag being true counts as agreed,
     * and missing keys default to false.
     */
    public static boolean hasAgreedState(boolean force) {
        if (force) {
            boolean state = AppPrefsUtil.getBoolean(DEVICES_TOS_STATE_PREF, KEY_TOS_AGREE_STATE, false);
            boolean firstMark = AppPrefsUtil.getBoolean(DEVICES_TOS_STATE_PREF, KEY_PRIVACY_MARK + "12QLNS7P", false);
            return state || firstMark;
        }
        boolean state = AppPrefsUtil.getBoolean(DEVICES_TOS_STATE_PREF, KEY_TOS_AGREE_STATE + "12QLNZBL", false);
        boolean secondMark = AppPrefsUtil.getBoolean(DEVICES_TOS_STATE_PREF, KEY_PRIVACY_MARK + "12QLNZBL", false);
        return state || secondMark;
    }

    /**
     * True if the current client's suffixed state flag or its privacy mark is set; both default to
     * false.
     */
    public static boolean isPluginTosAgreed() {
        boolean agree;
        boolean state;
        agree = AppPrefsUtil.getBoolean(DEVICES_TOS_STATE_PREF,
                KEY_TOS_AGREE_STATE + clientKeySuffix(), false);
        String bcClientId = DataApplication.get().getBCClientId();
        state = AppPrefsUtil.getBoolean(DEVICES_TOS_STATE_PREF,
                KEY_PRIVACY_MARK + bcClientId, false);
        Log.i(TAG, "getPluginTosState() state =" + state + ",client id =" + bcClientId + "  newState " + agree);
        return state || agree;
    }

    /**
     * Always reports to the platform after saving, through the current client id.
     */
    public static void saveAgreeForCurrentClient(boolean agree, String lastAgreement) {
        saveDeviceTermState(DataApplication.get().getBCClientId(), agree, lastAgreement, true);
    }

    /**
     * Removes the four keys that saveDeviceTermState writes for the current client.
     */
    public static void removePluginTosState() {
        AppPrefsUtil.removeKey(DEVICES_TOS_STATE_PREF,
                KEY_TOS_AGREE_STATE + clientKeySuffix());
        //time
        AppPrefsUtil.removeKey(DEVICES_TOS_STATE_PREF,
                KEY_TOS_AGREE_TIME + clientKeySuffix());
        //version
        AppPrefsUtil.removeKey(DEVICES_TOS_STATE_PREF,
                KEY_TOS_AGREE_VERSION + clientKeySuffix());
        //清除isPluginTosAgreed读取的标记
        String bcClientId = DataApplication.get().getBCClientId();
        Log.i("privacy_log_" + TAG, "removePluginTosState() 清除插件级别隐私协议 client id =" + bcClientId);
        AppPrefsUtil.removeKey(DEVICES_TOS_STATE_PREF, KEY_PRIVACY_MARK + bcClientId);
    }
}
