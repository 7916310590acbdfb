package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.api.ble.DipGetBleLinkInfoRequest;
import com.garviza.app.platform.api.ble.DipGetBleLinkInfoResponse;
import com.garviza.app.platform.api.ble.DipGetBleRegexRequest;
import com.garviza.app.platform.api.ble.DipGetBleRegexResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Cloud calls of the Bluetooth add-device search: the name patterns of linkable devices, and the
 * link info of the devices found.
 */
public class BleLinkService {

    private static volatile BleLinkService instance;

    public static BleLinkService getInstance() {
        if (instance == null) {
            synchronized (BleLinkService.class) {
                if (instance == null) {
                    instance = new BleLinkService();
                }
            }
        }
        return instance;
    }

    public Observable<DipGetBleRegexResponse> getBleRegex() {
        return createApi().getBleRegex(new DipGetBleRegexRequest(1));
    }

    /** list holds DipGetBleLinkInfoRequest.BleLinkRequest items. */
    @SuppressWarnings("unchecked")
    public Observable<DipGetBleLinkInfoResponse> getBleLinkInfo(List list) {
        return createApi().getBleLinkInfo(new DipGetBleLinkInfoRequest(2, list));
    }

    private DipBleApi createApi() {
        return new ApiServiceFactory<DipBleApi>(DipBleApi.class).createRxService();
    }
}
