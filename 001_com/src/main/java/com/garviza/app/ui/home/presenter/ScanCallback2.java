/*
 * Receives a WifiUtil scan outcome and turns it into the single event of WifiScanFunction's
 * observable. Results are deduplicated by SSID against the presenter's scanResults. Only the newly
 * seen ones go into scanHolder[0] for the later steps, while the full batch is emitted. Both
 * callbacks clear the scan handle first, so ScanFinallyAction does not cancel a scan that already
 * finished.
 */
package com.garviza.app.ui.home.presenter;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.WifiUtil;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class ScanCallback2 implements WifiUtil.WifiScanCallback {
    public final ObservableEmitter emitter;
    public final List[] scanHolder;
    public final WifiScanFunction wifiScanFunction;

    public ScanCallback2(WifiScanFunction wifiScanFunction, ObservableEmitter emitter, List[] scanHolder) {
        this.wifiScanFunction = wifiScanFunction;
        this.emitter = emitter;
        this.scanHolder = scanHolder;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onScanResults(List<ScanResult> scanResultList) {
        wifiScanFunction.scanCanceller = null;
        if (!scanResultList.isEmpty()) {
            Log.d(ApSearchPresenter.TAG, "扫描AP size =  " + scanResultList.size() + " scanResultList " + ApSearchPresenter.getScanResults(wifiScanFunction.presenter).size());

            List<ScanResult> resultList = new ArrayList<>();
            // Each new result joins scanResults before the next one is checked, so duplicates
            // inside one batch are dropped too. A batch of two unseen "AB" entries and one "CD"
            // yields two new results.
            for (ScanResult scanResult : scanResultList) {
                boolean isExist = false;
                for (Object item : ApSearchPresenter.getScanResults(wifiScanFunction.presenter)) {
                    ScanResult result = (ScanResult) item;
                    String ssid = result.SSID;
                    if (TextUtils.equals(ssid, scanResult.SSID)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    ApSearchPresenter.getScanResults(wifiScanFunction.presenter).add(scanResult);
                    resultList.add(scanResult);
                }
            }
            Log.d(ApSearchPresenter.TAG, "扫描AP 去重新增 size =  " + resultList.size());

            //只有出现此前未扫描到的热点时才继续
            if (resultList.size() > 0) {
                // scanHolder gets only the new results, while the emitted full batch is used only
                // for step one's logging.
                scanHolder[0] = resultList;
                emitter.onNext(scanResultList);
                emitter.onComplete();
            } else {
                // A batch whose SSIDs were all seen before ends as an empty search, not as a
                // failure.
                emitter.onError(new ApSearchPresenter.EmptyDataException("wifi scan is empty"));
            }
        } else {
            emitter.onError(new ApSearchPresenter.EmptyDataException("wifi scan is empty"));
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        wifiScanFunction.scanCanceller = null;
        // Scan error code 2 gives StepError -102, with a null cause.
        emitter.onError(new ApSearchPresenter.StepError(-100 - Math.abs(errorCode), null));
    }
}
