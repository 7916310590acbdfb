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

    /** Row binder: convert fills the holder of the item at position, layoutId gives the row layout. */
    abstract class ItemViewBinder<T> {
        abstract fun convert(holder: ViewHolder, data: T, position: Int)

        abstract val layoutId: Int
    }

    private val tipView = TextView(context)
    private val recyclerView = RecyclerView(context)
    private val items = mutableListOf<Any?>()
    private var binder: ItemViewBinder<Any?>? = null
    private var orderChangedListener: (() -> Unit)? = null
    var isDragEnabled = false

    private val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder.createViewHolder(context, parent, binder!!.layoutId)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            binder?.convert(holder, items[position], position)
        }

        override fun getItemCount(): Int = items.size
    }

    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun isLongPressDragEnabled(): Boolean = isDragEnabled

        override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            items.add(to.adapterPosition, items.removeAt(from.adapterPosition))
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
    fun <T> setItemViewBinder(binder: ItemViewBinder<T>) {
        this.binder = binder as ItemViewBinder<Any?>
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

    /** Redraws the row at position. */
    fun refreshItem(position: Int) {
        adapter.notifyItemChanged(position)
    }

    /** Redraws every row. */
    fun refreshAll() {
        adapter.notifyDataSetChanged()
    }

    /** Appends item as the last row. */
    fun <T> addData(item: T) {
        items.add(item)
        adapter.notifyItemInserted(items.size - 1)
    }

    val itemCount: Int
        get() = items.size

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
