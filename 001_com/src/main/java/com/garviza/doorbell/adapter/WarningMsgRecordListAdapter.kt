package com.garviza.doorbell.adapter

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.garviza.common.bean.msg.PushMsgTypeResourceMap
import com.garviza.common.view.CircleProgress
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.GlideUtil
import com.lanlevio.adapter.lemon.MsgItemListener
import com.lanlevio.adapter.lemon.ItemActionListener as OnItemActionListener
import com.lanlevio.adapter.lemon.PushMsgIconUtil
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.dp2Px
import com.velravik.sdk.utils.toDurationString
import com.zendanor.video.base.context.BaseApplication

/**
 * RecyclerView adapter for push message records. Every row uses the one layout chosen by viewType.
 * The list is replaced only through updateItems, which diffs it against the current list.
 */
class WarningMsgRecordListAdapter : RecyclerView.Adapter<WarningMsgRecordListAdapter.ViewHolder>() {

    /** 是否启用下载功能变量。  */
    var enabled: Boolean = true
    /**
     * Passed to every bind as its isDark argument. When true, rows get the white-only text colours
     * and the dark separator colour.
     */
    var selectable = false
    var loading = false
    /**
     * Receives row clicks, long clicks and clicks on the downloading overlay. While it is null,
     * those clicks do nothing.
     */
    var listener: OnItemActionListener<PushMsg>? = null

    /**
     * Stores the ItemActionListener form of the given MsgItemListener, replacing any listener
     * assigned directly to the property.
     */
    fun setListener(listener: MsgItemListener<PushMsg>) {
        this.listener = listener.asItemActionListener()
    }
    /**
     * Only updateItems replaces this list, so the diff notifications always describe the list the
     * adapter actually holds.
     */
    var items: List<PushMsg> = emptyList()
        private set

    /**
     * Every position reports this type's ordinal. Setting it, even to the same value, marks all
     * current rows as changed so they are bound again under the new type.
     */
    var viewType: ViewType = ViewType.LIST
        set(value) {
            field = value
            notifyItemRangeChanged(0, items.size)
        }

