/*
 * Region data source that fetches the region code list and the current region code from
 * ClientService. Both calls return RxJava observables, and nothing is fetched until a caller
 * subscribes.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.service.v5.ClientService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Locale;

public class RegionCodeSource implements RegionContract.Model
{

    @Override
    public Observable<GetRegionCodesResult> getRegionCodes() {
        Log.d("LANGUAGE",Locale.getDefault().getLanguage());
        // Only a default locale language of exactly "zh" asks for Chinese names; any other
        // language, e.g. "fr" or "en", falls back to English.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            return ClientService.getService().getRegionCodes(1,Language.CHINESE);
        } else {
            return ClientService.getService().getRegionCodes(1,Language.ENGLISH);
        }
    }

    @Override
    public Observable<GetCurrentRegionCodeResult> getCurrentRegionCode() {
        return ClientService.getService().getCurrentRegionCode(1,new ArrayList<>());
    }
}
