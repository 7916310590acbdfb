/*
 * Searches for nearby device hotspots in one RxJava 1 chain. It scans Wi-Fi, fetches SSID regexes
 * from the platform service, keeps the scanned SSIDs that match a regex, and asks the service for
 * device info on them. It then optionally filters that info by product code, attaches BSSIDs from
 * the scan and reports the outcome to the view. The one-element arrays carry step results between
 * the anonymous classes. Each step turns its failures into StepError codes or an
 * EmptyDataException, and the final error handler decides from these between an empty list and
 * onSearchFailed. searchDev stores its subscription in searchTask, and releaseSearchDev cancels
 * it, which also interrupts a pending scan.
 */
package com.velravik.video.aplink.presenter;

import android.net.wifi.ScanResult;
import com.velravik.sdk.rxhelper.RxBridge;
import android.text.TextUtils;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.request.v5.aplink.SSIDPlatformInfo;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;
import com.velravik.sdk.platform.response.v5.aplink.RegexInfo;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDInfoResult;
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDRegexResult;
import com.velravik.sdk.platform.service.v5.AplinkService;
import com.velravik.video.adddevice.util.WifiUtil;
import com.velravik.video.aplink.view.ApSearchView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApSearchPresenter {

    private static final String TAG = "ApSearchPresenter";

    private ApSearchView2 mView;

    public ApSearchPresenter(ApSearchView2 view) {
        mView = view;
    }

    /**
     * Only the latest search's subscription is kept here; releaseSearchDev unsubscribes that one.
     */
    private Subscription searchTask = null;

    /**
     * A null or empty productCode disables product filtering; requireRealTime is passed straight
     * to WifiUtil.scanWifiList.
     */
    public void searchDev(String productCode, Boolean requireRealTime) {

        // One-element arrays act as mutable holders because anonymous classes can only capture
        // effectively final locals; the scan step writes _scanResults and the classification and
        // BSSID steps read it back, since their own inputs are other lists.
        final List<ScanResult> _scanResults[] = new List[1];

        final List<ApLinkInfo> _infoList[] = new List[1];

        // Observable.just(1) only seeds the chain; its value is ignored by the first flatMap.
        searchTask = Observable.just(1)
                .flatMap(new Func1<Object, Observable<List<ScanResult>>>() {
                    // Holds the pending scan job so that unsubscribing can interrupt it; both
                    // callbacks clear it, so a finished scan is never interrupted.
                    WifiUtil.AsyncJob asyncJob;

                    @Override
                    public Observable<List<ScanResult>> call(Object o) {
                        return Observable.create(new Action1<Emitter<List<ScanResult>>>() {
                            @Override
                            public void call(Emitter<List<ScanResult>> emitter) {
                                WifiUtil.Callback call = new WifiUtil.Callback() {
                                    @Override
                                    public void onScanSuccess(List<ScanResult> scanResults) {
                                        asyncJob = null;

                                        // The onErrorResumeNext below wraps every non-StepError,
                                        // so this EmptyDataException reaches the subscriber as
                                        // StepError(-100) and an empty scan ends in
                                        // onSearchFailed(-100), not in an empty list.
                                        if (scanResults.isEmpty()) {
                                            //扫描结果为0个，直接出错
                                            emitter.onError(new EmptyDataException("wifi scan is empty"));
                                        } else {
                                            _scanResults[0] = scanResults;
                                            emitter.onNext(scanResults);
                                            emitter.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onScanFail(int reason) {
                                        asyncJob = null;
                                        // Scan failures map to codes of -100 or less: reason 3 or
                                        // -3 both give -103, which the final handler passes to
                                        // onSearchFailed.
                                        emitter.onError(new StepError(-100 - Math.abs(reason), null));
                                    }
                                };

                                // This call runs on the main thread because of the
                                // subscribeOn(mainThread) below, which takes precedence over the
                                // outer io scheduler for this source.
                                asyncJob = WifiUtil.scanWifiList(HQApplication.get(), call, requireRealTime);
                            }
                        }, Emitter.BackpressureMode.BUFFER)
                                .doOnUnsubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        Log.d(TAG, "wyj 扫描热点异步任务释放" + Thread.currentThread());
                                        // Null once either callback has fired, so only a scan
                                        // still in progress is interrupted.
                                        if (asyncJob != null) {
                                            asyncJob.interrupt();
                                        }
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ScanResult>>>() {
                                    @Override
                                    public Observable<? extends List<ScanResult>> call(Throwable throwable) {
                                        // Keeps scan codes such as -103 intact; any other error
                                        // becomes plain -100.
                                        if (throwable instanceof StepError) {
                                            return Observable.error(throwable);
                                        }
                                        //错误吗统一视为-100
                                        return Observable.error(new StepError(-100, throwable));
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread());
                    }
                })
                .doOnNext(new Action1<List<ScanResult>>() {
                    @Override
                    public void call(List<ScanResult> scanResults) {
                        Log.d(TAG, "scan wifi result: 总计" + scanResults.size() + "个");
                        for (ScanResult scanResult : scanResults) {
                            Log.d(TAG, "scan wifi result: " + scanResult.SSID + " , " + scanResult.BSSID);
                        }
                    }
                })
                .flatMap(new Func1<Object, Observable<List<RegexInfo>>>() {
                    @Override
                    public Observable<List<RegexInfo>> call(Object o) {
                        return RxBridge.toV1(AplinkService.getService().dipv2GetAplinkSSIDRegex())
                                .flatMap(new Func1<Dipv2GetAplinkSSIDRegexResult, Observable<List<RegexInfo>>>() {
                                    @Override
                                    public Observable<List<RegexInfo>> call(Dipv2GetAplinkSSIDRegexResult result) {
                                        List<RegexInfo> regex_list = result.regex_list;
                                        // A null or empty regex list counts as a failure (-2 →
                                        // onSearchFailed(-2)), not as "no devices".
                                        if (regex_list == null || regex_list.isEmpty()) {
                                            return Observable.error(new RuntimeException("regex_list is null or empty"));
                                        } else {
                                            // 正则解析成功 得到一个平台厂商列表
                                            return Observable.just(regex_list);
                                        }
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<RegexInfo>>>() {
                                    @Override
                                    public Observable<? extends List<RegexInfo>> call(Throwable e) {
                                        //分类错误,提交服务器的regex失败
                                        return Observable.error(new StepError(-2, e));
                                    }
                                });
                    }
                })
                .doOnNext(new Action1<List<RegexInfo>>() {
                    @Override
                    public void call(List<RegexInfo> regexInfos) {
                        Log.d(TAG, "regexInfo: 总计" + regexInfos.size() + "个");
                        for (RegexInfo regexInfo : regexInfos) {
                            Log.d(TAG, "regexInfo:  " + regexInfo);
                        }
                    }
                })
                .flatMap(new Func1<List<RegexInfo>, Observable<List<SSIDPlatformInfo>>>() {
                    @Override
                    public Observable<List<SSIDPlatformInfo>> call(List<RegexInfo> regexInfos) {
                        //对扫描的wifi列表进行分类
                        List<SSIDPlatformInfo> platformInfos = new ArrayList<>();
                        // Reads the saved scan list, because this step's input is the regex list.
                        for (ScanResult scanResult : _scanResults[0]) {
                            // Hidden networks with a null SSID cannot be matched or sent to the
                            // service.
                            if (scanResult.SSID == null) {
                                continue;
                            }
                            for (RegexInfo regexInfo : regexInfos) {
                                String regex = regexInfo.ssid_regex;
                                // Each regex is compiled once per SSID. A PatternSyntaxException
                                // thrown here is not a StepError, so the final handler reports it
                                // as onSearchFailed(0).
                                Pattern p = Pattern.compile(regex.trim());
                                Matcher m = p.matcher(scanResult.SSID.trim());
                                // matches() requires the whole trimmed SSID to match, not a
                                // substring. Because of the break, the first matching regex in
                                // list order decides the provider. Two access points sharing one
                                // SSID each add an entry.
                                if (m.matches()) {
                                    platformInfos.add(new SSIDPlatformInfo(scanResult.SSID.trim(), regexInfo.ssid_provider));

                                    // 一个热点不能对应 多个 厂家类型.
                                    break;
                                }
                            }
                        }
                        if (platformInfos.isEmpty()) {
                            // No onErrorResumeNext follows this step, so the EmptyDataException
                            // reaches the subscriber unwrapped and the view gets an empty list.
                            return Observable.error(new EmptyDataException("筛选后没有符合正则的ap"));
                        }
                        Log.d(TAG, "筛选后剩余:" + platformInfos.size() + "个");
                        return Observable.just(platformInfos);
                    }
                })
                .flatMap(new Func1<List<SSIDPlatformInfo>, Observable<List<ApLinkInfo>>>() {
                    @Override
                    public Observable<List<ApLinkInfo>> call(List<SSIDPlatformInfo> platformInfos) {
                        // Every failure of this lookup, including an empty result, ends as code
                        // -4, which the final handler treats as "no device found" rather than as a
                        // failure.
                        return RxBridge.toV1(AplinkService.getService().GetAplinkSSIDInfo(platformInfos))
                                .flatMap(new Func1<Dipv2GetAplinkSSIDInfoResult, Observable<? extends List<ApLinkInfo>>>() {
                                    @Override
                                    public Observable<? extends List<ApLinkInfo>> call(Dipv2GetAplinkSSIDInfoResult result) {
                                        List<ApLinkInfo> infoList = result.getInfoList();
                                        if (infoList == null || infoList.isEmpty()) {
                                            return Observable.error(new StepError(-4, new RuntimeException("infoList is null or empty")));
                                        } else {
                                            _infoList[0] = infoList;
                                            return Observable.just(infoList);
                                        }
                                    }
                                })
                                .doOnNext(new Action1<List<ApLinkInfo>>() {
                                    @Override
                                    public void call(List<ApLinkInfo> apLinkInfos) {
                                        Log.d(TAG, "GetAplinkSSIDInfo 返回总数：" + apLinkInfos.size());
                                        for (ApLinkInfo padLink : apLinkInfos) {
                                            Log.d(TAG, "GetAplinkSSIDInfof's apLinkInfo :" + padLink);
                                        }
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ApLinkInfo>>>() {
                                    @Override
                                    public Observable<? extends List<ApLinkInfo>> call(Throwable throwable) {
                                        // An error already built as StepError(-4) above is wrapped
                                        // again; the outer code is still -4.
                                        return Observable.error(new StepError(-4, throwable));
                                    }
                                });
                    }
                })
                .map(new Func1<List<ApLinkInfo>, List<AplinkInfoWrap>>() {
                    @Override
                    public List<AplinkInfoWrap> call(List<ApLinkInfo> padLinks) {
                        List<AplinkInfoWrap> result = new ArrayList<>();
                        for (ApLinkInfo padLink : padLinks) {
                            // A missing product name is replaced by the default display names, so
                            // later view code gets a non-null name.
                            if (padLink.getProduct_name() == null) {
                                Log.e(TAG, "平台返回的productName 为空");
                                ProductSeriesDisplayName name = new ProductSeriesDisplayName();
                                name.cn = ProductSeriesDisplayName.getDefaultNameCn();
                                name.en = ProductSeriesDisplayName.getDefaultNameEn();
                                padLink.setProduct_name(name);
                            }
                            // With productCode "X", only infos whose product code equals "X" are
                            // kept; the result may be empty and is still delivered through
                            // onSearchDev.
                            if (!TextUtils.isEmpty(productCode)) {//如果设备添加的传过来的productCode不等于null，表示是设备添加进来的，就要过滤其他型号的设备
                                if (TextUtils.equals(padLink.getProduct_code(), productCode)) {
                                    result.add(new AplinkInfoWrap(padLink));
                                }
                            } else {
                                result.add(new AplinkInfoWrap(padLink));
                            }
                        }
                        return result;
                    }
                })
                .doOnNext(new Action1<List<AplinkInfoWrap>>() {
                    @Override
                    public void call(List<AplinkInfoWrap> apLinkWraps) {
                        // Several access points can share an SSID, so BSSID is the unique id. Each
                        // info takes the BSSID of the first scan result whose trimmed SSID equals
                        // its trimmed SSID, and later access points with the same SSID are not
                        // used.
                        List<ScanResult> scanResults = _scanResults[0];
                        for (AplinkInfoWrap apLinkWrap : apLinkWraps) {//这里因为ssid有一样的,bssid才是唯一id
                            String ssid = apLinkWrap.getApLinkInfo().getSsid().trim();
                            for (ScanResult scanResult : scanResults) {
                                if (scanResult.SSID != null && TextUtils.equals(ssid, scanResult.SSID.trim())) {
                                    apLinkWrap.setDeviceBssid(scanResult.BSSID);
                                    break;
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Log.d(TAG, "search device start ");
                        mView.onSearchStart();
                    }
                })
                .subscribe(new Action1<List<AplinkInfoWrap>>() {
                    @Override
                    public void call(List<AplinkInfoWrap> padLinks) {//list里存的是符合条件的所有设备
                        Log.d(TAG, "search device success " + padLinks.size());
                        mView.onSearchDev(padLinks);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //总错误
                        Log.e(TAG, "searchDev finally failed :", throwable);
                        // Only the classification step's EmptyDataException arrives here
                        // unwrapped; an empty scan arrives as StepError(-100).
                        if (throwable instanceof EmptyDataException) {
                            //扫描到0个wifi或扫描不到符合的ap
                            Log.e(TAG, "没有找到适合的设备热点");
                            mView.onSearchDev(Collections.emptyList());
                        } else {//在上面的步骤中 任意步骤异常，就会走throwable-》onError(StepError), 最终走到这里，进入else部分
                            // Errors that are not StepError keep code 0 and are reported through
                            // onSearchFailed(0).
                            int code = 0;
                            if (throwable instanceof StepError) {
                                code = ((StepError) throwable).code;
                            }
                            //第一步失败code:-100扫描wifi异常; 第二步失败code:-2分类异常; 第四步失败code:-4查找AplinkSSIDInfo异常,包括没找到设备
                            if (code == -4) {
                                mView.onSearchDev(Collections.emptyList());//-4没找到设备，给0条list回调，而不是onSearchFailed
                            } else {//其他异常的直接回调onSearchFaile
                                mView.onSearchFailed(code);
                            }
                        }
                    }
                });
    }

    /**
     * Marks a search that found nothing; when it reaches the subscriber the view gets an empty
     * list instead of a failure.
     */
    private static class EmptyDataException extends Exception {

        public EmptyDataException(String message) {
            super(message);
        }
    }

    /**
     * Carries a code identifying the failing step, with the underlying error kept as the cause.
     */
    private static class StepError extends Exception {

        int code;

        public StepError(int code, Throwable cause) {
            super(cause);
            this.code = code;
        }

        @Override
        public String getMessage() {
            // super(cause) sets the message to cause.toString() or null, so a null cause yields
            // "code = -4\nnull".
            return "code = " + code + "\n" + super.getMessage();
        }
    }

    /**
     * Can be called when no search is running; unsubscribing triggers the doOnUnsubscribe above,
     * which interrupts a scan that is still pending.
     */
    public void releaseSearchDev() {
        if (searchTask != null && !searchTask.isUnsubscribed()) {
            searchTask.unsubscribe();
        }
        searchTask = null;
    }

}
