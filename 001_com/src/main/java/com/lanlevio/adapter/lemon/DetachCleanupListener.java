package com.lanlevio.adapter.lemon;

import android.view.View;

/**
 * Generic cleanup action when a View is detached.
 */
public class DetachCleanupListener implements android.view.View.OnAttachStateChangeListener {

    /**
     * Both callbacks are final and attaching does nothing; the only work happens on detach.
     */
    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        ViewDetachHelper.onViewDetached(v);
    }
}
