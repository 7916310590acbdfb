/*
 * Shows a device's photos and videos in a RecyclerView as one flat list, where each Long day-start
 * timestamp heads a group of PhotoItem entries, and adds a multi-select edit mode. setPhotos
 * builds that list, and getItemViewType picks a date header or photo holder from each element's
 * runtime type. Selection is kept in selectedPositions as adapter positions, and each change
 * reports counts to the EditCallback listener. Payload notifications route to bindPayload, which
 * only refreshes edit-mode visibility and checked state. deleteSelected removes entries from the
 * highest position down and drops any header left with no photos.
 */
package com.garviza.common.fungroup.setting.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.setting.photos.GalleryExploreV2
import com.garviza.common.databinding.RecyclerItemDateTitleBinding
import com.garviza.common.databinding.RecyclerItemPhotoBinding
import com.garviza.common.fungroup.setting.PhotoSpacingItemDecoration
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.GlideUtil
import com.lanlevio.adapter.lemon.ScreenUtil
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.velravik.sdk.device.bean.PhotoItem
import com.velravik.sdk.platform.entity.v5.DevicePhotoItem
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication
import java.util.LinkedList

/**
 * 设备相册Adapter
 *
 */
class DevicePhotoAdapter(
        private val context: Context,
        private val deviceId: String
) : RecyclerView.Adapter<DevicePhotoAdapter.BaseViewHolder>(), PhotoSpacingItemDecoration.AdapterItemHelper {

    private val logTag = "DevicePhotoAdapter"

    /**
     * Mixes Long day-start millis headers with PhotoItem entries; each header is followed by its
     * photos up to the next header.
     */
    private var items = mutableListOf<Any>()

    private var editMode: Boolean = false

    /**
     * Holds adapter positions, not photo identities, so any insert or removal in items shifts
     * their meaning; setPhotos and deleteSelected clear it for that reason.
     */
    private var selectedPositions: MutableSet<Int> = mutableSetOf()

    private var listener: FileExploreAdapter.EditCallback? = null

    /**
     * bind is the full rebind that also wires click listeners; bindPayload is the light path that
     * payload notifications call.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any, position: Int)

        abstract fun bindPayload(item: Any, position: Int)
    }

    inner class PhotoViewHolder(val binding: RecyclerItemPhotoBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: Any, position: Int) {
            item as PhotoItem

            loadThumbnail(item, this)

            // 设置视频时长
            if (item.type == 0) {
                // Duration in seconds from millisecond timestamps, e.g. start 0 and end 125000
                // give 125, shown as 2'5"; anything over 3600 seconds shows the fixed capped
                // label.
                val totalTime: Long = (item.endTime - item.startTime) / 1000
                binding.totalTime.text = if (totalTime > 3600) {
                    "59'59\"+"
                } else {
                    "${totalTime / 60}'${totalTime % 60}\""
                }
            }
            // Only type 0 items get the play icon and duration label.
            binding.videoPlayIcon.visibility = if (item.type == 0) View.VISIBLE else View.GONE
            binding.totalTime.visibility = if (item.type == 0) View.VISIBLE else View.GONE
            bindPayload(item, position)
            // In edit mode a tap toggles this item's selection; otherwise it opens the gallery.
            binding.thumbnail.setOnClickListener {
                if (editMode) {
                    refreshSelection(position)
                    bindPayload(item, position)
                } else {
                    // 打开图库浏览，传递当前图片在所有图片中的位置
                    val activity = context as Activity
                    val intent = Intent(activity, GalleryExploreV2::class.java)
                    // Headers are filtered out, so the index passed is within photos only: for [H,
                    // P1, P2, H, P3], tapping P3 at adapter position 4 passes index 2. The list
                    // reaches the gallery through a static field rather than the intent.
                    val photos = LinkedList(getItems().filterIsInstance<PhotoItem>())
                    VelravikApplication.cachedDevicePhotos = photos
                    intent.putExtra("currentPlayingIndex", photos.indexOf(item))
                    (context as Activity).startActivity(intent)
                }
            }

            // 长按进入编辑模式
            if (ProductFeature.get().isOwnerDevice) {
                // Long press is wired only on owner devices; it enters edit mode and selects the
                // pressed item in one step.
                binding.thumbnail.setOnLongClickListener {
                    enterEditMode()
                    refreshSelection(position)
                    bindPayload(item, position)
                    true
                }
            }

            // 点击选择框切换选中状态
            binding.overlay.setOnClickListener {
                // The overlay is the selection box shown over the thumbnail in edit mode.
                refreshSelection(position)
                bindPayload(item, position)
            }
        }

        override fun bindPayload(item: Any, position: Int) {
            // setVisible is a binding variable that shows or hides the edit-mode views.
            binding.setVisible(editMode)
            binding.overlay.isSelected = selectedPositions.contains(position)
        }

        // 刷新选中状态
        fun refreshSelection(position: Int) {
            // Toggles the position and reports the new count and all-selected flag to the
            // listener.
            this@DevicePhotoAdapter.toggleSelection(selectedPositions, position)
            // Finds the nearest header above this photo so its group checkbox can recheck its
            // all-selected state; for [H0, P1, P2, H3, P4] and position 4 it returns 3. The
            // payload limits that header to bindPayload.
            val index = this@DevicePhotoAdapter.items.subList(0, position).withIndex().last { it.value is Long }.index
            this@DevicePhotoAdapter.notifyItemChanged(index, "updateCheckBox")
        }

        fun loadThumbnail(item: PhotoItem, holder: PhotoViewHolder) {
            // Loads by file name wrapped in a DevicePhotoItem, with 4dp rounded corners, a 300x300
            // override and a placeholder; a failure is only logged.
            GlideUtil.loadObjectWithOptions(
                    VelravikApplication.get(),
                    DevicePhotoItem(1, listOf(item.fileName)),
                    RequestOptions.bitmapTransform(RoundedCorners(ScreenUtil.dpToPx(context, 4f))).override(300, 300)
                            .placeholder(BaseApplication.mContext.getDrawable(R.drawable.default_video_preview_v2)),
                    holder.binding.thumbnail.width,
                    holder.binding.thumbnail.height,
                    holder.binding.thumbnail
            ) {
                Log.d(logTag, "loadItemImageView onLoadFailed = ${item.fileName}")
            }
        }
    }

    inner class DateViewHolder(val binding: RecyclerItemDateTitleBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: Any, position: Int) {
            // Headers are the day-start millis keys produced in setPhotos.
            item as Long
            item.let {
                val sYear = context.getString(R.string.calendar_year)
                val sMonth = context.getString(R.string.calendar_month)
                val sDay = context.getString(R.string.calendar_day)
                // Builds the date pattern with the localized year, month and day labels placed
                // after each numeric field.
                val dateFormatString = String.format("yyyy%sMM%sdd%s", sYear, sMonth, sDay)
                val formattedDate = DateDiffUtil.formatTime(item, dateFormatString)
                val formattedWeekDate = DateDiffUtil.formatWeekDay(context, item)
                binding.titleText.text = String.format("%s %s", formattedDate, formattedWeekDate)
            }

            bindPayload(item, position)

            // Selects or clears every photo between this header and the next one; the direction
            // follows the checkbox's state before it is flipped below.
            binding.checkBox.setOnClickListener { v ->
                var j = position + 1
                // 全选或取消全选该日期组内所有图片
                while (j < itemCount && getItems()[j] !is Long) {
                    if (v.isSelected) {
                        selectedPositions.remove(j)
                    } else {
                        selectedPositions.add(j)
                    }
                    j++
                }
                v.isSelected = !v.isSelected
                val totalPhotoCount = this@DevicePhotoAdapter.getItems().filterIsInstance<PhotoItem>().size
                Log.i(logTag, "tvCheckBox position=${position}")
                // The all-selected flag is true when the selection size equals the total photo
                // count.
                listener?.onSelectionChanged(selectedPositions.size, totalPhotoCount == selectedPositions.size)
                // Rebinds the rows after this header through the payload path so their overlays
                // show the new state.
                this@DevicePhotoAdapter.notifyItemRangeChanged(position + 1, itemCount, "updateCheckBox")
            }
        }

        override fun bindPayload(item: Any, position: Int) {
            // 全选按钮
            binding.checkBox.visibility = if (editMode) View.VISIBLE else View.GONE
            // Starts true, so a header with no photos after it shows as selected; the loop stops
            // at the first unselected photo.
            var allItemsGroupSelected = true
            var j = position + 1
            // 判断该日期组内图片是否全部选中
            while (j < itemCount && getItems()[j] !is Long) {
                if (!selectedPositions.contains(j)) {
                    allItemsGroupSelected = false
                    break
                }
                j++
            }

            binding.checkBox.isSelected = allItemsGroupSelected
        }
    }

    /**
     * The view type comes only from the element's class: Long is a header and anything else is a
     * photo.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Long) {
            VIEW_TYPE_DATE
        } else {
            VIEW_TYPE_PHOTO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_DATE -> {
                val binding = DataBindingUtil.inflate<RecyclerItemDateTitleBinding>(
                        inflater,
                        R.layout.recycler_item_date_title,
                        parent,
                        false
                )
                DateViewHolder(binding)
            }
            VIEW_TYPE_PHOTO -> {
                val binding = DataBindingUtil.inflate<RecyclerItemPhotoBinding>(
                        inflater,
                        R.layout.recycler_item_photo,
                        parent,
                        false
                )
                PhotoViewHolder(binding)
            }
            else -> throw IllegalArgumentException("illegal viewType[$viewType]")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    /**
     * Empty payloads mean a full rebind; any payload tag is handled the same way by bindPayload.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        holder.bindPayload(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Uses the view type as the group id, so all headers share one id and all photos share the
     * other.
     */
    override fun getGroupId(position: Int): Int? {
        if (position in items.indices) {
            return getItemViewType(position)
        }
        return null
    }

    // 判断该位置是否位于所在日期组的最后一行（每行3项）
    override fun isLastInGroup(position: Int): Boolean {
        // Finds the header before this position and the next header after it to size the group;
        // e.g. a header at 0, photos 1 to 5 and the next header at 6 give count 5.
        val firstPosition = (0 until position).last { getItemViewType(it) == VIEW_TYPE_DATE }
        val s = (position until itemCount).firstOrNull { getItemViewType(it) == VIEW_TYPE_DATE }
        val count = (s ?: itemCount) - firstPosition - 1
        // Ceiling division into rows of three: 5 photos give 2 rows. Position 4 has index 4, which
        // gives row 2 and returns true; index 3 gives row 1 and returns false.
        val rowCount = count / 3 + if (count % 3 != 0) 1 else 0
        val index = position - firstPosition
        return (index / 3 + if (index % 3 != 0) 1 else 0) == rowCount
    }

    // 选中全部
    fun selectAll(checked: Boolean) {
        // Cleared first, so checked=false simply deselects everything.
        selectedPositions.clear()
        if (checked) {
            val selectedIndexes =
                    items.withIndex().filter { (_, item) -> item is PhotoItem }.map { it.index }
            selectedPositions.addAll(selectedIndexes)
        }
        notifyItemRangeChanged(0, itemCount, "doSelectAll")
        listener?.onSelectionChanged(selectedPositions.size, checked)
    }

    /**
     * Callers pass selectedPositions; the all-selected flag compares against the total photo
     * count.
     */
    fun toggleSelection(positions: MutableSet<Int>, position: Int) {
        if (positions.contains(position)) {
            positions.remove(position)
        } else {
            positions.add(position)
        }

        val totalPhotoCount = this@DevicePhotoAdapter.items.filterIsInstance<PhotoItem>().size
        listener?.onSelectionChanged(positions.size, totalPhotoCount == positions.size)
    }

    // 切换编辑模式
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // Rebinds every row through the payload path so overlays and header checkboxes appear or
        // disappear.
        notifyItemRangeChanged(0, itemCount, "changeEditState")

        if (!editMode) {
            // Selection is dropped only when leaving edit mode.
            selectedPositions.clear()
        }
    }

    // 进入编辑模式
    fun enterEditMode() {
        // The guard makes the listener hear about entering edit mode once, not on every long
        // press.
        if (!this.editMode) {
            this.setEditMode(true)
            listener?.onEditModeChanged(this.editMode)
        }
    }

    // 删除选中
    fun deleteSelected() {
        val totalPhotoCount = selectedPositions.size
        // When every photo is selected, the whole list is cleared and onAllDeleted is reported.
        if (totalPhotoCount == this.items.filterIsInstance<PhotoItem>().size) {
            items.clear()
            selectedPositions.clear()

            notifyDataSetChanged()
            listener?.onAllDeleted()
        } else {
            // Descending order means each removal only shifts positions that have already been
            // handled.
            selectedPositions.sortedDescending().forEach {
                if (it == itemCount - 1) {
                    // 如果当前要删除的日期组没有图片（要删除的是最后一项）
                    if (items[it - 1] is Long) {
                        // 同时移除日期组和最后一张图
                        items.removeAt(it)
                        // The photo is removed first so that the header at it-1 keeps its index;
                        // both rows go in one range notification.
                        items.removeAt(it - 1)
                        notifyItemRangeRemoved(it - 1, 2)
                        notifyItemRangeChanged(it - 1, itemCount - it + 1)
                    } else {
                        items.removeAt(it)
                        notifyItemRemoved(it)
                        notifyItemRangeChanged(it, itemCount - it)
                    }
                } else {
                    // 中间项
                    // 如果当前要删除的日期组没有图片（前后都是日期组）
                    if (items[it - 1] is Long && items[it + 1] is Long) {
                        // 同时移除该图片和前面的日期组
                        items.removeAt(it)
                        // For [H0, P1, H2, P3], deleting P1 finds headers on both sides, so P1 and
                        // H0 are removed, leaving [H2, P3].
                        items.removeAt(it - 1)
                        notifyItemRangeRemoved(it - 1, 2)
                        notifyItemRangeChanged(it - 1, itemCount - it + 1)
                    } else {
                        items.removeAt(it)
                        notifyItemRemoved(it)
                        notifyItemRangeChanged(it, itemCount - it)
                    }
                }
            }
            selectedPositions.clear()
            // A final payload rebind refreshes overlays and header checkboxes at their shifted
            // positions.
            notifyItemRangeChanged(0, itemCount, "doDelete")

            if (items.isEmpty()) {
                listener?.onAllDeleted()
            } else {
                // The selection is already cleared here, so the reported count is always zero.
                listener?.onSelectionChanged(selectedPositions.size, false)
            }
        }
    }

    fun getSelectedPhotos(): List<PhotoItem> {
        // Maps stored positions back to photos, which matches only while items is unchanged since
        // selection.
        return selectedPositions.map { items[it] as PhotoItem }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPhotos(photoItems: List<PhotoItem>) {
        items.clear()
        selectedPositions.clear()
        // Photos are sorted newest first before grouping by day start; groupBy keeps first-seen
        // key order, so days also come out newest first.
        photoItems.sortedByDescending { it.startTime }.groupBy { DateDiffUtil.getDayStartMillis(it.startTime) }
                .forEach { (key, value) ->
                    if (value.isNotEmpty()) {
                        items.add(key)
                        items.addAll(value.sortedByDescending { it.startTime })
                    }
                }
        notifyDataSetChanged()
    }

    fun setItems(items: MutableList<Any>) {
        // Replaces the list reference without notifying or clearing selectedPositions.
        this.items = items
    }

    fun setListener(listener: FileExploreAdapter.EditCallback?) {
        this.listener = listener
    }

    fun getItems(): MutableList<Any> {
        // Returns the live backing list, which the gallery launch and header loops read.
        return items
    }

    fun getContext(): Context {
        return this.context
    }

    fun getDeviceId(): String {
        return this.deviceId
    }

    companion object {
        /**
         * Distinct values used as view types and, through getGroupId, as group ids.
         */
        const val VIEW_TYPE_DATE = 9001
        const val VIEW_TYPE_PHOTO = 9002
    }
}
