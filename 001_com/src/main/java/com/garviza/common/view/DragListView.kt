package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Collections

/**
 * A list with a tip line above it. While dragging is enabled, a long press drags a row to a new
 * place, and the order-changed listener runs when the row is dropped.
 */
class DragListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Row binder: b fills the holder of the item at position, a gives the row layout. */
    interface a<T> {
        fun b(holder: ViewHolder, item: T, position: Int)

        fun a(): Int
    }

    private val tipView = TextView(context)
    private val recyclerView = RecyclerView(context)
    private val items = mutableListOf<Any?>()
    private var binder: a<Any?>? = null
    private var orderChangedListener: (() -> Unit)? = null
    private var dragEnabled = false

    private val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder.createViewHolder(context, parent, binder!!.a())

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            binder?.b(holder, items[position], position)
        }

        override fun getItemCount(): Int = items.size
    }

    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun isLongPressDragEnabled(): Boolean = dragEnabled

        override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            Collections.swap(items, from.adapterPosition, to.adapterPosition)
            adapter.notifyItemMoved(from.adapterPosition, to.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(rv: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(rv, viewHolder)
            orderChangedListener?.invoke()
        }
    })

    init {
        orientation = VERTICAL
        addView(tipView)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        touchHelper.attachToRecyclerView(recyclerView)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> setItemViewBinder(binder: a<T>) {
        this.binder = binder as a<Any?>
        adapter.notifyDataSetChanged()
    }

    fun setOnOrderChangedListener(listener: () -> Unit) {
        orderChangedListener = listener
    }

    /** The list the rows show, in their current order. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getData(): MutableList<T> = items as MutableList<T>

    fun <T> setData(data: List<T>?) {
        items.clear()
        data?.let { items.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    /** Redraws the row at position. */
    fun h(position: Int) {
        adapter.notifyItemChanged(position)
    }

    /** Redraws every row. */
    fun g() {
        adapter.notifyDataSetChanged()
    }

    /** Appends item as the last row. */
    fun <T> c(item: T) {
        items.add(item)
        adapter.notifyItemInserted(items.size - 1)
    }

    fun getItemCount(): Int = items.size

    fun setTipText(text: String?) {
        tipView.text = text
    }

    fun setTipText(textRes: Int) {
        tipView.setText(textRes)
    }

    /** null removes the background. */
    fun setBackgroundRes(res: Int?) {
        if (res == null) background = null else setBackgroundResource(res)
    }

    fun setTipVisibility(visibility: Int) {
        tipView.visibility = visibility
    }
}
