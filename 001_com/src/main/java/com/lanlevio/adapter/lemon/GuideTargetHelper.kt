package com.lanlevio.adapter.lemon

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the list row a guide bubble points at.
 */
object GuideTargetHelper {

    /** The row at [position], or the list itself when the row is not laid out. */
    fun getTargetView(position: Int, recyclerView: RecyclerView): View =
        recyclerView.layoutManager?.findViewByPosition(position) ?: recyclerView

    /** The row's position on screen (x, y). */
    fun getTargetRect(position: Int, recyclerView: RecyclerView): IntArray {
        val location = IntArray(2)
        getTargetView(position, recyclerView).getLocationOnScreen(location)
        return location
    }
}
