package cn.ad.code;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

/**
 * A wrapped ad that fetches first and is shown later into the container of its load params.
 */
public abstract class AdWrapperBase extends BaseAdWrapper<AdCallback> {
    public final AdLoadParams loadParams;
    public final String token;

    public AdWrapperBase(Context context, AdInfo adInfo, AdLoadParams loadParams, AdEventListener listener) {
        super(context, adInfo, listener);
        this.loadParams = loadParams;
        this.token = loadParams == null ? null : loadParams.token;
    }

    public abstract void fetchAd();

    public abstract void show();

    public String getTag() {
        return getClass().getSimpleName();
    }

    public ViewGroup getContainer() {
        return loadParams == null ? null : loadParams.container;
    }

    public Activity findActivity(ViewGroup container) {
        return JsonUtils.findActivity(container);
    }

    /**
     * Bid prices the network gets to see.
     */
    public void bindExtras(Map<String, Object> map) {
    }

    public void applyExtras(Map<String, Object> map) {
    }

    public Map<String, Object> getExtras() {
        return null;
    }

    public String getAdInfo() {
        return null;
    }
}
