/*
 * Contract for deleting, setting and reading the cruise plan of one device channel; only the read
 * returns an Observable of the response.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;

import io.reactivex.rxjava3.core.Observable;

public interface CruisePlanService {
    void deleteCruisePlan(String deviceId, int channel);

    void setCruisePlan(String deviceId, int channel, CruisePlan plan);

    Observable<GetCruisePlanResponse> getCruisePlan(String deviceId, int channel);
}