    companion object {
        /**
         * Glide options keyed by whether a row is bound as BIG_LIST: true gives 8dp rounded
         * corners and false gives 4dp. Both share the same placeholder and error drawables, and
         * both are built once from the application context.
         */
        val requestOptions: Map<Boolean, RequestOptions> = mapOf(
            true to RequestOptions()
                .placeholder(AppCompatResources.getDrawable(BaseApplication.mContext, R.drawable.default_video_preview_v2))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(8.dp2Px(BaseApplication.mContext))))
                .error(AppCompatResources.getDrawable(BaseApplication.mContext, R.drawable.default_video_preview_error)),
            false to RequestOptions()
                .placeholder(AppCompatResources.getDrawable(BaseApplication.mContext, R.drawable.default_video_preview_v2))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(4.dp2Px(BaseApplication.mContext))))
                .error(AppCompatResources.getDrawable(BaseApplication.mContext, R.drawable.default_video_preview_error)))
    }

    /**
     * Matches with equals and returns -1 when no item is equal.
     */
    fun indexOfItem(obj: Any) = items.indexOf(obj)

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.bind(items[i], getItemViewType(i), selectable, loading)
    }

    /**
     * Any non-empty payload refreshes only the download overlay, skipping the full bind. An empty
     * payload list falls through to the full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        if (!payloads.isEmpty()) {
            holder.updateDownloadState(items[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        // The view type is an ordinal, which fromIndex maps back to a layout. The inflated root's
        // layout params are then replaced with full width and wrap-content height.
        val itemView = LayoutInflater.from(parent.context).inflate(ViewType.fromIndex(i).layoutId, parent, false)
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(itemView)
    }

    fun updateItems(newItems: List<PushMsg>) {
        // The diff is computed while items still holds the old list. The assignment happens before
        // dispatch, so the adapter already reports the new size when the notifications arrive.
        val diffResult =
            DiffUtil.calculateDiff(
                object : DiffUtil.Callback() {
                    override fun getOldListSize() = items.size

                    override fun getNewListSize() = newItems.size

                    // Rows count as the same item when the messages are equal under equals. Only
                    // such pairs reach areContentsTheSame.
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                        items[oldItemPosition] == newItems[newItemPosition]

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val oldItem = items[oldItemPosition]
                        val newItem = newItems[newItemPosition]
                        // For equal messages, the playback and download flags are copied from the
                        // old object onto the new one, and true is returned so the row is not
                        // rebound. For example, an old item that is downloading keeps
                        // isDownloading true even if the refreshed copy arrived with false.
                        return if (newItem == oldItem) {
                            newItem.isPlaying = oldItem.isPlaying
                            newItem.isPlayCompleted = oldItem.isPlayCompleted
                            newItem.isDownloading = oldItem.isDownloading
                            newItem.isDownloadCompleted = oldItem.isDownloadCompleted
                            true
                        } else false
                    }
                })
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * The ordinal of each entry is the view type value, so the declaration order must match the
     * indices in fromIndex.
     */
    enum class ViewType(val layoutId: Int) {
        BLANK(R.layout.item_bottom_blank2),
        LIST(R.layout.item_alarm_message_listview),
        GRID(R.layout.item_alarm_message_gridview),
        BIG_LIST(R.layout.item_alarm_message_big_listview);

        companion object {
            fun fromIndex(index: Int) =
                when (index) {
                    // Indices 0 to 3 map to the entries in order, and any other value, such as 7
                    // or -1, falls back to LIST.
                    0 -> BLANK
                    1 -> LIST
                    2 -> GRID
                    3 -> BIG_LIST
                    else -> LIST
                }
        }
    }

    fun getItem(position: Int) = when {
        // Returns null outside 0 until size, for example at -1 or at items.size.
        position < 0 || position >= items.size -> null
        else -> items[position]
    }

    override fun getItemCount() = items.size

    /**
     * Every position shares one type. With viewType GRID, each row reports 2.
     */
    override fun getItemViewType(position: Int) = viewType.ordinal

    /**
     * Optional views are nullable because not every layout contains every id. Each later use goes
     * through ?., so a view missing from the current layout is simply skipped.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val typeImage: ImageView?
        private val image: ImageView = itemView.findViewById(R.id.img)

        /** 消息存储分钟时间 */
        private val timeText: TextView?
        private val channelText: TextView?
        private val durationText: TextView?
        private val mongolianView: View?
        private val typeText: TextView?

        /** 底部分割线变量  */
        private val bottomLine: View?
        private val imageContainer: RelativeLayout?

        /** 下载中视图 */
        private val downloadingLayout: FrameLayout?

        /** 下载完成视图  */
        private val downloadCompletedLayout: FrameLayout?

        /** 播放完成视图  */
        private val playCompletedLayout: FrameLayout?

        /** 下载进度视图  */
        private val downloadProgress: CircleProgress?

        /** 播放状态视图 */
        private val playingLayout: FrameLayout?

        init {
            typeImage = itemView.findViewById(R.id.msy_type_img)

            imageContainer = itemView.findViewById(R.id.rl_msg_img)
            typeText = itemView.findViewById(R.id.tv_msg_type)

            timeText = itemView.findViewById(R.id.tv_msg_time)
            channelText = itemView.findViewById(R.id.tv_dev_channel)
            durationText = itemView.findViewById(R.id.duration)
            mongolianView = itemView.findViewById(R.id.view_mongolian)

            bottomLine = itemView.findViewById(R.id.line_long_bottom)
            downloadingLayout = itemView.findViewById(R.id.fl_downloading)
            downloadCompletedLayout = itemView.findViewById(R.id.fl_downloadCompleted)
            playCompletedLayout = itemView.findViewById(R.id.flPlayCompleted)
            downloadProgress = itemView.findViewById(R.id.message_down_view)
            playingLayout = itemView.findViewById(R.id.tv_playing)
        }

        @SuppressLint("SetTextI18n")
        fun bind(pushMsg: PushMsg, index: Int, isDark: Boolean = false, loading: Boolean = false) {
            if(isDark) {
                typeText?.setTextColor(itemView.context.resources.getColor(R.color.hm_main_text_color_white_only))
                timeText?.setTextColor(itemView.context.resources.getColor(R.color.hm_main_text_second_color_white_only))
                channelText?.setTextColor(itemView.context.resources.getColor(R.color.hm_main_text_second_color_white_only))
                bottomLine?.setBackgroundColor(itemView.context.resources.getColor(R.color.hm_separator_line_bottom_color_dark))
            }
            // bindingAdapterPosition is read when the click happens, so it reflects any moves
            // since binding. pushMsg is the message captured at bind time.
            itemView.setOnClickListener {
                Log.d("WarningMsgRecordListAdapter", "bind: ${listener?.javaClass ?: " null "}")
                listener?.onItemClick(pushMsg, bindingAdapterPosition)
            }
            itemView.setOnLongClickListener{
                listener?.onItemLongClick(pushMsg, bindingAdapterPosition)
                // Returning true consumes the long press.
                return@setOnLongClickListener true
            }

            // 设定消息记录类型与时间等数据
            val type = PushMsgIconUtil.getMergedMessageText(pushMsg)
            typeText?.text = type

            // The icon depends on the product features, the message and the merged type text shown
            // above.
            val typeRes =
                PushMsgTypeResourceMap.getIcon(
                    ProductFeature.get(),
                    pushMsg,
                    type
                )
            //设定类型图标
            typeImage?.setImageResource(typeRes)

            // 设定消息发生时间
            val msgTime = if(index == WarningMsgRecordListAdapter.ViewType.BIG_LIST.ordinal && !DateUtils.isToday(pushMsg.createTime))
                // BIG_LIST rows show the month and day as well when the message is not from today.
                // Today's messages, and rows in every other layout, show only hours and minutes.
                DateDiffUtil.formatTime(pushMsg.createTime, "MM-dd HH:mm")
            else DateDiffUtil.formatTime(pushMsg.createTime, "HH:mm")
            timeText?.text = msgTime
            // This local string shadows the timeText view property for the rest of the method.
            // When the formatted duration is exactly the text 0'0", the duration label and its
            // overlay are hidden; otherwise both are shown with that text.
            val timeText = pushMsg.realTimeLen.toInt().toDurationString()
            if ("0'0\"" == timeText) {
                durationText?.visibility = View.GONE
                mongolianView?.visibility = View.GONE
            } else{
                durationText?.visibility = View.VISIBLE
                mongolianView?.visibility = View.VISIBLE
                durationText?.text = timeText
            }
            // The corner radius comes from the same BIG_LIST check used as the requestOptions key.
            // The failure callback only logs the message time.
            GlideUtil.loadObjectWithOptions(
                itemView.context,
                pushMsg,
                WarningMsgRecordListAdapter.requestOptions[index == WarningMsgRecordListAdapter.ViewType.BIG_LIST.ordinal],
                image.width,
                image.height,
                image
            ) { isFirstResource ->
                Log.d("WarningMsgRecordListAdapter", "loadItemImageView onLoadFailed = ${pushMsg.createTime} isFirstResource = $isFirstResource")
            }
            // When enabled is false, the click listeners and the play and download overlays are
            // not touched at all, so they keep whatever an earlier bind of this holder set.
            if (enabled) {
                downloadingLayout?.setOnClickListener { listener?.onDownloadingClick() }
                playCompletedLayout?.setOnClickListener { listener?.onItemClick(pushMsg, bindingAdapterPosition) }
                playingLayout?.visibility = if (pushMsg.isPlaying) View.VISIBLE else View.GONE
                playCompletedLayout?.visibility = if (pushMsg.isPlayCompleted) View.VISIBLE else View.GONE
                updateDownloadState(pushMsg)
            }
        }

        /**
         * Derives the overlay state from the message flags. Progress is shown only while
         * isDownloading is true and is reset to 0 otherwise. isDownloadCompleted wins over
         * isDownloading: when both are true, the downloading layout ends hidden and the completed
         * layout shown. The payload path calls this without checking enabled.
         */
        fun updateDownloadState(pushMsg: PushMsg) {
            if (pushMsg.isDownloading) {
                downloadingLayout?.visibility = View.VISIBLE
                downloadProgress?.setCurrentProgress(pushMsg.progress)
            } else {
                downloadingLayout?.visibility = View.GONE
                downloadProgress?.setCurrentProgress(0)
            }

            if (pushMsg.isDownloadCompleted) {
                downloadingLayout?.visibility = View.GONE
                downloadCompletedLayout?.visibility = View.VISIBLE
            } else {
                downloadCompletedLayout?.visibility = View.GONE
            }
        }

    }
}
