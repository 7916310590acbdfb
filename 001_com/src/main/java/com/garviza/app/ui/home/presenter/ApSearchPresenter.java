/*
 * Finds nearby device hotspots that the platform recognizes and reports them to a BaseCallback
 * view. searchDevices chains five steps: a Wi-Fi scan through WifiScanFunction, a platform fetch
 * of SSID regexes, a local match of scanned SSIDs against those regexes, a platform lookup of
 * details for the matches, and a product-code filter. The results are then delivered on the main
 * thread. scanHolder is shared with ScanCallback2, which fills it with the newly seen scan results
 * that later steps read. Failures carry StepError codes, and these decide whether the view gets an
 * empty result or onSearchFailed.
 */
package com.garviza.app.ui.home.presenter;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.BaseCallback;

import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.request.v5.aplink.SSIDPlatformInfo;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;
import com.velravik.sdk.platform.response.v5.aplink.RegexInfo;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDInfoResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDRegexResult;
import com.velravik.sdk.platform.service.v5.AplinkService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApSearchPresenter {
    public static final String TAG = "ApSearchPresenter";

    /**
     * Holds the subscription of the latest searchDevices call. Disposing it also fires
     * ScanFinallyAction, which cancels a scan that is still pending.
     */
    public Disposable searchDisposable = null;

    /**
     * ScanCallback2 appends each scan result whose SSID has not been seen before. Nothing in
     * searchDevices clears this list, so an SSID found by an earlier search on this presenter is
     * left out of later ones.
     */
    public volatile List<ScanResult> scanResults = new ArrayList<>();

    public BaseCallback view;

    public ApSearchPresenter(BaseCallback view) {
        this.view = view;
    }

    /**
     * Disposing is skipped when the chain is already disposed. The field is nulled either way, so
     * a second call does nothing.
     */
    public void stopSearch() {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        searchDisposable = null;
    }


    @SuppressLint({"WrongConstant", "MissingPermission"})
    public void searchDevices(String prodCode, Boolean rescanFlag) {

        // One-element arrays let the anonymous functions and WifiScanFunction share values set
        // while the chain runs. ScanCallback2 fills scanHolder[0] before step one emits, and the
        // matching step and the BSSID step read it later.
        List[] scanHolder = new List[1];
        List[] infoHolder = new List[1];

        searchDisposable = Observable.just(1)
                // 第一步 开始接收Wi-Fi广播 获取附近的热点
                .flatMap(new WifiScanFunction(this, scanHolder, rescanFlag))
                .doOnNext(e -> {
                    Log.d(TAG, "scan wifi result: 总计" + e.size() + "个");
                    for (ScanResult scanResult : e) {
                        Log.d(TAG, "scan wifi result: " + scanResult.SSID + " , " + scanResult.BSSID);
                    }
                })
                // 第二步 获取平台的 SSID 正则表达式数据
                .flatMap(new Function<Object, Observable<List<RegexInfo>>>() {
                    @Override
                    public Observable<List<RegexInfo>> apply(Object o) {
                        // Any failure of the regex request, including the empty-list error raised
                        // below, is rewrapped as StepError -2, and the subscriber reports that
                        // through onSearchFailed.
                        return AplinkService.getService().dipv2GetAplinkSSIDRegex()
                                .flatMap(new Function<Dipv2GetAplinkSSIDRegexResult, Observable<List<RegexInfo>>>() {
                                    @Override
                                    public Observable<List<RegexInfo>> apply(Dipv2GetAplinkSSIDRegexResult result) throws Exception {
                                        List<RegexInfo> regex_list = result.regex_list;
                                        // A missing or empty regex list counts as an error,
                                        // because no SSID could match it.
                                        if (regex_list == null || regex_list.isEmpty()) {
                                            return Observable.error(new RuntimeException("regex_list is null or empty"));
                                        }
                                        return Observable.just(regex_list);
                                    }

                                })
                                .onErrorResumeNext(new Function<Throwable, Observable<? extends List<RegexInfo>>>() {
                                    @Override
                                    public Observable<? extends List<RegexInfo>> apply(Throwable throwable) throws Exception {
                                        return Observable.error(new StepError(-2, throwable));
                                    }
                                });
                    }
                })
                .doOnNext(e -> {
                    Log.d(TAG, "regexInfo: 总计" + e.size() + "个");
                    for (RegexInfo response : e) {
                        Log.d(TAG, "regexInfo:  " + response);
                    }

                })

                // 第三步 获取 扫描热点 和平台热点的交集，作为后面待解析的热点ssid
                .flatMap(new Function<List<RegexInfo>, Observable<List<SSIDPlatformInfo>>>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public Observable<List<SSIDPlatformInfo>> apply(List<RegexInfo> regexInfoList) throws Exception {
                        // 根据wifi列表 和 match表达式取 交集
                        List<SSIDPlatformInfo> list = new ArrayList<>();
                        // Only the newly seen results that ScanCallback2 stored are matched here,
                        // not the full batch that the scan step emitted.
                        for (ScanResult scanResult : (List<ScanResult>) scanHolder[0]) {
                            if (null == scanResult.SSID) {
                                continue;
                            }
                            for (RegexInfo regexInfo : regexInfoList) {
                                // A regex is compiled for every scanned SSID. matches() needs the
                                // whole trimmed SSID to fit, so a pattern "AB_.*" accepts "AB_12 "
                                // but not "xAB_12". An invalid pattern throws, and that reaches
                                // the subscriber as a non-StepError with code 0.
                                Pattern pattern = Pattern.compile(regexInfo.ssid_regex.trim());
                                Matcher matcher = pattern.matcher(scanResult.SSID.trim());
                                if (matcher.matches()) {
                                    // The SSID is paired with the provider of the first regex that
                                    // matches, so the order of the list decides the provider when
                                    // several regexes match.
                                    SSIDPlatformInfo ssidPlatformInfo = new SSIDPlatformInfo(scanResult.SSID.trim(), regexInfo.ssid_provider);
                                    list.add(ssidPlatformInfo);
                                    break;//找到一个匹配就跳出**************************************************************************
                                }
                            }
                        }
                        // When nothing matches, the chain ends with EmptyDataException, which the
                        // subscriber shows as an empty result rather than a failure.
                        if (list.isEmpty()) {
                            return Observable.error(new EmptyDataException("筛选后没有符合正则的ap"));
                        } else {
                            Log.d(TAG, "筛选后剩余:" + list.size() + "个");
                            return Observable.just(list);
                        }

                    }
                })

                // 第四步 将上一步的 array 传给平台，获取 ssid具体信息
                .flatMap(new Function<List<SSIDPlatformInfo>, Observable<List<ApLinkInfo>>>() {
                    @Override
                    public Observable<List<ApLinkInfo>> apply(List<SSIDPlatformInfo> ssidPlatformInfoList) {
                        return AplinkService.getService().GetAplinkSSIDInfo(ssidPlatformInfoList)
                                .flatMap(new Function<Dipv2GetAplinkSSIDInfoResult, Observable<? extends List<ApLinkInfo>>>() {
                                    @Override
                                    public Observable<? extends List<ApLinkInfo>> apply(Dipv2GetAplinkSSIDInfoResult dipv2GetAplinkSSIDInfoResult) {
                                        List<ApLinkInfo> infoList = dipv2GetAplinkSSIDInfoResult.getInfoList();
                                        // An empty platform answer becomes StepError -4. The outer
                                        // onErrorResumeNext wraps it again with the same code, and
                                        // the subscriber turns -4 into an empty result instead of
                                        // a failure.
                                        if (infoList == null || infoList.isEmpty()) {
                                            return Observable.error(new StepError(-4, new RuntimeException("infoList is null or empty")));
                                        } else {
                                            infoHolder[0] = infoList;
                                            return Observable.just(infoList);
                                        }
                                    }
                                })
                                .doOnNext(new Consumer<List<ApLinkInfo>>() {
                                    @Override
                                    public void accept(List<ApLinkInfo> apLinkInfoList) {
                                        Log.d(TAG, "GetAplinkSSIDInfo 返回总数：" + apLinkInfoList.size());
                                        for (ApLinkInfo apLinkInfo : apLinkInfoList) {
                                            Log.d(TAG, "GetAplinkSSIDInfof's apLinkInfo :" + apLinkInfo);
                                        }
                                    }
                                })
                                .onErrorResumeNext(new Function<Throwable, Observable<? extends List<ApLinkInfo>>>() {
                                    @Override
                                    public Observable<? extends List<ApLinkInfo>> apply(Throwable throwable) throws Exception {
                                        return Observable.error(new StepError(-4, throwable));
                                    }
                                });

                    }
                })

                .map(new Function<List<ApLinkInfo>, List<AplinkInfoWrap>>() {
                    @Override
                    public List<AplinkInfoWrap> apply(List<ApLinkInfo> apLinkInfoList) {
                        List<AplinkInfoWrap> infoWrapList = new ArrayList<>();
                        for (ApLinkInfo apLinkInfo : apLinkInfoList) {

                            // The default name is written into the returned ApLinkInfo itself, so
                            // any later reader of that object also sees it.
                            if (apLinkInfo.getProduct_name() == null) { //productName 为空时填入默认名称
                                Log.e(TAG, "平台返回的productName 为空");
                                ProductSeriesDisplayName productSeriesDisplayName = new ProductSeriesDisplayName();
                                productSeriesDisplayName.cn = ProductSeriesDisplayName.getDefaultNameCn();
                                productSeriesDisplayName.en = ProductSeriesDisplayName.getDefaultNameEn();
                                apLinkInfo.setProduct_name(productSeriesDisplayName);
                            }

                            // With prodCode "P1" and returned codes P1 and P2, only the P1 entry
                            // is wrapped. A null or empty prodCode keeps every entry.
                            if (!TextUtils.isEmpty(prodCode)) { //指定了产品型号时只保留该型号的AP
                                if (TextUtils.equals(apLinkInfo.getProduct_code(), prodCode)) {
                                    infoWrapList.add(new AplinkInfoWrap(apLinkInfo)); // 过滤当前设备型号的AP
                                }  //过滤其他不匹配的 PXX 设备
                            } else {
                                infoWrapList.add(new AplinkInfoWrap(apLinkInfo));//添加全部设备更新的AP
                            }
                        }
                        return infoWrapList;
                    }
                })

                // 为每个AP填入扫描得到的BSSID
                .doOnNext(new Consumer<List<AplinkInfoWrap>>() {
                    @Override
                    public void accept(List<AplinkInfoWrap> aplinkInfoWraps) {
                        // Trimmed SSIDs are compared with the same newly seen results used in the
                        // matching step. The first match wins, so when several access points share
                        // an SSID only one BSSID is kept.
                        List<ScanResult> scanList = scanHolder[0];
                        for (AplinkInfoWrap aplinkInfoWrap : aplinkInfoWraps) {
                            String apInfoSsid = aplinkInfoWrap.getApLinkInfo().getSsid().trim();
                            for (ScanResult result : scanList) {
                                if (result.SSID != null && TextUtils.equals(apInfoSsid, result.SSID.trim())) {
                                    aplinkInfoWrap.setDeviceBssid(result.BSSID);
                                    break;
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // This hook sits below subscribeOn, so it runs on the thread that calls
                        // searchDevices, before the scan starts. The result and error consumers
                        // run on the main thread because of observeOn.
                        Log.d(TAG, "search device start ");
                        view.onSearchStart();
                    }
                })
                .subscribe(new Consumer<List<AplinkInfoWrap>>() {
                    @Override
                    public void accept(List<AplinkInfoWrap> apInfos) {
                        Log.d(TAG, "search device success " + apInfos.size());
                        view.onSearchResult(apInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors that are not StepError keep code 0 and therefore reach
                        // onSearchFailed with code 0.
                        int code = 0;
                        // EmptyDataException covers an empty scan, a scan with no new SSIDs, and a
                        // scan where no regex matched. All three show as an empty list.
                        if (throwable instanceof EmptyDataException) {
                            Log.e(TAG, "没有找到适合的设备热点");
                            view.onSearchResult(Collections.emptyList());
                            return;
                        } else if (throwable instanceof StepError) {
                            code = ((StepError) throwable).code;
                            Log.e(TAG, "searchDev finally failed StepError code:" + code);

                        } else {
                            Log.e(TAG, "searchDev finally failed :", throwable);
                        }

                        // Code -4 means the detail lookup failed or returned nothing, and it is
                        // shown as an empty list. Codes -2, 0 and -100 or below go to
                        // onSearchFailed with first argument 3.
                        if (code == -4) {
                            view.onSearchResult(Collections.emptyList());
                        } else {
                            view.onSearchFailed(3, code);
                        }
                    }
                });

    }

    /**
     * Static accessors let ScanCallback2 reach the view and the shared scan list.
     */
    public static BaseCallback getView(ApSearchPresenter presenter) {
        return presenter.view;
    }

    public static List getScanResults(ApSearchPresenter presenter) {
        return presenter.scanResults;
    }

    /**
     * Tags a failure with the step that produced it. The codes are -2 for the regex fetch, -4 for
     * the detail lookup, -100 for an unexpected scan error, and -100 minus the absolute scan error
     * code for a failed scan, so error 3 gives -103.
     */
    public static class StepError extends Exception {
        int code;

        public StepError(int errCode, Throwable throwable) {
            super(throwable);
            this.code = errCode;
        }

        @Nullable
        @Override
        public String getMessage() {
            // With a null cause, as onScanFailed passes, super.getMessage() is null, so the text
            // reads "code = -103\nnull".
            return "code = " + code + "\n" + super.getMessage();
        }
    }

    /**
     * Signals that a step found nothing to carry on with. The subscriber treats it as an empty
     * result rather than a failure.
     */
    public static class EmptyDataException extends Exception {
        public EmptyDataException(String message) {
            super(message);
        }
    }


}
