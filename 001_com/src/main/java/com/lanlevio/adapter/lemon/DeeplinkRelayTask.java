/*
 * Runnable bound to one DeeplinkRelayActivity that calls activity.a(false, true) only when field Y
 * is false and the static check b(activity) returns true.
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.render.DeeplinkRelayActivity;

public final class DeeplinkRelayTask implements Runnable {
    public final DeeplinkRelayActivity activity;

    public DeeplinkRelayTask(DeeplinkRelayActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        if (!activity.Y && DeeplinkRelayActivity.b(activity)) {
            activity.a(false, true);
        }
    }
}
