package com.garviza.ui.framework

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * base adapter for recyclerview
 */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder?>(
    protected open val context: Context,
    protected open val dataList: MutableList<T>
) : RecyclerView.Adapter<VH>() {
    protected var itemViewClickListener: View.OnClickListener? = null
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Constructor with an empty data list
     * @param context context used to create the inflater
     */
    constructor(context: Context) : this(context, ArrayList())

    /**
     * set item view click listener
     * @param listener OnClickListener instance
     */
    fun setListener(listener: View.OnClickListener?) {
        itemViewClickListener = listener
    }

    /**
     * replace current data
     * @param data new data list
     */
    fun replaceData(data: List<T>?) {
        // A null list still clears the current data and refreshes.
        dataList.clear()
        if (data != null) {
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * clear the data
     */
    fun clear() {
        // An already empty list triggers no refresh.
        if (!dataList.isEmpty()) {
            dataList.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun addFirst(data: T?) {
        if (data != null) {
            dataList.add(0, data)
            notifyItemInserted(0)
        }
    }

    fun addAllFirst(data: List<T>?) {
        if (data != null) {
            // Inserting several items shifts every position, so the whole set is refreshed.
            dataList.addAll(0, data)
            notifyDataSetChanged()
        }
    }

    /**
     * add an item
     * @param data T instance
     */
    fun addItem(data: T?) {
        if (data != null) {
            dataList.add(data)
            notifyDataSetChanged()
        }
    }


    /**
     * add all items
     * @param data T list
     */
    fun addAll2(data: List<T>?) {
        if (data != null) {
            dataList.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * index of an item
     * @param item  T instance
     * @return the index of the item, return -1 when not found
     */
    fun indexOf(item: T): Int {
        if (dataList.isEmpty()) {
            return -1
        }
        val size = dataList.size
        for (i in 0 until size) {
            // Strings are matched by value and any other element only by identity, so an equal but
            // distinct object is reported as not found (-1).
            val element: Any? = dataList[i]
            if (element is String) {
                if (element == item) {
                    return i
                }
            } else if (item === element) {
                return i
            }
        }
        return -1
    }

    /**
     * refresh the item view
     * @param item T instance
     */
    fun refreshItem(item: T) {
        if (dataList.isEmpty()) return
        val size = dataList.size
        for (i in 0 until size) {
            // Matches by identity and refreshes only the first occurrence.
            if (item === dataList[i]) {
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * remove an item
     * @param item T instance
     */
    fun removeItem(item: T) {
        // The index comes from the identity lookup, so a non-String item that is only equal to an
        // element is left in place.
        val index = indexOf(item)
        if (index != -1) {
            dataList.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
