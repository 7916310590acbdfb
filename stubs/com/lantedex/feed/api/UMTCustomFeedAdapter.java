/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.feed.api;

import com.lantedex.base.adapter.BaseAdnAdapter;

import java.util.List;

public abstract class UMTCustomFeedAdapter extends BaseAdnAdapter {
    public List<? extends UMTCustomFeedAdBean> loadedAds;
    public int renderType;

    /** A new ad bean of the given class, tied to this adapter. */
    public <T extends UMTCustomFeedAdBean> T createFeedAd(Class<T> clazz) {
        try {
            T bean = clazz.getDeclaredConstructor().newInstance();
            bean.adapter = this;
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void callLoadAdSucc(List<? extends UMTCustomFeedAdBean> ads) {
        loadedAds = ads;
        callAdCacheSucc();
    }

    /** 2 = self render, anything else express. */
    public int getRenderType() {
        return renderType;
    }
}
