package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * Region (country) codes from the cloud.
 */
public interface RegionContract {

    interface Model {
        /**
         * All region codes, named in the phone's language.
         */
        Observable<GetRegionCodesResult> getRegionCodes();

        /**
         * The region the cloud places this phone in.
         */
        Observable<GetCurrentRegionCodeResult> getCurrentRegionCode();
    }
}
