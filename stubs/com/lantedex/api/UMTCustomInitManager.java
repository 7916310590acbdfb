/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api;

import android.content.Context;
import android.provider.Settings;

import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.ADN;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.SdkConfigHolder;
import com.lantedex.utils.BaseUtils;

import java.util.HashMap;

/** Base of one ADN's init manager. */
public abstract class UMTCustomInitManager extends ADN {
    private boolean initialized;

    public abstract void initAdn(Context context, UMTCustomInitConfig customInitConfig);

    public abstract String getAdnSDKVersion();

    public abstract String getAdnInitClassPath();

    public abstract String getAdapterVersion();

    /** Ad type to adapter class for the types this ADN serves. */
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        return new HashMap<>();
    }

    public final void callInitSuccess() {
        initialized = true;
    }

    public final void callInitFail(String code, String msg) {
        initialized = false;
        showLoge(getClass().getSimpleName(), "init fail " + code + " " + msg);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The OAID the app passed in its privacy config. */
    public String getUMTOaid() {
        return SdkConfigHolder.config != null && SdkConfigHolder.config.privacyConfig != null ? SdkConfigHolder.config.privacyConfig.getDevOaid() : null;
    }

    public String getUMTAndroidId() {
        if (SdkConfigHolder.config != null && SdkConfigHolder.config.privacyConfig != null && SdkConfigHolder.config.privacyConfig.getAndroidId() != null) {
            return SdkConfigHolder.config.privacyConfig.getAndroidId();
        }
        Context context = BaseUtils.getContext();
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
