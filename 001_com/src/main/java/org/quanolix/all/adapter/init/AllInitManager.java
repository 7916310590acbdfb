/*
 * Sets up the ad network side for the mediation layer. initAdn reports an init failure when the
 * context, the config or the ADN app id is missing; otherwise it passes the host's OAID on and
 * reports success. Both version getters return the same constant.
 */
package org.quanolix.all.adapter.init;

import android.content.Context;
import android.text.TextUtils;

import com.elrinor.core.utils.ConfigUtils;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;

import org.quanolix.all.adapter.common.LantedexRequest;

public final class AllInitManager extends UMTCustomInitManager {
    public static final String ADAPTER_VERSION = "1.2.6";

    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    @Override
    public String getAdnInitClassPath() {
        return "com.elrinor.core.BidAdapterHelper";
    }

    @Override
    public String getAdnSDKVersion() {
        return ADAPTER_VERSION;
    }

    @Override
    public void initAdn(Context context, UMTCustomInitConfig config) {
        if (context == null || config == null || TextUtils.isEmpty(config.getAdnAppId())) {
            callInitFail(LantedexRequest.ERROR, "missing context or ADN appId");
            return;
        }

        String oaid = getUMTOaid();
        // A null or empty OAID skips the setOAID call, so ConfigUtils is left as it was.
        if (!TextUtils.isEmpty(oaid)) {
            ConfigUtils.setOAID(oaid);
        }
        callInitSuccess();
    }
}
