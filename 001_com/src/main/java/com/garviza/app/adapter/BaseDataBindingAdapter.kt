/*
 * Generic RecyclerView adapter that holds a mutable item list and uses one data-binding layout for
 * every row. onCreateViewHolder inflates the layout into a holder that keeps the binding.
 * onBindViewHolder then passes that binding, with the item at that position, to the subclass's
 * bindItem. The list methods change data and then redraw every row, and the click listener is
 * stored here for subclasses to call.
 */
package com.garviza.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDataBindingAdapter<V : ViewDataBinding, T>(
    private val context: Context,
    private val layoutResId: Int,
    var data: MutableList<T>
) : RecyclerView.Adapter<BaseDataBindingAdapter<V, T>.BaseViewHolder>() {

    var itemClickListener: ItemClickListener<V, T>? = null
        private set
    /**
     * Simple name of the runtime subclass, which subclasses use as a log tag.
     */
    val className: String = this::class.java.simpleName

    constructor(context: Context, layoutResId: Int) : this(context, layoutResId, ArrayList())

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder.binding, data[position], holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<V>(
            LayoutInflater.from(parent.context),
            layoutResId,
            parent,
            false
        )
        return BaseViewHolder(binding)
    }

    abstract fun bindItem(binding: V, item: T, holder: BaseViewHolder, position: Int)

    override fun getItemCount(): Int = data.size

    @SuppressLint("NotifyDataSetChanged")
    open fun replaceItems(list: List<T>) {
        // The existing list object is emptied and refilled rather than swapped, so data keeps the
        // same instance.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItems(list: List<T>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener<V, T>?) {
        itemClickListener = listener
    }

    fun setOnCustomItemClickListener(listener: ItemClickListener<V, T>) {
        itemClickListener = listener
    }

    inner class BaseViewHolder(val binding: V) : RecyclerView.ViewHolder(binding.root) {

    }

    interface ItemClickListener<V, T> {
        fun onItemClick(binding: V, position: Int, item: T)
        /**
         * Default no-op; nothing in this adapter calls it.
         */
        fun onItemLongClick(binding: V, position: Int, item: T) {}
    }

}
