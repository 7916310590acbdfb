/*
 * Callbacks that a device search screen receives. They cover a found or absent device, product
 * device lists, and SSID info and pattern lookups, where only the pattern lookup has a failure
 * case.
 */
package com.velravik.video.aplink.view;

import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;
import com.velravik.sdk.platform.response.v5.aplink.ProductInfo;
import com.velravik.sdk.platform.response.v5.aplink.RegexInfo;

import java.util.List;

public interface ApSearchView extends ApBaseView {

    void onSearchNoDevice();

    void onSearchDev(Object obj);

    void onGetAllProductDevList(List<ProductInfo> list);

    void onGetSSIDInfo(List<AplinkInfoWrap> videoSupportApStrList);

    void onGetSSIDRegex(List<RegexInfo> list);

    void onGetSSIDRegexFail();
}
