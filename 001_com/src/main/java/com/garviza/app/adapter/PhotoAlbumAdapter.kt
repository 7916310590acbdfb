/*
 * Feeds a RecyclerView with a flat list of PhotoTitle header rows, each followed by its Media
 * rows, built by setData. Selection is kept as adapter positions in selectedPositions: clicks
 * toggle them in select mode, and every change is reported through SelectionListener. removeItems
 * deletes the selected rows from the highest position down, dropping a header once no media
 * follows it. The spacing decoration reads row types and section bounds through the
 * SectionProvider overrides.
 */
package com.garviza.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garviza.app.adapter.data.PhotoTitle
import com.garviza.app.views.PhotoSpacingItemDecoration
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemPhotoAppBinding
import com.garviza.appalcidae.databinding.RecyclerItemPhotoTitleBinding
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.Dispatchers
import com.velravik.ui.Media
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoAlbumAdapter(
    val context: Context,
    val scope: CoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    PhotoSpacingItemDecoration.SectionProvider {

    companion object {
        const val VIEW_TYPE_TITLE = 1001
        const val VIEW_TYPE_PHOTO = 1002
    }

    private val tag = "PhotoAlbumAdapter"
    /**
     * Holds only PhotoTitle and Media entries; any other type makes getItemViewType throw.
     */
    private val items = mutableListOf<Any>()
    /**
     * Stores indices into items, not Media objects, so the values go stale whenever items shift;
     * removeItems and setSelectMode clear them for that reason.
     */
    private val selectedPositions = mutableListOf<Int>()
    private var selectMode = false
    private var listener: SelectionListener? = null

    interface SelectionListener {
        fun onItemClick(media: Media, position: Int)
        fun onSelectionChanged(selectedCount: Int, isAllSelected: Boolean)
    }

    class PhotoTitleViewHolder(val binding: RecyclerItemPhotoTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PhotoViewHolder(val binding: RecyclerItemPhotoAppBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var job: Job? = null

        /**
         * position is captured at bind time and used by the click listener, so it is only correct
         * until rows shift without a rebind.
         */
        fun bindView(item: Media, position: Int) {
            // Cancels the launch from the previous bind so a recycled holder does not keep a
            // pending update for its old row.
            job?.cancel()
            job = null
            job = scope.launch {
                binding.disabled = selectedPositions.contains(position)
            }
            Glide.with(context).load(item.uri).placeholder(R.drawable.default_picture).centerCrop().into(binding.image)

            binding.root.setOnClickListener {
                if (selectMode) {
                    selectedPositions.toggleSelection(position)
                    binding.disabled = selectedPositions.contains(position)
                    val selectedCount = selectedPositions.size
                    // Compares against the Media count only, so with items [T, A, T, B], selecting
                    // A and B gives 2 == 2 and reports all selected.
                    val isAllSelected = selectedCount == items.filterIsInstance<Media>().size
                    listener?.onSelectionChanged(selectedPositions.size, isAllSelected)
                } else {
                    // Position among media items only, titles excluded
                    val mediaIndex = items.filterIsInstance<Media>().indexOf(item)
                    // For items [T, A, B, T, C], clicking C at adapter position 4 reports
                    // mediaIndex 2.
                    listener?.onItemClick(item, mediaIndex)
                }
            }
        }

    }

    /**
     * Returns null instead of throwing, so the decoration can probe neighbours past either end.
     */
    override fun getViewTypeAt(position: Int): Int? {
        if (position < 0 || position >= itemCount) {
            return null
        }
        return getItemViewType(position)
    }

    /**
     * start is the nearest title before position (0 if none) and end is the next title after it or
     * itemCount. With [T, A, B, T, C], position 2 gives (0, 3) and position 4 gives (3, 5).
     */
    override fun findSectionRange(position: Int): Pair<Int, Int> {
        val start = (0 until position)
            .lastOrNull { items[it] is PhotoTitle } ?: 0
        val end = (position + 1 until itemCount)
            .firstOrNull { items[it] is PhotoTitle } ?: itemCount
        return start to end
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PhotoTitle -> VIEW_TYPE_TITLE
            is Media -> VIEW_TYPE_PHOTO
            else -> throw IllegalStateException("illegal item class type")
        }
    }

    fun MutableList<Int>.toggleSelection(position: Int) {
        // On a MutableList<Int>, remove(position) removes the matching value, not the element at
        // that index.
        if (this.contains(position)) this.remove(position) else this.add(position)
    }

    /**
     * Drops the media's position from the selection and rebinds that row with a payload, so only
     * its disabled flag is refreshed; the log shows -1 when the media is absent.
     */
    fun cancelDeleteItem(media: Media) {
        val position = items.indexOf(media)
        if (position in items.indices) {
            selectedPositions.remove(items.indexOf(media))
            notifyItemChanged(items.indexOf(media), "cancelDeleteItem")
        }
        Log.i(tag, "cancelDeleteItem position=$position")
    }

    private fun formatDuration(durationMs: Long): String {
        // Truncates to whole seconds and never wraps into hours: 125400 ms gives "02:05", and
        // 3725000 ms gives "62:05".
        val totalSeconds = (durationMs / 1000).toInt()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeItems(isFinish: Boolean) {
        // isFinish wipes every row and the selection at once instead of removing row by row.
        if (isFinish) {
            selectedPositions.clear()
            items.clear()
            notifyDataSetChanged()
            listener?.onSelectionChanged(selectedPositions.size, false)
            return
        }

        // Descending order keeps the lower selected indices still waiting to be removed from
        // shifting.
        selectedPositions.sortDescending()
        selectedPositions.forEach { titleIndex ->
            if (items[titleIndex - 1] is PhotoTitle) {
                if (titleIndex + 1 < itemCount && items[titleIndex + 1] !is PhotoTitle) {
                    // 後面還有照片 → 只刪 media，保留 PhotoTitle
                    items.removeAt(titleIndex)
                    notifyItemRemoved(titleIndex)
                } else {
                    // 後面沒照片或下一個是標題 → 一起刪除
                    items.removeAt(titleIndex)
                    items.removeAt(titleIndex - 1)
                    notifyItemRangeRemoved(titleIndex - 1, 2)
                }
            } else {
                items.removeAt(titleIndex)
                notifyItemRemoved(titleIndex)
            }
            // Rebinds from just before the removal point, so later PhotoViewHolders pick up their
            // shifted positions for clicks and selection.
            notifyItemRangeChanged(titleIndex - 1, itemCount)
        }

        selectedPositions.clear()
        listener?.onSelectionChanged(selectedPositions.size, false)
    }

    /**
     * Switching mode in either direction always discards the current selection.
     */
    fun setSelectMode(enabled: Boolean) {
        selectMode = enabled
        selectedPositions.clear()
        listener?.onSelectionChanged(selectedPositions.size, false)
        notifyItemRangeChanged(0, itemCount, "update selected state")
    }

    fun selectAll(selectAll: Boolean) {
        selectedPositions.clear()
        if (selectAll) {
            // Maps each Media to its adapter position, so the selection holds row indices just as
            // clicks do.
            selectedPositions.addAll(items.filterIsInstance<Media>().map { items.indexOf(it) })
        }
        listener?.onSelectionChanged(selectedPositions.size, selectAll)
        notifyItemRangeChanged(0, itemCount, "doSelectAll")
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // A full bind reloads the image. Any payload only refreshes the disabled flag.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // 根據 payload 做局部更新
            if (items[position] is Media && holder is PhotoViewHolder) {
                holder.binding.disabled = selectedPositions.contains(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TITLE -> PhotoTitleViewHolder(
                DataBindingUtil.inflate(inflater, R.layout.recycler_item_photo_title, parent, false)
            )

            VIEW_TYPE_PHOTO -> PhotoViewHolder(
                DataBindingUtil.inflate(inflater, R.layout.recycler_item_photo_app, parent, false)
            )

            else -> throw IllegalStateException("illegal viewType")
        }
    }

    fun getMediaItems(): List<Media> = items.filterIsInstance<Media>()
    /**
     * Casts every stored position to Media, so it depends on selectedPositions pointing only at
     * media rows.
     */
    fun getSelectedMedia(): List<Media> = selectedPositions.map { items[it] as Media }
    fun setOnDataChangeListener(onDataChangeListener: SelectionListener) {
        this.listener = onDataChangeListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(map: Map<PhotoTitle, List<Media>>) {
        items.clear()
        for (title in map.keys) {
            items.add(title)
            map[title]?.sorted()?.let { items.addAll(it) }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoTitleViewHolder) {
            val title = items[position] as PhotoTitle
            holder.binding.date.text = title.title
            val videoText = if (title.videoCount > 0) {
                context.getString(R.string.text_video_quantity, title.videoCount)
            } else {
                ""
            }

            val imageText = if (title.imageCount > 0) {
                context.getString(R.string.text_image_quantity, title.imageCount)
            } else {
                ""
            }
            // Joins both counts with a comma when both are present; the text stays empty when both
            // counts are zero.
            val desc = if (videoText.isNotEmpty() && imageText.isNotEmpty()) {
                "%s,%s".format(videoText, imageText)
            } else if (videoText.isNotEmpty()) {
                videoText
            } else {
                imageText
            }
            holder.binding.countDesc.text = desc
        } else if (holder is PhotoViewHolder) {
            val data = items[position] as Media
            holder.bindView(data, position)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Reads metadata on the IO dispatcher. It returns "00:00" when the duration is missing or not
     * a number, returns "" on any exception, and always releases the retriever.
     */
    suspend fun getVideoDuration(uri: Uri): String {
        return withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val duration = durationStr?.toLongOrNull() ?: 0L
                formatDuration(duration)
            } catch (e: Exception) {
                Log.e(tag, "getVideoDuration error", e)
                ""
            } finally {
                retriever.release()
            }
        }
    }
}
