/*
 * Decides whether the user has accepted the terms for a device and which version is current. It
 * combines consent stored locally by TermOfServiceStatusHelper with the latest version fetched
 * from AccountService. checkTermsStatus reads the local record through checkTermsAcceptedVersion,
 * then answers through ToSCallback. For a stored version it also answers through
 * TermOfServiceView, so the view can compare the two versions. The static sCurrentVersion caches
 * the fetched version for all instances and lets later checks skip the network. modifyTermsState
 * writes the local record first and then reports it to the server.
 */
package com.belvilix.account.privacy;

import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.velravik.sdk.platform.result.v5.userinfo.AcceptUserAgreementResult;
import com.velravik.sdk.platform.result.v5.userreg.GetUserAgreementResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 门铃服务协议相关
 */
public class TermOfServicePresenterImpl implements TermOfServicePresenter {
    // 兼容标记：已同意协议，但没有具体版本号
    public final static String MAGIC_VERSION_CURRENT="current";

    private final static String TAG = "TOSPresenterImpl";
    /**
     * Receives the accepted-versus-current comparison. Only the branch of checkTermsStatus that
     * already has a stored version reaches it, directly or through checkVersionInfo.
     */
    private final TermOfServiceView view;

    // 缓存当前最新的协议版本号
    private volatile static String sCurrentVersion;

    public TermOfServicePresenterImpl(TermOfServiceView view) {
        this.view = view;
    }

