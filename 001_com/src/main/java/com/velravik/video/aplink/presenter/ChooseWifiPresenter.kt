/*
 * Scans nearby Wi-Fi networks and, at the same time, fetches SSID regex patterns from the aplink
 * service, then passes to the view only the networks whose SSID matches none of those patterns.
 * The two sources are joined with zip. The scan wraps a callback-based WifiUtil job in an
 * Observable, and unsubscribing interrupts that job. The regex fetch falls back to an empty list
 * after a 5-second timeout or any error. Work runs on the io scheduler and results arrive on the
 * main thread, and one subscription field tracks the running scan.
 */
package com.velravik.video.aplink.presenter

import android.net.wifi.ScanResult
import android.util.Log

import app.HQApplication

import com.garviza.kotlin.TAG
import com.velravik.sdk.platform.response.v5.aplink.RegexInfo
import com.velravik.sdk.platform.service.v5.AplinkService
import com.velravik.sdk.rxhelper.RxBridge
import com.velravik.video.adddevice.util.WifiUtil
import com.velravik.video.aplink.view.ChooseWifiView

import java.util.regex.Pattern

import rx.Emitter
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChooseWifiPresenter(val mView: ChooseWifiView) {

    /**
     * Holds the running scan pipeline so a rescan or releaseScanTask can unsubscribe it; it is
     * null before the first scan and after release.
     */
    private var mSubscription: Subscription? = null

    fun scanWifiNotFromFenraVioDeviceConnect() {
        // Cancels any earlier scan before starting another; through doOnUnsubscribe this also
        // interrupts that scan's WifiUtil job.
        mSubscription?.unsubscribe()
        mSubscription = Observable.zip(
            Observable.just(0).flatMap {
                var asyncJob: WifiUtil.AsyncJob? = null
                Observable.create(
                    { emitter: Emitter<Array<ScanResult>> ->
                        val callback =
                            object : WifiUtil.Callback {
                                override fun onScanSuccess(scanResults: MutableList<ScanResult>?) {
                                    // Clearing the job once results arrive stops a later
                                    // unsubscribe from interrupting a scan that has already
                                    // finished.
                                    asyncJob = null
                                    // A null result list becomes an empty array, so the view gets
                                    // an empty list rather than an error.
                                    val perffect = scanResults?.toTypedArray() ?: emptyArray()
                                    emitter.onNext(perffect)
                                    emitter.onCompleted()
                                }

                                override fun onScanFail(errorCode: Int) {
                                    Log.d("ChooseWifiPresenter", "onScanFail: errorCode = $errorCode")
                                    // The error code becomes the exception message; through zip
                                    // this fails the whole pipeline and reaches onScanFailed.
                                    emitter.onError(RuntimeException(errorCode.toString()))
                                }
                            }
                        asyncJob = WifiUtil.scanWifiList(HQApplication.get(), callback, false)
                    },
                    Emitter.BackpressureMode.BUFFER
                ).doOnUnsubscribe { asyncJob?.interrupt() }
            }
                .map {
                    // Networks whose SSID is blank or only whitespace are dropped before any
                    // pattern check.
                    it.filter{ it.SSID.trim().isNotEmpty() }
                },
            RxBridge.toV1(AplinkService.getService().dipv2GetAplinkSSIDRegex())
                .map { it.regex_list.toList() }
                .timeout(5, java.util.concurrent.TimeUnit.SECONDS)
                .onErrorResumeNext {
                    Log.e("ChooseWifiPresenter", "scanWifiNotFromFenraVioDeviceConnect: failure = $it")
                    // An empty pattern list makes the combiner skip filtering, so the scan result
                    // is shown unfiltered instead of failing.
                    Observable.just<List<RegexInfo>>(emptyList())
                }
        ) { wifiScanResults, regexInfo ->
            var filtedResults: kotlin.collections.List<ScanResult> = wifiScanResults
            if (regexInfo.isNotEmpty()) {
                // Keep only networks whose SSID matches none of the device AP patterns
                filtedResults = wifiScanResults.filter {
                    Log.d(
                        TAG,
                        "scanresult = ${it.SSID.trim()}"
                    )
                    Log.d(TAG, "scanresult = $it")
                    // Requires a full match of the trimmed SSID, with each pattern compiled per
                    // network; for example, a pattern "CAM_.*" removes "CAM_1234" but keeps
                    // "Home".
                    regexInfo.none { info ->
                        Pattern.compile(info.ssid_regex.trim())
                            .matcher(it.SSID.trim())
                            .matches()
                    }
                }
            }
            filtedResults
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mView.onScanning() }
            .subscribe(
                { mView.onScanResult(it) },
                {
                    it.printStackTrace()
                    mView.onScanFailed(it)
                }
            )
    }

    /**
     * Cancels the scan and the regex fetch without reporting to the view; it does nothing when no
     * scan is running.
     */
    fun releaseScanTask() {
        mSubscription?.unsubscribe()
        mSubscription = null
    }
}
