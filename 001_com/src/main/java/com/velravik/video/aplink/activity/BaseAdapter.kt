/*
 * Base RecyclerView adapter holding a replaceable data list and routing clicks on chosen child
 * views to one listener along with the row position. Subclasses must call super.onBindViewHolder
 * so each registered child gets the shared click listener.
 */
package com.velravik.video.aplink.activity

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *  Base Adapter
 */
abstract class BaseAdapter<MO,VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    protected var itemClickListener: OnItemChildClickListener? = null
    protected var data: List<MO> = ArrayList()

    /**
     * item中可点击的视图
     **/
    protected var clickableItemsId: IntArray = intArrayOf()


    /**
     * item 中可点击的视图点击事件
     */
    private val onClickListener = View.OnClickListener { v ->
        // view的tag中存放itemView，再从itemView的tag中取出位置返回出去
        if (itemClickListener != null) {
            // The position comes from two tags set in onBindViewHolder; if either tag was
            // overwritten, the click is only logged.
            if (v.tag is View && (v.tag as View).tag is Int) {
                itemClickListener!!.onItemChildClick(v, ((v.tag as View).tag as Int))
                return@OnClickListener
            }
            Log.e("xyz", "view's tag cannot modify")
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val curItemView = holder.itemView
        clickableItemsId.forEach {
            curItemView.findViewById<View?>(it)?.apply {
                // Set only when a registered child exists in this row, and reset on every rebind
                // so recycled views report their current position.
                holder.itemView.tag = position // 将ItemView与位置绑定
                tag = holder.itemView// 在要被点击的View上绑定ItemView
                setOnClickListener(onClickListener)
            }
        }
    }


    fun addChildClickViewIds(vararg ids: Int) {
        // Each id is kept once, e.g. [1,2] plus 2,3 gives [1,2,3]; every row is then rebound.
        clickableItemsId = (clickableItemsId + ids).distinct().toIntArray()
        notifyDataSetChanged()
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        itemClickListener = listener
    }

    fun getItem(position: Int): MO {
        return data[position]
    }

    open fun setNewData(newData: List<MO>) {
        data = newData
        notifyDataSetChanged()
    }

    interface OnItemChildClickListener {
        fun onItemChildClick(view: View, position: Int)
    }

}
