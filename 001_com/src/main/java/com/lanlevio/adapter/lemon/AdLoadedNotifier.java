/*
 * Runnable that, when run, passes the stored index to the listener of an AdInfo2. The listener is
 * read at run time, so it does nothing if that listener is null then.
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.BidAdListener;

public final class AdLoadedNotifier implements Runnable {

    public final AdInfo2 adBridge;
    public final int mIndex;

    public AdLoadedNotifier(final AdInfo2 ad, final int index) {

        this.adBridge = ad;
        this.mIndex = index;
    }

    @Override
    public final void run() {

        BidAdListener listener = this.adBridge.listener;
        if (listener != null) {

            listener.onLoaded(this.mIndex);
        }
    }
}
