package com.garviza.app.adapter.message

import androidx.recyclerview.widget.RecyclerView
import com.garviza.appalcidae.databinding.RecycleViewFooterBinding
import com.garviza.appalcidae.databinding.RecycleviewActivityMessageBinding
import com.garviza.appalcidae.databinding.RecycleviewSysMessageBinding
import com.garviza.foundation.logger.Log

/**
 * Base of the system and activity message lists: paging by the last item's time, and a footer
 * row shown while more pages may follow.
 */
abstract class BaseMsgAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var hasMore = false

    abstract fun clearItems()

    abstract fun getLastItemTime(): Long

    fun getViewType(): Int = VIEW_TYPE_NORMAL

    fun getNormalViewType(): Int = VIEW_TYPE_NORMAL

    fun getFooterViewType(): Int = VIEW_TYPE_FOOTER

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun isFooterEnabled(): Boolean = hasMore

    fun reportUnknownViewType() {
        Log.e(javaClass.simpleName, "unknown view type")
    }

    class ActivityMessageViewHolder(val binding: RecycleviewActivityMessageBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SysMessageViewHolder(val binding: RecycleviewSysMessageBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: RecycleViewFooterBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        const val VIEW_TYPE_NORMAL = 0
        const val VIEW_TYPE_FOOTER = 1
    }
}
