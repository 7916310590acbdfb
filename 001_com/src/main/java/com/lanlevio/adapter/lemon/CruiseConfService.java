/*
 * Declares cruise configuration access for a device. Fetching a channel's config and uploading or
 * setting a config return RxJava Observables, while saving a config and setting the cruise mode
 * return nothing.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CruiseConfModel;
import com.velravik.sdk.device.service.BaseCmdResponse;

import io.reactivex.rxjava3.core.Observable;

public interface CruiseConfService {

    Observable<CruiseConfModel> fetchCruiseConf(String id, int chNum);

    Observable<BaseCmdResponse> uploadCruiseConf(String id, CruiseConfModel cruiseConfModel);

    Observable<BaseCmdResponse> setCruiseConfObserve(String deviceId, CruiseConfModel model);

    void saveCruiseConf(String id, CruiseConfModel cruiseConfModel);

    void setCruiseMode(String id, int cruiseMode);
}
