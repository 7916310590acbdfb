/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base.adapter;

import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.ReportMaterialWrapper;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.api.nano.ADPC;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.common.InnerLoadListener;
import com.lantedex.common.config.SdkConfigHolder;

/** Base of every ADN adapter: load, readiness, and the load result sent back to the SDK. */
public abstract class BaseAdnAdapter extends ProxyAdapter {
    /** The raw material an ADN delivered with its ad, when the server asks to collect it. */
    public static class OriginMaterial {
        public final Object adnObject;

        public OriginMaterial(Object adnObject) {
            this.adnObject = adnObject;
        }
    }

    public interface OnOriginalMaterialListener {
        boolean original(OriginMaterial material);

        void originalAsync(OriginMaterial material);
    }

    public InnerLoadListener loadListener;
    public ReportMaterialWrapper reportMaterial;

    public abstract void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig serverConfig);

    public AdnReadyStatus isReady() {
        return AdnReadyStatus.ADN_NOT_READY;
    }

    public abstract void destroy();

    public UMTInitConfig getUMTInitConfig() {
        return SdkConfigHolder.config;
    }

    public final void callLoadFail(String code, String msg) {
        if (loadListener != null) loadListener.onNoAdError(this, new ErrorBean(code, msg));
    }

    public final void callAdDataLoadSucc() {
    }

    public final void callAdDataLoadSucc(long price) {
    }

    public final void callAdCacheSucc() {
        if (loadListener != null) loadListener.onAdCacheSuccess(this);
    }

    public final void callAdCacheSucc(long price) {
        callAdCacheSucc();
    }

    public final void callAdCacheFail(String code, String msg) {
        callLoadFail(code, msg);
    }

    /** Hands the ADN's ad object to the listener when the server's ADPC asks to collect material. */
    public void setOriginalMaterialAsync(Object adnObject, ADPC adpc, OnOriginalMaterialListener listener) {
        if (isCollectMaterial(adpc) && adnObject != null && !listener.original(new OriginMaterial(adnObject))) {
            listener.originalAsync(new OriginMaterial(adnObject));
        }
    }

    public void reportMaterial(ReportMaterialWrapper wrapper) {
        reportMaterial = wrapper;
    }
}
