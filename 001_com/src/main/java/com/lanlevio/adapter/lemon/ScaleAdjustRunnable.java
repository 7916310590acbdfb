/*
 * Runnable that computes one uniform scale for the owner's contentView and applies it to both
 * axes. It compares the owner's targetWidth and targetHeight with the base sizes converted through
 * DensityUtil.dp2px. Which targets are positive picks one of four branches, and one branch writes
 * the owner's targets back.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

// Scales the content view against a base size of 120 x 65 dp.
public class ScaleAdjustRunnable implements Runnable {

    /**
     * Supplies the container, the content view and the targets, all read on each run.
     */
    public final DisposeOwner owner;

    @Override
    public final void run() {
        Context ctx = owner.containerView.getContext();
        int min = DensityUtil.dp2px(ctx, 120.0f);
        Context ctx2 = owner.containerView.getContext();
        int min2 = DensityUtil.dp2px(ctx2, 65.0f);
        DisposeOwner disposeOwner = owner;
        // With neither target positive, the targets become half the container's current pixel size
        // and the smaller ratio is used: if min is 240 and min2 is 130, a 480 x 390 container
        // gives targets 240 and 195, ratios 1.0 and 1.5, and scale 1.0. Because these halves are
        // stored back, a later run finds both targets positive and takes the last branch.
        if (disposeOwner.targetWidth <= 0) {
            if (disposeOwner.targetHeight <= 0) {
                disposeOwner.targetWidth = disposeOwner.containerView.getWidth() / 2;
                DisposeOwner disposeOwner2 = owner;
                disposeOwner2.targetHeight = disposeOwner2.containerView.getHeight() / 2;
                DisposeOwner disposeOwner3 = owner;
                float scale2 = ((float) disposeOwner3.targetHeight) / ((float) min2);
                float scale = Math.min(((float) disposeOwner3.targetWidth) / ((float) min), scale2);
                // A container not yet laid out has size 0, which gives a scale of 0, so this guard
                // leaves the existing scale untouched.
                if (scale > 0.0f) {
                    owner.contentView.setScaleX(scale);
                    owner.contentView.setScaleY(scale);
                }
            } else {
                Context context = disposeOwner.containerView.getContext();
                // Only the height is set, so its ratio to the base height alone decides the scale.
                float scale3 = ((float) DensityUtil.dp2px(context, owner.targetHeight)) / ((float) min2);
                if (scale3 > 0.0f) {
                    owner.contentView.setScaleX(scale3);
                    owner.contentView.setScaleY(scale3);
                }
            }
        } else if (disposeOwner.targetHeight <= 0) {
            Context context2 = disposeOwner.containerView.getContext();
            // Only the width is set, so its ratio to the base width alone decides the scale.
            float scale4 = ((float) DensityUtil.dp2px(context2, owner.targetWidth)) / ((float) min);
            if (scale4 > 0.0f) {
                owner.contentView.setScaleX(scale4);
                owner.contentView.setScaleY(scale4);
            }
        } else {
            // Both targets are set; taking the smaller ratio keeps the scaled content within both
            // bounds.
            float scale5 = Math.min(((float) DensityUtil.dp2px(disposeOwner.containerView.getContext(), owner.targetWidth)) / ((float) min), ((float) DensityUtil.dp2px(owner.containerView.getContext(), owner.targetHeight)) / ((float) min2));
            if (scale5 > 0.0f) {
                owner.contentView.setScaleX(scale5);
                owner.contentView.setScaleY(scale5);
            }
        }
    }

    public ScaleAdjustRunnable(DisposeOwner disposeOwner) {
        this.owner = disposeOwner;
    }
}
