/*
 * Fetches the device's current region code and the list of selectable region codes from
 * ClientService, choosing the language of the list from the default locale.
 */
package com.velravik.video.account.model;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.service.v5.ClientService;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;

public class ObtainCountryModelImpl implements IObtainCountryModel {

    @Override
    public Observable<GetCurrentRegionCodeResult> obtainCurrentCountry() {
        ArrayList arrayList = new ArrayList();
        return RxBridge.toV1(ClientService.getService().getCurrentRegionCode(1,arrayList));
    }

    @Override
    public Observable<GetRegionCodesResult> obtainCountryCodelist() {
        Log.d("LANGUAGE", Locale.getDefault().getLanguage());
        // getLanguage returns only the language part, so both zh_CN and zh_TW locales get the
        // Chinese list; every other language gets English.
        if (Locale.getDefault().getLanguage().equals("zh")){
            return RxBridge.toV1(ClientService.getService().getRegionCodes(1, Language.CHINESE));
        }
        else {
            return RxBridge.toV1(ClientService.getService().getRegionCodes(1, Language.ENGLISH));
        }
    }

}
