/*
 * Serves firmware-update checks through a lazily created shared instance. Each getRomCheck call
 * builds a fresh Retrofit service and sends an OtaCheckRequest for the given devices. It then
 * wraps the response Observable so that callers receive an OtaCheckResult instead of the raw
 * response.
 */
package com.velravik.sdk.ota;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;

import java.util.List;

import rx.Observable;

//Ota相关接口
public class OtaUpgradeCheckService {

    private static OtaUpgradeCheckService mInstance;

    private OtaUpgradeCheckService() {
    }

    public static OtaUpgradeCheckService getInstance() {
        if (mInstance == null) {
            mInstance = new OtaUpgradeCheckService();
        }
        return mInstance;
    }

    public Observable<OtaCheckResult> getRomCheck(int clientId, List<String> deviceList) {
        PlatformApiRetrofit<OtaCheckInterface> retrofit = new PlatformApiRetrofit<>(OtaCheckInterface.class);
        OtaCheckInterface service = retrofit.getRxCallService();
        OtaCheckRequest request = new OtaCheckRequest(clientId, deviceList);
        Observable<OtaCheckResponse> observable = service.checkRom(request);
        // The empty braces create an anonymous subclass. Its generic arguments, OtaCheckResponse
        // and OtaCheckResult, are therefore recorded in the class and can be read by reflection.
        PlatformObservableWrapperV1<OtaCheckResponse, OtaCheckResult> wrapper
                = new PlatformObservableWrapperV1<OtaCheckResponse, OtaCheckResult>(observable, request, true) {
        };
        return wrapper.get();
    }

}
