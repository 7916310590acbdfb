/*
 * Tells DiffUtil how two lists of CtrlBtnItem differ, so a RecyclerView rebinds only the buttons
 * that changed. Rows are matched by action and compared on five fields. When only enabled or alpha
 * changed, a Bundle is returned for the payload convert in BaseCtrlBtnRecyclerView to apply
 * without a full bind.
 */
package com.garviza.widgets

import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.garviza.foundation.logger.Log

class ButtonDiffCallback(private val oldList: List<CtrlBtnItem>, private val newList: List<CtrlBtnItem>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Matching on action keeps a button in its row when its icon, text or state change: a Talk
     * item with a new icon is rebound, not removed and inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].action == newList[newItemPosition].action
    }

    /**
     * Only reached for pairs with equal action; when this returns false, DiffUtil asks
     * getChangePayload for a partial update.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].action == newList[newItemPosition].action
                && oldList[oldItemPosition].enabled == newList[newItemPosition].enabled
                && oldList[oldItemPosition].alpha == newList[newItemPosition].alpha
                && oldList[oldItemPosition].imgResId == newList[newItemPosition].imgResId
                && oldList[oldItemPosition].text == newList[newItemPosition].text
    }

    /**
     * Only enabled and alpha go into the partial update, under the keys BaseCtrlBtnRecyclerView
     * reads. If imgResId or text changed, null is returned, so the
     * item is bound in full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem: CtrlBtnItem = oldList[oldItemPosition]
        val newItem: CtrlBtnItem = newList[newItemPosition]
        val bundle = Bundle()
        Log.i(simpleClassName(), "getChangePayload oldItem.alpha ${oldItem.alpha} newItem.alpha ${newItem.alpha}")
        if (oldItem.imgResId != newItem.imgResId || oldItem.text != newItem.text) {
            return null
        }
        // Example: enabled going from true to false and alpha from 1.0 to 0.4 gives a Bundle with
        // isEnabled=false and alpha=0.4; if neither differs, the empty Bundle becomes null below.
        if (oldItem.enabled != newItem.enabled) {
            bundle.putBoolean("isEnabled", newItem.enabled)
        }

        if (oldItem.alpha != newItem.alpha) {
            bundle.putFloat("alpha", newItem.alpha)
        }

        return if (bundle.size() <= 0) null else bundle
    }
}

/** Log tag for [T], shortened to 23 characters before API 24. */
private inline fun <reified T : Any> T.simpleClassName(): String {
    return if (!(T::class as Any).javaClass.isAnonymousClass) {
        val name = T::class.java.simpleName
        if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(0, 23) else name
    } else {
        val name = T::class.java.name
        if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(name.length - 23, name.length) else name
    }
}
