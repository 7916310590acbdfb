/*
 * View extensions that change layout params in place and then reassign them so the layout updates.
 * Each one does nothing when the params belong to another layout type.
 */
package com.lanlevio.adapter.lemon

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout

fun View.centerVertically() {
    val params = layoutParams as? RelativeLayout.LayoutParams
    params?.let {
        it.addRule(RelativeLayout.CENTER_VERTICAL)
        layoutParams = it
    }
}

fun View.setConstraintMargins(marginStart: Int, marginEnd: Int) {
    val params = layoutParams as? ConstraintLayout.LayoutParams
    params?.let {
        it.marginStart = marginStart
        it.marginEnd = marginEnd
        layoutParams = it
    }
}
