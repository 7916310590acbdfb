/*
 * Offers calls for the doorbell firmware check, download and update, each returning an Observable.
 * Every call builds a new Retrofit service from DoorbellRomUpgradeInterface through
 * ApiServiceFactory and then builds the matching request. It passes the raw response Observable
 * and the request to an anonymous PlatformObservableWrapper subclass, whose get() yields an
 * Observable of the result type. The instance keeps no state between calls; the lazily created
 * singleton is all that is shared.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class DoorbellRomUpgradeService {

    private static DoorbellRomUpgradeService mInstance;

    /**
     * The lazy creation has no synchronisation, so two threads that arrive together may each build
     * an instance. The class holds no fields of its own, so either instance behaves the same.
     */
    public static DoorbellRomUpgradeService getInstance() {
        if (mInstance == null) {
            mInstance = new DoorbellRomUpgradeService();
        }
        return mInstance;
    }

    /**
     * 可视对讲
     * 获取固件信息
     */
    public Observable<DoorbellRomCheckResult> getDoorbellRomCheck(int seq, List<String> device_ids) {
        DoorbellRomUpgradeInterface rmi = new ApiServiceFactory<>(DoorbellRomUpgradeInterface.class)
                .createRxService();

        DoorbellRomCheckRequest request = new DoorbellRomCheckRequest(seq, device_ids);
        Observable<DoorbellRomCheckResponse> observable = rmi.checkFwUpdate(request);
        // The trailing {} makes an anonymous subclass, which records both type arguments in its
        // generic superclass, where they can be read at runtime. The true flag is handed to the
        // wrapper unchanged.
        return new PlatformObservableWrapper<DoorbellRomCheckResponse, DoorbellRomCheckResult>(observable, request, true) {
        }.get();
    }

    /**
     * 可视对讲
     * 下载指令
     */
    public Observable<DoorbellRomDownloadResult> orderDoorbellDownloadRom(int seq, String device_id, String new_fw_ver, int fw_type) {
        DoorbellRomUpgradeInterface rmi = new ApiServiceFactory<>(DoorbellRomUpgradeInterface.class)
                .createRxService();

        DoorbellRomDownloadRequest request = new DoorbellRomDownloadRequest(seq, device_id, new_fw_ver, fw_type);
        Observable<DoorbellRomDownloadResponse> observable = rmi.downloadFw(request);
        return new PlatformObservableWrapper<DoorbellRomDownloadResponse, DoorbellRomDownloadResult>(observable, request, true) {
        }.get();
    }

    /**
     * 可视对讲
     * 更新指令
     */
    public Observable<DoorbellRomUpdateResult> orderDoorbellUpdateRom(int seq, String device_id, int delay_time, int fw_type) {
        DoorbellRomUpgradeInterface rmi = new ApiServiceFactory<>(DoorbellRomUpgradeInterface.class)
                .createRxService();

        DoorbellRomUpdateRequest request = new DoorbellRomUpdateRequest(seq, device_id, delay_time, fw_type);
        Observable<DoorbellRomUpdateResponse> observable = rmi.updateFw(request);
        return new PlatformObservableWrapper<DoorbellRomUpdateResponse, DoorbellRomUpdateResult>(observable, request, true) {
        }.get();
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private DoorbellRomUpgradeService() {
    }
}
