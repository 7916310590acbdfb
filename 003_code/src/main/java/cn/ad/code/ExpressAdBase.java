package cn.ad.code;

import android.content.Context;

/**
 * An express ad shown in a page of the app; loading hands its delegate to the listener.
 */
public abstract class ExpressAdBase extends AdBaseView<AdCallback> {
    public final AdHost host;
    public final AdDelegate delegate;
    public AdRequestHelper requestHelper;

    public ExpressAdBase(Context context, AdInfo adInfo, AdHost host, AdDelegate delegate) {
        super(context, adInfo, null);
        this.host = host;
        this.delegate = delegate;
    }

    public void loadAd() {
        loadStatus = BaseAdWrapper.LoadStatus.LOADING;
        if (delegate != null) {
            onLoaded();
            if (callback instanceof AdEventListener) ((AdEventListener) callback).onAdLoad(delegate);
        }
    }
}
