package com.velravik.sdk.platform.response.countrycode;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;

import java.util.List;

public class CountryCodeResponse extends BaseResponse {
    public List<CountryCode> body;
}
