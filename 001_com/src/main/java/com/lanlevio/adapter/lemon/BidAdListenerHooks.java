/*
 * Static register and unregister entry points for a BidAdListener; neither one keeps the listener.
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.BidAdListener;

public final class BidAdListenerHooks {

    public static void register(BidAdListener listener) {
    }

    public static void unregister(BidAdListener listener) {
    }


}