    /**
     * There are three outcomes. Not agreed gives callback(false, null, latest). The legacy
     * "current" mark gives callback(true, latest, latest) and upgrades the local record. A stored
     * version gives callback(true, v, v) followed by a view call. Results from the cache arrive
     * synchronously on the caller's thread, while fetched ones arrive on the main thread.
     */
    @Override
    public void checkTermsStatus(final String deviceId, boolean isOwner
            , final ToSCallback resultCallback) {
        String acceptedVersion = checkTermsAcceptedVersion(deviceId, isOwner);
        if (acceptedVersion == null) {
            // 未同意协议
            Log.d(TAG, "checkTermsStatus, not agreed");
            if (sCurrentVersion != null) {
                Log.d(TAG, "checkTermsStatus, cached version=" + sCurrentVersion);
                resultCallback.onTosStatus(false, null, sCurrentVersion);
                return;
            }
            // On error the fetch is resubscribed up to two more times before the error action
            // runs. A blank server version is normalised to "current", so the cache never holds an
            // empty string.
            RxBridge.toV1(AccountService.getService()
                    .getUserAgreement(1004, "zh-Hans"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(2)
                    .subscribe(new Action1<GetUserAgreementResult>() {
                        @Override
                        public void call(GetUserAgreementResult result) {
                            String currentEffectiveVersion = result.getAgreementInfo().getAgreementVer();
                            Log.d(TAG, "checkTermsStatus, currentEffectiveVersion=" + currentEffectiveVersion);
                            currentEffectiveVersion = TextUtils.isEmpty(currentEffectiveVersion) ? MAGIC_VERSION_CURRENT : currentEffectiveVersion;
                            sCurrentVersion = currentEffectiveVersion;
                            resultCallback.onTosStatus(false, null, currentEffectiveVersion);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.save(TAG, "checkTermsStatus, err=" + LogUtil.codeOf(throwable));
                            // On failure the latest version is unknown, so the third argument is
                            // null and nothing is cached. The next call will fetch again.
                            resultCallback.onTosStatus(false, null, null);
                        }
                    });
            return;
        }
        if (MAGIC_VERSION_CURRENT.equals(acceptedVersion)) {
            // 兼容标记current，表示用户已同意协议但没有记录版本号
            // 仅仅作为兼容标记，不需要比较现时获取到的最新版本号
            Log.d(TAG, "checkTermsStatus, legacy compat, agreed version=" + acceptedVersion);
            if (sCurrentVersion != null) {
                Log.d(TAG, "checkTermsStatus, cached version=" + sCurrentVersion);
                resultCallback.onTosStatus(true, sCurrentVersion, sCurrentVersion);
                return;
            }
            RxBridge.toV1(AccountService.getService()
                    .getUserAgreement(1005, "zh-Hans"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(2)
                    .subscribe(new Action1<GetUserAgreementResult>() {
                        @Override
                        public void call(GetUserAgreementResult result) {
                            String currentEffectiveVersion = result.getAgreementInfo().getAgreementVer();
                            Log.d(TAG, "checkTermsStatus, currentEffectiveVersion=" + currentEffectiveVersion);
                            currentEffectiveVersion = TextUtils.isEmpty(currentEffectiveVersion) ? MAGIC_VERSION_CURRENT : currentEffectiveVersion;
                            sCurrentVersion = currentEffectiveVersion;
                            resultCallback.onTosStatus(true, currentEffectiveVersion, currentEffectiveVersion);
                            // Rewrites the local record with the real version, so the next check
                            // finds a per-device ToSState and takes the plain agreed branch. The
                            // true passed here is the agree flag.
                            modifyTermsState(deviceId, true, currentEffectiveVersion);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.save(TAG, "checkTermsStatus, err=" + LogUtil.codeOf(throwable));
                            // On failure the legacy mark is kept as both versions and the local
                            // record stays unchanged.
                            resultCallback.onTosStatus(true, MAGIC_VERSION_CURRENT, MAGIC_VERSION_CURRENT);
                        }
                    });
            return;
        }
        // 已同意版本的协议
        Log.d(TAG, "checkTermsStatus, agreed version=" + acceptedVersion);
        // The callback fires before the version check, so callers learn of acceptance without
        // waiting for the network. Example: accepted "2" with cached "3" gives callback(true, "2",
        // "2"), then view("2", "3", deviceId).
        resultCallback.onTosStatus(true, acceptedVersion, acceptedVersion);
        // isEmpty acts like a null check here, because every path that sets the cache maps an
        // empty value to "current".
        if (!TextUtils.isEmpty(sCurrentVersion)) {
            Log.d(TAG, "checkTermsStatus, sCurrentVersion cached=" + sCurrentVersion);
            view.onTermOfServiceVersion(acceptedVersion, sCurrentVersion, deviceId);
        } else {
            checkVersionInfo(acceptedVersion, deviceId);
        }
    }

    /**
     * A per-device record takes priority over the legacy flags. Its version is returned only when
     * agree is true, so a record with agree true but no stored version also yields null and reads
     * as not agreed. Without a record, the legacy flags give either "current" or null.
     */
    @Override
    public String checkTermsAcceptedVersion(String deviceId, boolean isOwner) {
        ToSState obj = TermOfServiceStatusHelper.getDeviceToSState(deviceId);
        if (obj != null) {
            Log.d(TAG, "checkTermsAccepted, ver=" + obj.version + ", flag=" + obj.agree);
            if (obj.agree) {
                return obj.version;
            }
            return null;
        }
        if (legacyStateCompatAgreed(deviceId, isOwner)) {
            // 用户已同意协议，但未下发协议号的历史兼容判断
            Log.save(TAG, "checkTermsAccepted, obj==null, legacy check passed");
            return MAGIC_VERSION_CURRENT;
        }
        // 用户未同意协议
        Log.save(TAG, "checkTermsAccepted, obj==null, need agree latest version");
        return null;
    }

    private boolean legacyStateCompatAgreed(String deviceId, boolean isOwner) {
        if (isOwner) {
            return TermOfServiceStatusHelper.isOwnerTermsServiceAgreed(deviceId);
        } else {
            return TermOfServiceStatusHelper.isSharedDeviceTermsServiceAgreed(deviceId);
        }
    }

    /**
     * Unlike the other fetches this one has no retry. On failure the view gets null as the current
     * version.
     */
    private void checkVersionInfo(final String version, final String deviceId) {
        RxBridge.toV1(AccountService.getService()
                .getUserAgreement(1001, "zh-Hans"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetUserAgreementResult>() {
                    @Override
                    public void call(GetUserAgreementResult result) {
                        String currentEffectiveVersion = result.getAgreementInfo().getAgreementVer();
                        Log.d(TAG, "checkTermsAccepted, currentEffectiveVersion=" + currentEffectiveVersion);
                        currentEffectiveVersion = TextUtils.isEmpty(currentEffectiveVersion) ? MAGIC_VERSION_CURRENT : currentEffectiveVersion;
                        sCurrentVersion = currentEffectiveVersion;
                        view.onTermOfServiceVersion(version, currentEffectiveVersion, deviceId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.save(TAG, "checkTermsAccepted, err=" + LogUtil.codeOf(throwable));
                        view.onTermOfServiceVersion(version, null, deviceId);
                    }
                });
    }

    /**
     * The second parameter is the agree flag. A "current" version is swapped for the cached real
     * version when one is known, so both the local record and the report carry it. With no cache,
     * "current" is stored as it is.
     */
    @Override
    public void modifyTermsState(String deviceId, boolean agree, String version) {
        if (sCurrentVersion != null
                && TextUtils.equals(version, MAGIC_VERSION_CURRENT)) {
            version = sCurrentVersion;
        }
        Log.save(TAG, "modifyTermsState, f=" + agree + ", v=" + version);
        TermOfServiceStatusHelper.modifyTermForDevice(deviceId, agree, version);
        // The local write comes first and is not undone if the report fails. The report's outcome
        // is only logged.
        reportUserAgreementState(deviceId, agree, version);
    }

    private void reportUserAgreementState(final String deviceId, final boolean agree, String version) {
        // The device id goes into the log through FuzzyStr.hideMiddle, not in full.
        Log.save(TAG, "reportUserAgreementState, d=" + FuzzyStr.hideMiddle(deviceId)
                + ", f=" + agree + ", v=" + version);
        RxBridge.toV1(AccountService.getService()
                .acceptUserAgreement(1002, version, agree))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AcceptUserAgreementResult>() {
                    @Override
                    public void call(AcceptUserAgreementResult result) {
                        Log.save(TAG, "reportUserAgreementState, success");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.save(TAG, "reportUserAgreementState, err=" + LogUtil.codeOf(throwable));
                    }
                });
    }
}
