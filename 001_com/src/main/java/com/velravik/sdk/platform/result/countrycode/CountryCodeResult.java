package com.velravik.sdk.platform.result.countrycode;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;

import java.util.List;

public class CountryCodeResult extends PlatformApiResult<CountryCodeResponse> {

    private List<CountryCode> countryCodes;

    public CountryCodeResult(CountryCodeResponse response) {
        super(response);
    }

    @Override
    public void createBy(CountryCodeResponse response) {
        countryCodes = response.body;
    }

    public List<CountryCode> getCountryCodes() {
        return countryCodes;
    }
}
