/*
 * Drives a RecyclerView of visit points that can end with an add-button entry, a placeholder point
 * whose pointId is "0". updatePspPointAll replaces the whole list through DiffUtil. appendPspPoint
 * and removePspPoint edit the list in place and keep the placeholder at the tail. The view holder
 * binds either the placeholder or a real point, preferring a local gallery image file over loading
 * from the point object. Taps store selectedPointId and report to the PspDelegate, and long
 * presses open a rename/delete popup that reports through the same delegate.
 */
package com.garviza.common.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.databinding.PspDoubleItemLayoutBinding
import com.garviza.common.view.ShadowPopupWindow
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.FileUtils
import com.lanlevio.adapter.lemon.ImageLoader2
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.device.bean.PspInfoV2
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2
import java.io.File

/**
 * isMine decides whether the placeholder is added and whether long presses open the menu;
 * myChannel is passed unchanged to every onSelect call.
 */
class PspDoubleAdapter(
    val context: Context,
    private val isMine: Boolean,
    val myChannel: Int
) : RecyclerView.Adapter<PspDoubleAdapter.PspViewHolder>() {

    private val logTag = "PspDoubleAdapter"
    val points: MutableList<VisitPointV2> = mutableListOf()
    /**
     * An empty string means nothing is selected; both bind paths compare it with each pointId to
     * show or hide selectImage.
     */
    private var selectedPointId: String = ""
    /**
     * Only updatePspPointAll sets this, so items added later by appendPspPoint use the mode from
     * the last full update.
     */
    private var displayMode: Int = 0 // 0：固定宽度条目，其他：条目宽度填满父布局

    inner class PspViewHolder(val binding: PspDoubleItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once when the holder is created, because holders are recycled between the
         * placeholder and real points, and bindAddItem replaces this background with the gray
         * outline.
         */
        private val defaultImageBackground = binding.itemImage.background

        fun bind(pspPoint: VisitPointV2, pos: Int) {
            when (pspPoint.pointId) {
                "0" -> {
                    // The placeholder never shows the selection mark, and the click handler never
                    // stores "0" as the selected id.
                    binding.selectImage.visibility = View.GONE
                    bindAddItem(pos)
                }

                else -> {
                    bindPointItem(pspPoint, pos)
                }
            }
        }

        private fun bindAddItem(pos: Int) {
            if (0 == displayMode) {
                binding.rootLayout.layoutParams.width =
                    ScreenUtil.dpToPxContext(context, 80f)
            } else {
                binding.rootLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            binding.nameText.text = context.getString(R.string.add)
            binding.itemImage.setBackgroundResource(R.drawable.bg_corner_gray_line_radius8)
            binding.itemImage.setImageResource(R.drawable.ic_add)
            // CENTER keeps the add icon at its own size; bindPointItem switches back to FIT_XY for
            // point images.
            binding.itemImage.scaleType = ImageView.ScaleType.CENTER
        }

        private fun bindPointItem(point: VisitPointV2, pos: Int) {
            binding.itemImage.background = defaultImageBackground
            binding.nameText.text = point.name
            when (point.pointId) {
                selectedPointId -> binding.selectImage.visibility = View.VISIBLE
                else -> binding.selectImage.visibility = View.GONE
            }

            if (0 == displayMode) {
                binding.rootLayout.layoutParams.width =
                    if (ScreenUtil.isFoldScreen(binding.rootLayout.context)) {
                        // In fixed-width mode a point item is 150dp wide on fold screens and 80dp
                        // elsewhere, while the placeholder stays at 80dp.
                        ScreenUtil.dpToPxContext(context, 150f)
                    } else {
                        ScreenUtil.dpToPxContext(context, 80f)
                    }
            } else {
                binding.rootLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            val pspId = point.pointId
            val md5 = point.md5
            // The path is null when the application has no deviceGalleryId, which sends the point
            // to the remote-load branch below.
            val pspImagePath = getImagePath(pspId, md5)
            // point.image的size = 0时，点image.first会抛出异常。数据异常时单独处理
            val url = point.image?.firstOrNull()?.imageUrl
            Log.e(logTag, "pspPoint :$point  pspImagePath: $pspImagePath")
            Log.e(logTag, "Image_url() :$url")
            val file = pspImagePath?.let { File(it) }
            // The point's image file is loaded from local storage only when the path resolves to
            // an existing regular file.
            if (null != file && file.isFile && file.exists()) {
                ImageLoader2.loadFileWithModifiedSignature(VelravikApplication.get(), file, R.drawable.psp_default, binding.itemImage)
            } else if (point.pointId != "0") {
                val context = VelravikApplication.get().applicationContext
                val deviceGalleryId = VelravikApplication.get().deviceGalleryId
                val files = deviceGalleryId?.let { FileDirs.getPresetPointsDir(context, it.gallery_id) }
                files?.let {
                    // Before the remote load, files matching pspId are deleted from the preset
                    // points directory of the current gallery; this is skipped when there is no
                    // gallery id.
                    FileUtils.deleteFilesByName(it, pspId, true)
                }

                binding.itemImage.setImageResource(R.drawable.psp_default)
                ImageLoader2.loadObjectAll(VelravikApplication.get(), point, R.drawable.psp_default, binding.itemImage)

            }
            binding.itemImage.scaleType = ImageView.ScaleType.FIT_XY
        }

        /**
         * Returns null instead of a path when the application has no deviceGalleryId.
         */
        private fun getImagePath(pspPintId: String, md5: String = ""): String? {
            val context = VelravikApplication.get().applicationContext
            val deviceGalleryId = VelravikApplication.get().deviceGalleryId
            return deviceGalleryId?.let { FileDirs.getPspImagePathWithSuffix(context, it.gallery_id, pspPintId, md5) }
        }

    }

    /**
     * While no delegate is set, taps and menu choices update only the adapter and call no
     * callbacks.
     */
    private var delegate: PspDelegate? = null

    fun setPspDelegate(pspDelegate: PspDelegate) {
        delegate = pspDelegate
    }

    interface PspDelegate {
        fun onDelete(pspInfo: PspInfoV2)
        fun onRename(pspInfo: PspInfoV2)
        fun onSelect(isAdd: Boolean, myChannel: Int, pspInfo: PspInfoV2?)
    }

    @SuppressLint("DiffUtilEquals")
    fun updatePspPointAll(list: List<VisitPointV2>, dispalyMode: Int) {
        // The old list is copied before points is cleared, because DiffUtil compares it against
        // the same mutable list after it has been refilled.
        val oldList = points.toList()
        points.clear()
        Log.i(logTag, "updatePspPointAll list=$list")
        points.addAll(list)
        val size = points.size
        // The placeholder is added only when the new list has fewer than six real points. For
        // example, five points become six entries with the add item, while six points get no add
        // item.
        if (size in 0..5 && isMine) {
            val point = VisitPointV2("0", 0, "", null)
            points.add(point)
        }
        displayMode = dispalyMode
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size
            override fun getNewListSize(): Int = points.size
            // Entries are matched by pointId and count as unchanged when their names match, so a
            // change that leaves the name the same does not rebind the item.
            override fun areItemsTheSame(i: Int, n: Int): Boolean =
                oldList[i].pointId == points[n].pointId

            override fun areContentsTheSame(i: Int, n: Int): Boolean =
                oldList[i].name == points[n].name
        })
        diff.dispatchUpdatesTo(this)
    }

    /**
     * A non-empty list is assumed to end with the placeholder, so the new point goes just before
     * the last entry. For example, [A,B,add] becomes [A,B,C,add]. Appending to five points plus
     * add gives seven entries, and the placeholder is then removed.
     */
    fun appendPspPoint(point: VisitPointV2) {
        val size = points.size
        Log.i(logTag, "appendPspPoint size=$size, point=$point")
        // An empty list gets the point followed by a placeholder, whatever the value of isMine.
        if (0 == size) {
            points.add(0, point)
            val addPoint = VisitPointV2("0", 0, "", null)
            points.add(addPoint)
            notifyDataSetChanged()
        } else {
            points.add(size - 1, point)
            notifyItemInserted(size - 1)
            notifyItemRangeChanged(size - 1, itemCount)
            if ((points.size > 6) && (points.last().pointId == "0")) {
                removePspPoint(points.last())
            }
        }
    }

    /**
     * Returns the index of the first point with this pointId, or -1 when there is none.
     */
    fun findPointIndex(pspId: String): Int {
        points.forEach {
            if (pspId == it.pointId) {
                return points.indexOf(it)
            }
        }
        return -1
    }

    fun notifyItemChangedByPspInfo(pspInfo: PspInfoV2) {
        // Points are matched through pspInfo.psp_id, so a point whose pspInfo is null is compared
        // as null.
        val itemPos = points.indexOfFirst { it.pspInfo?.psp_id == pspInfo.psp_id }
        Log.i(logTag, "notifyItemChangedByPspInfo position=$itemPos ${pspInfo.psp_name}")
        if (itemPos >= 0) {
            notifyItemChanged(itemPos)
        }
    }

    /**
     * 只刷新名称
     */
    fun notifyItemName(pspInfo: PspInfoV2) {
        val itemPos = points.indexOfFirst { it.pspInfo?.psp_id == pspInfo.psp_id }
        Log.i(logTag, "notifyItemName position=$itemPos ${pspInfo.psp_name}")
        if (itemPos >= 0) {
            // The stored name is updated first, so the "name" payload bind and any later full bind
            // show the new text.
            points[itemPos].name = pspInfo.psp_name
            notifyItemChanged(itemPos, "name")
        }
    }

    fun removePspPoint(point: VisitPointV2) {
        val position = points.indexOf(point)
        Log.i(logTag, "notifyItemRemovedByPspInfo point=$point position=$position")
        points.removeAt(position)
        // Removing the selected point clears the stored id without notifying, and the range rebind
        // below hides any stale mark.
        if (point.pointId == selectedPointId) {
            clearSelection()
        }
        val size = points.size
        var addItemAppended = false
        // After the count drops below six, the placeholder is added back at the end if it is
        // missing. For example, removing one of six real points leaves five points followed by
        // add.
        if (size in 0..5 && isMine) {
            val find = points.find { it.pointId == "0" }
            if (null == find) {
                val rpoint = VisitPointV2("0", 0, "", null)
                points.add(rpoint)
                addItemAppended = true
            }
        }

        // The removal is notified before the tail insertion, so each notification matches the
        // list's state at that step.
        notifyItemRemoved(position)
        if (addItemAppended) {
            notifyItemInserted(points.size - 1)
        }
        // Items from the removed position to the end are rebound because their positions have
        // shifted.
        notifyItemRangeChanged(position, itemCount - position)
    }


    override fun onBindViewHolder(holder: PspViewHolder, pos: Int) {
        val point = points[pos]
        holder.bind(point, pos)
        // Listeners are set again on every full bind and capture that bind's point object.
        holder.binding.root.setOnClickListener {
            if (point.pointId != "0") {
                selectedPointId = point.pointId
            }
            delegate?.onSelect(point.pointId == "0", myChannel, point.pspInfo)
            // A payload rebind of every item refreshes the selection marks through the payload
            // path without reloading any images.
            notifyItemRangeChanged(0, itemCount, "update selected")
        }

        holder.binding.root.setOnLongClickListener {

            // For lists the user does not own, a long press is consumed and shows no menu.
            if (!isMine) {
                return@setOnLongClickListener true
            }

            // 添加按钮，不需要显示菜单
            if (point.pointId == "0") {
                return@setOnLongClickListener false
            }

            // The position is looked up by pointId at press time instead of using the position
            // from bind time.
            val position = points.indexOfFirst { it.pointId == point.pointId }

            if (position == -1) return@setOnLongClickListener false

            showPopupMenu(it, position)

            return@setOnLongClickListener true
        }
    }

    /**
     * Any non-empty payload updates only the selection mark, and the label is also updated when
     * the payloads include "name".
     */
    override fun onBindViewHolder(holder: PspViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (points[position].pointId == selectedPointId) {
                holder.binding.selectImage.visibility = View.VISIBLE
            } else {
                holder.binding.selectImage.visibility = View.GONE
            }
            if (payloads.contains("name")) {
                Log.d(logTag, "onBindViewHolder: update name")
                holder.binding.nameText.text = points[position].name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PspViewHolder {
        return PspViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.psp_double_item_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = points.size

    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * Only resets the stored id and sends no notification, so callers must refresh the views
     * themselves.
     */
    fun clearSelection() {
        selectedPointId = ""
    }

    fun unselectPoint() {
        if (selectedPointId.isNotEmpty()) {
            // If the selected id is not in the list, nothing changes and selectedPointId is kept.
            val point = points.find { it.pointId == selectedPointId }
            point?.let {
                selectedPointId = ""
                //! 只更新选中状态
                notifyItemChanged(points.indexOf(it), "selected")
            }
        }
    }

    /**
     * 点击弹框popupWindow
     */
    private fun showPopupMenu(view: View, position: Int) {
        // Item types and titles are paired by index: rename first, then delete.
        val itemTypes = intArrayOf(TYPE_RENAME, TYPE_DELETE)
        val titles = arrayOf(
            context.resources.getString(R.string.rename),
            context.resources.getString(R.string.delete)
        )
        val shadowPopupWindow = ShadowPopupWindow(
            context,
            ShadowPopupWindow.createItems(itemTypes, titles)
        )

        shadowPopupWindow.setListener { popupWindow, type ->
            Log.d(logTag, "initSpeedPop, onItemClick, type=$type")
            when (type) {
                TYPE_RENAME -> {
                    Log.i(logTag, "renameRl setOnClickListener")
                    // Uses the position captured when the menu opened; a point without pspInfo
                    // does not trigger a callback.
                    points[position].pspInfo?.let { delegate?.onRename(it) }
                }

                TYPE_DELETE -> {
                    Log.i(logTag, "deleteRl setOnClickListener")
                    points[position].pspInfo?.let { delegate?.onDelete(it) }
                }
            }
            popupWindow.dismiss()
        }
        shadowPopupWindow.updateWidth(ScreenUtil.isPadOrFoldScreen(view.context))
        // The last flag is true for positions 2, 5, 8 and so on, that is, where (position + 1) is
        // a multiple of 3.
        shadowPopupWindow.showAboveAnchor(view, 4, (position + 1) % 3 == 0)
    }

    companion object {
        /**
         * These values pair each popup item with its branch in the listener of showPopupMenu.
         */
        const val TYPE_RENAME = 1
        const val TYPE_DELETE = 2
    }
}
