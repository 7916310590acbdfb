/*
 * A RecyclerView adapter base that holds a list of items and sends clicks on chosen child views of
 * each row to one listener. On bind, it stores the bound position in the row view's tag and the
 * row view in each child's tag. The shared click handler can then follow that chain from the
 * clicked child back to the position. Replacing the items or adding child ids calls
 * notifyDataSetChanged, so every visible row is bound again.
 */
package com.garviza.app.base

import android.util.Log
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<MO, VH : RecyclerView.ViewHolder>() : RecyclerView.Adapter<VH>() {

    var items: List<MO> = mutableListOf()
    var childIds = intArrayOf()
    var itemClickListener: OnItemChildClickListener? = null
    private val childClickListener = View.OnClickListener { view ->
        itemClickListener?.also { listener ->
            // The clicked child carries its item view, which carries the adapter position
            val tag = view.tag
            if (tag is View) {
                val position = tag.tag
                if (position is Int) {
                    listener.onItemChildClick(view, position)
                    return@also
                }
            }
            // Reached when the clicked view's tag is not a row view or the row's tag is not an
            // Int, for example if other code overwrote either tag.
            Log.e("wyj", "view's tag cannot modify")
        }
    }


    /**
     * 添加子view id
     */
    fun addChildIds(@IdRes vararg ids: Int) {
        // Merging through a set drops duplicates while keeping first-seen order, so [a, b] plus
        // [b, c] gives [a, b, c].
        childIds = (childIds + ids).toSet().toIntArray()
        notifyDataSetChanged()
    }

    open fun updateData(newData: List<MO>) {
        this.items = newData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.also { itemView ->
            childIds.forEach {
                itemView.findViewById<View>(it)?.also {
                    // Rewritten on every bind so a recycled row reports its current position, but
                    // only when at least one of the child ids exists in that row.
                    itemView.tag = position
                    it.tag = itemView
                    it.setOnClickListener(childClickListener)
                }
            }
        }
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        this.itemClickListener = listener
    }

    /**
     * Indexes straight into items, so a position outside the list throws.
     */
    fun getItem(position: Int): MO = items[position]


    interface OnItemChildClickListener {
        fun onItemChildClick(view: View, position: Int)
    }

}
