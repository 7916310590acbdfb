/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common;

import com.lantedex.base.bean.ErrorBean;
import com.lantedex.common.interfaces.IAdnBridge;

public abstract class InnerLoadListener {
    private volatile boolean cancelled;

    public abstract void onAdCacheSuccess(IAdnBridge adnAdapter);

    public abstract void onNoAdError(IAdnBridge adnAdapter, ErrorBean error);

    public abstract void onTimeout();

    public void cancle() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
