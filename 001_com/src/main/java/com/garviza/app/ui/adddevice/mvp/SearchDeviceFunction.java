/*
 * Supplies the device hotspot for onApLinkReady. When the caller already has the device SSIDs,
 * BSSID, product name and ApLinkInfo, they are wrapped as is without scanning. Otherwise the
 * presenter's full search runs, retried through RetryHandler, which counts down retriesLeft on
 * this object.
 */
package com.garviza.app.ui.adddevice.mvp;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

public class SearchDeviceFunction implements Function<Integer, Observable<AplinkInfoWrap>> {

    /**
     * Retry budget shared with RetryDelayFunction; it starts at 2 and is never reset, so one
     * instance allows at most four search attempts.
     */
    int retriesLeft;
    private final ArrayList deviceSsids;
    private final String deviceBssid;
    private final String productName;
    private final ApLinkInfo apLinkInfo;
    private final String productCode;
    private final String productCodeMix;
    private final ApAddDevicePresenter presenter;

    public SearchDeviceFunction(final ApAddDevicePresenter presenter,
                                final ArrayList deviceSsids,
                                final String deviceBssid,
                                final String productName,
                                final ApLinkInfo apLinkInfo,
                                final String productCode,
                                final String productCodeMix) {
        this.presenter = presenter;
        this.deviceSsids = deviceSsids;
        this.deviceBssid = deviceBssid;
        this.productName = productName;
        this.apLinkInfo = apLinkInfo;
        this.productCode = productCode;
        this.productCodeMix = productCodeMix;
        this.retriesLeft = 2;
    }

    @Override
    public Observable<AplinkInfoWrap> apply(Integer code) {
        // A single missing item forces a new search; the given data is used only when all five are
        // present.
        if (deviceSsids == null || deviceSsids.size() <= 0 || TextUtils.isEmpty(deviceBssid) || TextUtils.isEmpty(productName) || apLinkInfo == null) {
            Log.d(ApAddDevicePresenter.TAG2, "扫描热点前判断--设备信息不全，重新进行扫描设备");
            // searchDevices checks Wi-Fi and GPS when it is called, not on subscribe, so a -804 or
            // -805 error is replayed on each retry rather than checked again. The search runs with
            // realtime false.
            return presenter.searchDevices(productCode, productCodeMix, deviceSsids, false)
                    .doOnSubscribe(new SearchStartLogger(this))
                    .retryWhen(new RetryHandler(this));
        } else {
            Log.d(ApAddDevicePresenter.TAG2, "扫描热点前判断--设备信息齐全");
            AplinkInfoWrap wrap = new AplinkInfoWrap(apLinkInfo);
            wrap.setDeviceBssid(deviceBssid);
            return Observable.just(wrap);
        }
    }
}
