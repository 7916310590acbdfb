/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.listener;

public interface ViewStateListener {
    void onViewAttachStateChange(boolean attached);

    void onShowTimeDidChange(int seconds);

    void onViewShowStatusChange(boolean shown);
}
