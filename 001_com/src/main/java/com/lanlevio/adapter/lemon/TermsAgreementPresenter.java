/*
 * Fetches the latest agreement list from the platform client service, turns it into a JSON string
 * and caches that string in a static field, and can then report the same list back as accepted.
 * getNewPrivacyVersion serves the cache when it is non-empty and otherwise builds a request whose
 * errors turn into an empty string, so an empty result means the fetch failed and nothing was
 * cached. tryReportAgreeTerms chains the fetch with reportAgreeTerms, which parses the JSON back
 * into items and sends them without returning the outcome.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem;
import com.velravik.sdk.platform.response.v5.userinfo.TermsV2AcceptAgreementResponse;
import com.velravik.sdk.platform.service.v5.ClientService;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 隐私协议 v2 版协议接口调用者
 */
public class TermsAgreementPresenter {

    public static final String TAG = "AppTermPresenterImpl";
    @Deprecated
    public static final String CURRENT_KEY = "current";
    /**
     * Empty means not fetched; volatile so a value set on the main thread is seen by other
     * threads. Callers arriving before the first success each send their own request.
     */
    public static volatile String cachedVersion = "";


    public static Observable<String> getNewPrivacyVersion() {

        Log.i(TAG, "[terms_v2] start getNewPrivacyVersion()");

        if (!TextUtils.isEmpty(cachedVersion)) {
            Log.i(TAG, "[terms_v2] 已经获取过版本，使用缓存");
            return Observable.just(cachedVersion);
        }

        // Runs when the method is called, not when the returned observable is subscribed; the
        // request itself starts only on subscription.
        EventLogger.getInstance().startItem(
                "VIDEO_PLAY", "开始获取隐私协议！！");

            // retry(2) allows up to three attempts, and the later timeout counts from
            // subscription, so the 10 seconds cover all attempts together; any error, a timeout
            // included, becomes an empty string from onErrorReturn and leaves the cache empty.
            return ClientService.getService()
                    .getLastAgreement(AppHelper.getBuildConfig().getBCClientId(),
                            AppHelper.getBuildConfig().getBCVersionCode(),
                            new String[]{"FWXY", "YSZC", "SDKLB"})
                    .retry(2)
                    .timeout(10, TimeUnit.SECONDS)
                    .map(items -> toJson(items))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(s -> {
                        Log.i(TAG, "[terms_v2] getUserAgreement version json:" + s);
                        cachedVersion = s;
                        EventLogger.getInstance().startItem(
                                "VIDEO_PLAY", "隐私协议获取成功");
                    })
                    .onErrorReturn(throwable -> {
                        Log.i(TAG, "[terms_v2] getUserAgreement onErrorReturn:       " + throwable);
                        return "";
                    });


    }

    public static void clearCachedVersion(){
        cachedVersion = "";
    }

    public static void reportAgreeTerms(@NonNull String version) {
        TermsV2AgreementItem[] items;
        try {
            Gson gson = new Gson();
            items = gson.fromJson(version, TermsV2AgreementItem[].class);
        } catch (Exception e) {
            Log.e(TAG, "[terms_v2] reportAgreeTermsToPlatform parse items from json error: " + e.getMessage());
            items = null;
        }
        // Unparseable or null JSON still sends a request, with an empty item array; the outcome is
        // only logged.
        if (items == null) {
            items = new TermsV2AgreementItem[]{};
            Log.e(TAG, "[terms_v2] reportAgreeTermsToPlatform parse items null");
        }

            AppAccountService.getInstance()
                    .acceptAgreement(AppHelper.getBuildConfig().getBCClientId(),
                            AppHelper.getBuildConfig().getBCVersionCode(), items)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(acceptAgreementResponse -> {
                        Log.save(TAG, "[terms_v2] reportAgreeTermsToPlatform, success");

                    }, throwable -> Log.save(TAG, "[terms_v2] reportAgreeTermsToPlatform, err=" + LogUtil.codeOf(throwable)));

    }

    /**
     * Fetches the latest agreement version and reports it as accepted.
     *
     * @return the agreement version json
     */
    public static Observable<String> tryReportAgreeTerms() {

        Log.w(TAG, "[terms_v2] tryReportAgreeTermsIfNeedReportFlagExists flag exists, report");

        return getNewPrivacyVersion()
                .map(version -> {
                    if (!TextUtils.isEmpty(version)) {
                        reportAgreeTerms(version);
                    }
                    return version;
                });

    }


    public static String toJson(TermsV2AgreementItem[] items) throws Throwable {
        Gson gson = new Gson();
        return gson.toJson(items);
    }


}
