/*
 * Decides whether the user must agree to the terms of service for a device, and records the
 * answer. checkTermsStatus reads the stored per-device state, gets the latest agreement version,
 * compares it with the agreed version and reports (agreed, agreed version, version to show) to the
 * callback. After the first success, the latest version is cached in a static field.
 * modifyTermsState stores the user's choice, replacing the "current" marker with the last resolved
 * version, and reports that choice to the platform. Both static version fields are shared by all
 * instances, and release clears the cache.
 */
package com.zendanor.video.account.privacy;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.libcore.timecatcher.TimeConsumeCatcher;
import com.velravik.sdk.platform.result.v5.userinfo.AcceptUserAgreementResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class TermOfServicePresenterImpl implements TermOfServicePresenter {
    private final static String TAG = "TOSPresenterImpl";
    /**
     * Marker version used when no real version is known, either after a failed fetch or for an
     * agreement found only through the legacy check.
     */
    public final static String MAGIC_VERSION_CURRENT = "current";
    private final TermOfServiceView view;

    public TermOfServicePresenterImpl(TermOfServiceView v) {
        this.view = v;
    }


    // TermOfService面板最新的版本号
    public volatile static String needToAgreedVersion = "";
    /**
     * The last version handleNewVersion resolved, which may be the marker itself; null until the
     * first check completes.
     */
    private volatile static String sCurrentVersion = null;

    /**
     * 检查设备隐私相关协议的同意状态
     * 注意：
     * needToAgreedVersion 这个静态变量只是做了一个缓存；
     *
     * @param deviceId
     * @param isMultiMode
     */
    @Override
    public void checkTermsStatus(String deviceId, boolean isMultiMode, ToSCallback tosCallback) {

        ToSState obj = TermOfServiceStatusHelper.getDeviceToSState(deviceId);
        // With a record that is not agreed, this reports not agreed at once and asks the platform
        // for nothing.
        if (obj != null && !obj.agree) {
            // 用户没同意
            tosCallback.onTosStatus(false, null, MAGIC_VERSION_CURRENT);
            return;
        }

        // 请求最新的版本；
        getNewPrivacyVersion().subscribe(new Consumer<String>() {
            @Override
            public void accept(String version) {
                Log.i(TAG, "获取隐私协议版本请求成功");
                handleNewVersion(version, deviceId, isMultiMode, tosCallback);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e(TAG, "获取隐私协议版本失败", throwable);
                // A failed fetch goes through the same comparison with an empty version, which
                // handleNewVersion turns into the marker.
                handleNewVersion("", deviceId, isMultiMode, tosCallback);
            }
        });
    }

    // 由协议的版本信息，和本地存储作判断，决定弹框交互
    private void handleNewVersion(String version, String deviceId, boolean isMultiMode, ToSCallback tosCallback) {
        String agreedVersion = checkTermsAcceptedVersion(deviceId, isMultiMode);
        if (TextUtils.isEmpty(version)) {
            version = MAGIC_VERSION_CURRENT;
        } else {
            // Only a fetched version is cached, so after a failed request the next check asks
            // the platform again.
            needToAgreedVersion = version;
        }
        sCurrentVersion = version;
        // 检查有没有同意
        if (agreedVersion == null) {
            // 没有同意过隐私
            Log.d(TAG, "checkTermsStatus 没同意过隐私协议, cached version=" + sCurrentVersion);
            tosCallback.onTosStatus(false, null, sCurrentVersion);
        } else {
            Log.d(TAG, "checkTermsStatus 同意过隐私协议, has agreed version=" + sCurrentVersion);
            // Example: agreed "2.1" and latest "2.1" gives (true, "2.1", "2.1"), while latest
            // "2.2" gives (false, "2.1", "2.2"). If the fetch failed and only the legacy flag
            // agreed, both sides are "current", so the result counts as agreed.
            if (agreedVersion.equals(version)) {
                // 和最新协议版本相同
                tosCallback.onTosStatus(true, version, version);
            } else {
                // 和最新协议版本不一致
                tosCallback.onTosStatus(false, agreedVersion, version);
            }
        }
    }


    /**
     * 设备类型+用户
     * 是否同意过TermsService
     *
     * @param deviceId
     * @return 同意过的版本号，未同意时为 null
     */
    @Override
    public String checkTermsAcceptedVersion(String deviceId, boolean isMultiMode) {
        // A stored record with agree false returns null, the same as having no record at all.
        ToSState obj = TermOfServiceStatusHelper.getDeviceToSState(deviceId);
        if (obj != null) {
            Log.d(TAG, "checkTermsAccepted, ver=" + obj.version + ", flag=" + obj.agree);
            // The record's version is returned as stored and is compared with the latest version
            // by plain string equality.
            return obj.agree ? obj.version : null;
        } else {
            // 从旧的设备版本做兼容；旧的逻辑，隐含意思是：最新版本；
            if (legacyStateCompatAgreed(deviceId, isMultiMode)) {
                Log.save(TAG, "checkTermsAccepted, obj==null, legacy check passed");
                return MAGIC_VERSION_CURRENT;
            }
            Log.save(TAG, "checkTermsAccepted, obj==null, need agree latest version");
            return null;
        }
    }

    // 调用旧的接口，为了版本兼容；
    private boolean legacyStateCompatAgreed(String devId, boolean isMultiMode) {
        // Multi mode reads a single owner-wide flag; otherwise the flag is looked up per shared
        // device ID.
        if (isMultiMode) {
            return TermOfServiceStatusHelper.isOwnerTermsServiceAgreed();
        }
        return TermOfServiceStatusHelper.isSharedDeviceTermsServiceAgreed(devId);
    }

    @Override
    public void modifyTermsState(String devId, boolean f, String v) {
        // Example: with v "current" and sCurrentVersion "3", the stored and reported version is
        // "3". If sCurrentVersion is null, "current" is kept as it is.
        if (sCurrentVersion != null && TextUtils.equals(v, MAGIC_VERSION_CURRENT)) {
            v = sCurrentVersion;
        }
        Log.save(TAG, "modifyTermsState, f=" + f + ", v=" + v);
        // The state is stored locally before the report is sent, and a failed report is only
        // logged, so the local choice stands either way.
        TermOfServiceStatusHelper.modifyTermForDevice(devId, f, v);

        // 上报给平台侧
        reportUserAgreementState(devId, f, v);
    }

    private void reportUserAgreementState(String devId, boolean f, String v) {
        Log.save(TAG, "reportUserAgreementState, d=" + FuzzyStr.hideMiddle(devId) + ", f=" + f + ", v=" + v);
        // Sends the agreed flag and version under a fixed agreement code; the result is only
        // logged, and no caller sees it.
        AccountService.getService().acceptUserAgreement(1002, v, f).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AcceptUserAgreementResult>() {
                    @Override
                    public void accept(AcceptUserAgreementResult acceptUserAgreementResult) {
                        Log.save(TAG, "reportUserAgreementState, success");
                    }
                }, e -> Log.save(TAG, "reportUserAgreementState, err=" + LogUtil.codeOf(e)));
    }

    /**
     * 获取隐私协议的最新协议版本号
     * @return
     */
    private Observable<String> getNewPrivacyVersion() {
        Log.i(TAG, "start getNewPrivacyVersion()");
        // An empty string means no version has been fetched yet. The value is only cached later,
        // by handleNewVersion.
        if (!TextUtils.isEmpty(needToAgreedVersion)) {
            Log.i(TAG, "已经获取过版本，使用缓存");
            return Observable.just(needToAgreedVersion);
        }
        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "开始获取隐私协议！！");
        // retry(2) allows up to three attempts. Because timeout comes after retry, the whole run
        // of attempts must produce a version within 10 seconds. Any error, including one thrown
        // inside map, reaches the error consumer in checkTermsStatus.
        return AccountService.getService()
                .getUserAgreement(1001, "zh-Hans")
                .retry(2)
                .timeout(10, TimeUnit.SECONDS)
                .map(getUserAgreementResult -> getUserAgreementResult.getAgreementInfo().getAgreementVer())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(version -> TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY","隐私协议获取成功"));

    }


    /**
     * Clears only the fetched-version cache. sCurrentVersion is kept, so modifyTermsState can
     * still map the marker after a release.
     */
    public static void release() {
        needToAgreedVersion = "";
    }
}
