/*
 * Runnable that checks the owner's target width against a share of the screen width. A narrower
 * target disposes the owner's pending load task. Otherwise, if the target is a ViewGroup, it
 * starts an animation on the overlay's iv_shake image and adds the overlay to the target at full
 * size.
 */
package com.lanlevio.adapter.lemon;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrinor.dynamic.sdk.R;

public class ViewAttachTask implements Runnable {
    public final DisposeOwner owner;

    public ViewAttachTask(DisposeOwner disposeOwner) {
        this.owner = disposeOwner;
    }

    @Override
    public final void run() {
        // Target narrower than the configured share of the screen: drop the pending task instead
        if (this.owner.target.getWidth() < this.owner.target.getContext().getResources().getDisplayMetrics().widthPixels * AnalyticsConfig.samplingThreshold) {
            // With a 1080 px screen and a threshold of 0.5, a 500 px target is below 540 and its
            // task is disposed; a null loadTask just returns.
            if (this.owner.loadTask != null) {
                this.owner.loadTask.dispose();
                return;
            }
            return;
        }
        DisposeOwner disposeOwner = this.owner;
        // A target that isn't a ViewGroup cannot hold the overlay, so nothing is animated or
        // added.
        if (!(disposeOwner.target instanceof ViewGroup)) {
            return;
        }
        AnimationTracker.startAnimation((ImageView) disposeOwner.overlay.findViewById(R.id.iv_shake));
        // -1 is MATCH_PARENT, so the overlay fills the target in both directions.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
        DisposeOwner disposeOwner2 = this.owner;
        ((ViewGroup) disposeOwner2.target).addView(disposeOwner2.overlay, marginLayoutParams);
    }
}
