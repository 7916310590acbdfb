/*
 * Shows a centered dialog with a title, a single-choice list of reply strings, and confirm and
 * back icons. Builder-style setters store callbacks and content. The inner adapter draws the rows
 * and tracks which one is selected. On confirm, the dialog reads that selection, passes the chosen
 * text to the reply callback, then runs the confirm callback and closes. The views are bound in
 * the constructor, so the setters work right after creation.
 */
package com.garviza.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.veiws.R

/**
 * 快捷回复对话框
 */
class HvQuickReplyDialog(context: Context) : Dialog(context) {

    private lateinit var tvTitle: TextView
    private lateinit var ivOk: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var rv: RecyclerView

    /**
     * Each callback stays null until its setter is called, and a null one is simply skipped on
     * click.
     */
    private var onReplyClickListener: ((String) -> Unit)? = null
    private var onBackClickListener: (() -> Unit)? = null
    private var onOkClickListener: (() -> Unit)? = null

    private val adapter = QuickReplyAdapter()

    init {
        // Inflated with a null parent, so the width and height come from the layout params given
        // to setContentView instead.
        val dialog = layoutInflater.inflate(R.layout.hv_quick_reply_dialog, null)
        setContentView(dialog, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        tvTitle = dialog.findViewById(R.id.tv_title)
        ivOk = dialog.findViewById(R.id.iv_ok)
        ivBack = dialog.findViewById(R.id.iv_back)
        rv = dialog.findViewById(R.id.rv_quick_reply)

        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter

        ivOk.setOnClickListener {
            val pos = adapter.selectedPosition
            // The selection is -1 when nothing was tapped or after a new list is submitted; the
            // reply callback is skipped then, but the confirm callback and dismiss still run.
            if (pos >= 0 && pos < adapter.items.size) {
                onReplyClickListener?.invoke(adapter.items[pos])
            }
            onOkClickListener?.invoke()
            dismiss()
        }

        ivBack.setOnClickListener {
            onBackClickListener?.invoke()
            dismiss()
        }

        // 设置窗口属性
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.4f)
        
        // 强制设置 Dialog 宽度为 MATCH_PARENT, 再减去左右 padding
        window?.let {
            // Falls back to fresh params if the window has none; assigning attributes back is what
            // applies the size and gravity.
            val wlp = it.attributes ?: WindowManager.LayoutParams()
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wlp.gravity = Gravity.CENTER
            it.attributes = wlp
        }
        
        // 窗口左右各留出 80dp 边距
        window?.decorView?.setPadding(dp2px(80f), 0, dp2px(80f), 0)
    }

    fun setOnReplyClickListener(listener: (String) -> Unit): HvQuickReplyDialog {
        this.onReplyClickListener = listener
        return this
    }

    fun setOnBackClickListener(listener: () -> Unit): HvQuickReplyDialog {
        this.onBackClickListener = listener
        return this
    }

    fun setOnOkClickListener(listener: () -> Unit): HvQuickReplyDialog {
        this.onOkClickListener = listener
        return this
    }

    fun setTitleText(text: String): HvQuickReplyDialog {
        tvTitle.text = text
        return this
    }

    fun setTitleText(resId: Int): HvQuickReplyDialog {
        tvTitle.setText(resId)
        return this
    }

    /**
     * Replaces all rows and clears any earlier selection.
     */
    fun setQuickReplyList(list: List<String>): HvQuickReplyDialog {
        adapter.submitList(list)
        return this
    }

    /**
     * Truncates toward zero: 80dp at density 1.33 gives 106.4, which becomes 106.
     */
    private fun dp2px(dp: Float): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    inner class QuickReplyAdapter : RecyclerView.Adapter<QuickReplyAdapter.VH>() {
        var items: List<String> = emptyList()
        /**
         * Index of the tapped row, or -1 when none is chosen.
         */
        var selectedPosition: Int = -1

        fun submitList(list: List<String>) {
            items = list
            selectedPosition = -1
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = layoutInflater.inflate(R.layout.item_hv_quick_reply, parent, false)
            // A focused row scales to 108% over 150ms and shrinks back when it loses focus.
            view.setOnFocusChangeListener { v, hasFocus ->
                v.animate().scaleX(if (hasFocus) 1.08f else 1.0f).scaleY(if (hasFocus) 1.08f else 1.0f).setDuration(150).start()
            }
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.labelView.text = item
            // Only the row at selectedPosition gets a selected check icon.
            holder.checkIconView.isSelected = (position == selectedPosition)

            holder.itemView.setOnClickListener {
                // A tap moves the selection and rebinds every row, which clears the mark on the
                // previously chosen row.
                selectedPosition = position
                notifyDataSetChanged() // 刷新选中态
            }
        }

        override fun getItemCount(): Int = items.size

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val labelView: TextView = view.findViewById(R.id.tv_reply_item)
            val checkIconView: ImageView = view.findViewById(R.id.iv_reply_check)
        }
    }

    companion object {
        fun create(context: Context): HvQuickReplyDialog {
            return HvQuickReplyDialog(context)
        }
    }
}
