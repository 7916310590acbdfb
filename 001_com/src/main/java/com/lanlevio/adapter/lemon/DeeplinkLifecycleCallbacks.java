package com.lanlevio.adapter.lemon;

import android.app.Activity;

import com.mgmobi.render.DeeplinkRelayActivity;

public final class DeeplinkLifecycleCallbacks extends ActivityLifecycleAdapter {
    public final DeeplinkRelayActivity activity;

    public DeeplinkLifecycleCallbacks(DeeplinkRelayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityStarted(Activity current) {
        // Starts are always counted. Stops decrement only when the condition before the decrement
        // holds, because && short-circuits.
        activity.a0++;
    }

    // Once the relay is running, post its task when the count of started activities drops to zero.
    @Override
    public final void onActivityStopped(Activity current) {
        if (activity.Z && !activity.Y && (--activity.a0 <= 0)) {
            // Resets to zero so that extra stops cannot leave a negative count for later starts.
            activity.a0 = 0;
            activity.T.post(new DeeplinkRelayTask2(this));
        }
    }
}
