/*
 * Converts the region-code response into CountryCode entries kept in mCountryCodes and, when there
 * are any, makes sure at least one is marked default. createBy fills the list that getCountryCodes
 * returns, and this constructor does not call createBy itself.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;

import java.util.ArrayList;
import java.util.List;

public class GetRegionCodesResult extends PlatformApiResult<GetRegionCodesResponse> {
    public List<CountryCode> mCountryCodes = new ArrayList<>();

    public GetRegionCodesResult(GetRegionCodesResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetRegionCodesResponse response) {
        if(null != response){
            // A non-null response must carry a non-null body list, since isEmpty is called on it.
            List<GetRegionCodesResponse.Body> bodyList = response.body;
            if (!bodyList.isEmpty()) {
                // index is a flag, not a position: it becomes 1 once any entry has is_default 1.
                int index = 0;
                for (GetRegionCodesResponse.Body mBody : bodyList) {
                    CountryCode mCountryCode = new CountryCode();
                    // region_name must be non-null, because it is trimmed before storing.
                    mCountryCode.setRegionName(mBody.region_name.trim());
                    mCountryCode.setRegionCode(mBody.region_code);
                    mCountryCode.setFlagUrl(mBody.flag_url);
                    mCountryCode.setPhoneCode(mBody.phone_code);
                    if (mBody.is_default == 1) {
                        index = 1;
                    }
                    mCountryCode.setIsdefault(mBody.is_default);
                    mCountryCodes.add(mCountryCode);
                }
                // Example: entries with is_default 0, 0, 0 leave index at 0, so the first entry
                // gets isdefault 1. With 0, 1, 0, index is 1 and nothing changes. If several
                // entries are default, they all stay default.
                if (index == 0){
                    CountryCode mCountryCode = mCountryCodes.get(0);
                    mCountryCode.setIsdefault(1);
                }
            }
        }
    }

    public List<CountryCode> getCountryCodes() {
        return mCountryCodes;
    }
}
