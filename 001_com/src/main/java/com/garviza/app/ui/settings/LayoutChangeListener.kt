/*
 * Runs once after the thumbnail strip's next layout. It removes itself first so later layouts
 * don't repeat it, then asks the activity to centre the strip on currentPosition and update the
 * label.
 */
package com.garviza.app.ui.settings

import android.view.View

class LayoutChangeListener(
    private val activity: AppPhotoShowActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        activity.binding.bottomRecycler.removeOnLayoutChangeListener(this)
        activity.binding.bottomRecycler.layoutManager?.let {
            activity.updateScrollDistance(
                it, activity.bottomSnapHelper, activity.binding.bottomRecycler, true
            )
        }
    }

}
