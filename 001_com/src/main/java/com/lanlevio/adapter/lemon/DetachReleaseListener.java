/*
 * Releases a VideoPlayerController when its view leaves the window, reading the controller from
 * slot 0 of a one-element array that the creator can also fill or clear.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;

public final class DetachReleaseListener implements View.OnAttachStateChangeListener {
    public final VideoPlayerController[] releasables;

    public DetachReleaseListener(VideoPlayerController[] controllerRefs) {
        this.releasables = controllerRefs;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // The slot is cleared after release, so a second detach does nothing.
        VideoPlayerController controller = this.releasables[0];
        if (controller != null) {
            controller.release();
            this.releasables[0] = null;
        }
    }
}
