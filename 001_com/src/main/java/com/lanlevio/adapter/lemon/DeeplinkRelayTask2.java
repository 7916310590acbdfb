/*
 * Runnable that ends the relay on the activity held by the given callbacks by calling finishRelay
 * with true and false.
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.render.DeeplinkRelayActivity;

import java.util.concurrent.atomic.AtomicInteger;

public final class DeeplinkRelayTask2 implements Runnable {
    public final DeeplinkRelayCallbacks activity;

    public DeeplinkRelayTask2(DeeplinkRelayCallbacks activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DeeplinkRelayActivity relayActivity = activity.activity;
        AtomicInteger relayCounter = DeeplinkRelayActivity.relayCounter;
        relayActivity.finishRelay(true, false);
    }
}
