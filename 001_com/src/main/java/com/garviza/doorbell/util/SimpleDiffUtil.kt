package com.garviza.doorbell.util

import androidx.recyclerview.widget.DiffUtil
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

object SimpleDiffUtil {
    fun <T> calculateDiff2(
        oldList: List<T>,
        newList: List<T>,
        compare: (oldItem: T, newItem: T) -> Boolean
    ): DiffUtil.DiffResult {
        // Content equality comes from the caller's compare. Item identity comes only from
        // reference equality, so an equal but rebuilt element counts as a removal plus an
        // insertion.
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return compare(oldList[oldItemPosition], newList[newItemPosition])
            }

            // items are the same only when both positions hold the same instance
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] === newList[newItemPosition]
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun getOldListSize(): Int {
                return oldList.size
            }
        })
    }
}

/** Shows newList and applies the precomputed diff instead of a full refresh. */
fun <T> MultiItemTypeAdapter<T>.updateList(newList: List<T>, diff: DiffUtil.DiffResult) {
    setmDatas(newList)
    diff.dispatchUpdatesTo(this)
}
