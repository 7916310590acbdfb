/*
 * Builds a list of SSID provider and regex pairs from the aplink regex response. The constructor
 * runs createBy, which allocates a fresh regex_list and copies each RegexInfo into a new instance
 * while logging it at debug level.
 */
package com.velravik.sdk.platform.result.v5.aplink;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkSSIDRegexResponse;
import com.velravik.sdk.platform.response.v5.aplink.RegexInfo;

import java.util.ArrayList;
import java.util.List;

public class Dipv2GetAplinkSSIDRegexResult extends PlatformApiResult<Dipv2GetAplinkSSIDRegexResponse> {
    public Dipv2GetAplinkSSIDRegexResult(Dipv2GetAplinkSSIDRegexResponse response) {
        super(response);
        createBy(response);
    }

    private static final String TAG = "Dipv2GetAplinkSSIDRegexResult";

    @Override
    public void createBy(Dipv2GetAplinkSSIDRegexResponse response) {
        // regex_list is non-null after createBy even when the response has no entries, and each
        // call replaces any earlier list.
        this.regex_list = new ArrayList<>();
        // response.body must be non-null, because regex_list is read from it without a check.
        List<RegexInfo> regexInfos = response.body.regex_list;
        if (regexInfos != null) {
            for (RegexInfo regexInfo : regexInfos) {
                // Copying into a new RegexInfo keeps regex_list apart from the response's own
                // objects and carries over only ssid_provider and ssid_regex.
                RegexInfo info = new RegexInfo();
                info.ssid_provider = regexInfo.ssid_provider;
                info.ssid_regex = regexInfo.ssid_regex;
                Log.d(TAG, "ssid_provider=" + info.ssid_provider + "ssid_regex = " + regexInfo.ssid_regex);

                this.regex_list.add(info);
            }
        }
    }

    public List<RegexInfo> regex_list;
}
