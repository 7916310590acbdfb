package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import rx.Observable;

public interface IObtainCountryModel {
    Observable<GetCurrentRegionCodeResult> obtainCurrentCountry();
    Observable<GetRegionCodesResult> obtainCountryCodelist();
}
