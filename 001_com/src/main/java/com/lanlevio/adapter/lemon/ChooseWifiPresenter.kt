/*
 * Builds the list of nearby Wi-Fi networks for the view. A one-shot scan runs alongside a request
 * for SSID regexes from AplinkService. Zip joins the two results, drops every network whose SSID
 * matches any regex, and delivers the rest on the main thread. Only the latest load stays
 * subscribed, because each call disposes the previous one. Call disposeSubscription on teardown so
 * that a pending scan is cancelled.
 */
package com.lanlevio.adapter.lemon

import android.net.wifi.ScanResult
import android.util.Log
import app.VelravikApplication
import com.lanlevio.adapter.lemon.WifiUtil.WifiScanCallback
import com.lanlevio.adapter.lemon.WifiUtil.WifiScanHandle
import com.velravik.sdk.platform.response.v5.aplink.RegexInfo
import com.velravik.sdk.platform.result.v5.aplink.Dipv2GetAplinkSSIDRegexResult
import com.velravik.sdk.platform.service.v5.AplinkService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class ChooseWifiPresenter(val mView: ChooseWifiView) {
    private var disposable: Disposable? = null

    fun loadWifiList() {
        // just(0) is only a trigger that makes the flatMap start one scan per subscription.
        val scanObservable =
                Observable.just(0).flatMap(ScanWifiFunction).map(NonBlankSsidFilter)

        // A failure or a wait longer than 5 seconds becomes an empty regex list, so the load goes
        // on without filtering instead of failing.
        val regexListObservable =
            AplinkService.getService()
                .dipv2GetAplinkSSIDRegex()
                .map(SsidRegexMapper)
                .timeout(5, TimeUnit.SECONDS)
                .onErrorResumeNext(EmptyRegexOnError)


        // Cancels any load still running, so that two loads never report to the view.
        disposable?.dispose()
        // Zip waits for one emission from each source, so results arrive only after both the scan
        // and the regex request finish.
        disposable = Observable.zip(scanObservable, regexListObservable,
            BiFunction<List<ScanResult>, List<RegexInfo>, List<ScanResult>> { scanresults, reginfos ->
                if (reginfos.isEmpty()) {
                    return@BiFunction scanresults
                }
                val filteredResults = ArrayList<ScanResult>()
                for (scanresult in scanresults) {
                    Log.d(this@ChooseWifiPresenter.getSimpleClassName(), "scanresult = " + scanresult.SSID.trim())
                    Log.d(this@ChooseWifiPresenter.getSimpleClassName(), "scanresult = " + scanresult)
                    // Both sides are trimmed and must match in full: regex "AB.*" with SSID " AB12
                    // " matches, so that network is left out.
                    val isFenravioDevice =
                        reginfos.any { Pattern.compile(it.ssid_regex.trim()).matcher(scanresult.SSID.trim()).matches() }
                    if (!isFenravioDevice) {

                        filteredResults.add(scanresult)
                    }
                }
                filteredResults
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mView.onScanStart() }
            .subscribe(
                { mView.onScanResult(it) },
                {
                    // Scan errors reach this handler, but regex errors never do because they were
                    // already turned into an empty list.
                    it.printStackTrace()
                    mView.onScanError(it)
                })

    }

    fun disposeSubscription() {
        disposable?.dispose()
        disposable = null
    }

    /**
     * Copies the response's regex_list into a Kotlin List for the zip step.
     */
    private object SsidRegexMapper : Function<Dipv2GetAplinkSSIDRegexResult, List<RegexInfo>> {
        override fun apply(it: Dipv2GetAplinkSSIDRegexResult): List<RegexInfo> {
            return it.regex_list.toList()
        }
    }

    private object EmptyRegexOnError : Function<Throwable, ObservableSource<out List<RegexInfo>>> {
        override fun apply(it: Throwable): ObservableSource<out List<RegexInfo>> {
            Log.e("ChooseWifiPresenter", "scanWifiNotFromFenraVioDeviceConnect: failure = $it")
            return Observable.just(emptyList())
        }
    }

    // Keeps only scan results whose SSID is not blank
    private object NonBlankSsidFilter : Function<Array<ScanResult>, List<ScanResult>> {
        override fun apply(it: Array<ScanResult>): List<ScanResult> {
            return it.filter { result -> result.SSID.trim().isNotEmpty() }
        }
    }

    /**
     * Turns the callback-based scan into an Observable that emits one array and completes, or
     * fails with the error code.
     */
    private object ScanWifiFunction : Function<Int, ObservableSource<out Array<ScanResult>>> {
        override fun apply(it: Int): ObservableSource<out Array<ScanResult>> {
            // Shared with doFinally so a running scan can be stopped
            var handle: WifiScanHandle? = null
            return Observable.create<Array<ScanResult>> { emitter ->
                handle = WifiUtil.scanWifiList2(
                    VelravikApplication.get(),
                    object : WifiScanCallback {
                        override fun onScanResults(wifiList: List<ScanResult>?) {
                            // Cleared once results arrive, so doFinally does not cancel a scan
                            // that has already finished.
                            handle = null
                            // A null list is sent as an empty array, so the chain still emits and
                            // completes.
                            val scanResults = wifiList?.toTypedArray() ?: emptyArray<ScanResult>()
                            emitter.onNext(scanResults)
                            emitter.onComplete()
                        }
                        override fun onScanFailed(errorCode: Int) {
                            Log.d(
                                "ChooseWifiPresenter",
                                "onScanFail: errorCode = $errorCode"
                            )
                            // The exception message carries only the numeric error code.
                            emitter.onError(RuntimeException("$errorCode"))
                        }
                    },
                    false
                )
            }
                    .subscribeOn(Schedulers.io())
                    .doFinally { stopScan(handle) }
        }

        private fun stopScan(handle: WifiScanHandle?) {
            handle?.cancel()
        }
    }
}
