/*
 * Offers calls for the IoT firmware check and update, each returning an Observable. Every call
 * builds a new Retrofit service, builds a request from the arguments, and uses an anonymous
 * PlatformObservableWrapper to turn the response Observable into a result Observable. The
 * singleton holds no state between calls.
 */
package com.velravik.sdk.romupgrade.iot;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class IoTRomUpgradeService {

    private static IoTRomUpgradeService mInstance;

    public static IoTRomUpgradeService getInstance() {
        if (mInstance == null) {
            mInstance = new IoTRomUpgradeService();
        }
        return mInstance;
    }

    /**
     * IoT设备
     * 版本更新检查
     */
    public Observable<IoTRomCheckResult> getIoTRomCheck(int seq, List<String> device_ids) {
        IoTRomUpgradeInterface rmi = new ApiServiceFactory<>(IoTRomUpgradeInterface.class).createRxService();

        IoTRomCheckRequest request = new IoTRomCheckRequest(seq, device_ids);
        Observable<IoTRomCheckResponse> observable = rmi.iotCheckRom(request);
        return new PlatformObservableWrapper<IoTRomCheckResponse, IoTRomCheckResult>(observable, request, true) {
        }.get();
    }

    /**
     * IoT设备
     * 更新指令
     */
    public Observable<IoTRomUpdateResult> orderIoTUpdateRom(
            int seq, String device_id, boolean update_rom
            , String rom_version, boolean update_wfi
            , String wfi_version) {

        IoTRomUpgradeInterface rmi = new ApiServiceFactory<>(IoTRomUpgradeInterface.class).createRxService();

        // Both flags and both versions go through as given; nothing here checks that a version is
        // present when its flag is set.
        IoTRomUpdateRequest request = new IoTRomUpdateRequest(seq, device_id, update_rom, rom_version, update_wfi, wfi_version);
        Observable<IoTRomUpdateResponse> observable = rmi.iotUpdateRom(request);
        return new PlatformObservableWrapper<IoTRomUpdateResponse, IoTRomUpdateResult>(observable, request, true) {
        }.get();
    }

    private IoTRomUpgradeService() {
    }
}
