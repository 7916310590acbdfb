/*
 * Declares storage for plugin debug-authorisation records: listing every saved PluginAuthInfo,
 * saving one for a device id, and deleting all of them. Every call needs a Context. It also holds
 * a set of product alias string constants.
 */
package com.garviza.plugin.domain.repository;

import android.content.Context;

import com.garviza.plugin.domain.model.PluginAuthInfo;

import java.util.ArrayList;

public interface DebugAuthInfoRepository {

    String PRODUCT_ALIAS_HQ1 = "c314";
    String PRODUCT_ALIAS_HQ5S = "hq5s";
    String PRODUCT_ALIAS_HQ3 = "hq3";
    String PRODUCT_ALIAS_GD = "gd";
    String PRODUCT_ALIAS_HQ3S = "hq3s";
    String PRODUCT_ALIAS_HQ9S = "hq9s";
    String PRODUCT_ALIAS_HQ8 = "hq8";
    String PRODUCT_ALIAS_DZ = "dz";
    String PRODUCT_ALIAS_AD05C = "ad05c";
    String PRODUCT_ALIAS_AZ05C = "az05c";
    String PRODUCT_ALIAS_RQ3L = "rq3l";
    String PRODUCT_ALIAS_HQ5C25K = "hq5c25k";

    ArrayList<PluginAuthInfo> findAllDevices(Context context);

    void save(Context context, String all, String deviceId, PluginAuthInfo pluginAuthInfo);

    void deleteAll(Context context);
}
