/*
 * Shows media thumbnails in a RecyclerView, with a play marker on recordings. It loads the
 * matching file under a Thumbnails path when that file exists, and the media URI otherwise. The
 * fullSize and centerPosition fields are read during binding. In compact mode (fullSize false),
 * items get a fixed 90dp width and the item at centerPosition gets a 2dp orange border. Setting
 * centerPosition triggers a payload rebind that passes through onBindViewHolder to updateItemStyle
 * only, so images are not reloaded. Taps on the image reach the listener given to
 * setOnPhotoItemClickListener.
 */
package com.garviza.app.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemPhotoMainBinding
import com.lanlevio.adapter.lemon.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velravik.ui.Media
import com.velravik.ui.MediaType
import java.io.File

class PhotoShowAdapter(val context: Context) :
        BaseDataBindingAdapter<RecyclerItemPhotoMainBinding, Media>(
                context, R.layout.recycler_item_photo_main) {
    private var photoItemClickListener: OnPhotoItemClickListener? = null

    fun interface OnPhotoItemClickListener {
        fun onItemClick(media: Media, position: Int)
    }

    fun removeItem(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
        // Later rows are rebound so the positions captured in their click lambdas follow the shift
        // after the removal.
        notifyItemRangeChanged(position, itemCount)
    }

    /**
     * Returns null for positions outside the list, such as -1 or itemCount.
     */
    fun getItem(position: Int): Media? {
        if (position in 0 until itemCount)
            return data[position]
        return null
    }

    var fullSize = true
    /**
     * The default of -1 matches no position, so no item is highlighted until it is set.
     */
    var centerPosition = -1
        set(value) {
            field = value
            //刷新各项样式，突出中间项
            notifyItemRangeChanged(0, itemCount, "update center")
        }

    override fun onBindViewHolder(
            holder: BaseViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full bind. Any payload, here the "update center" one, restyles the
        // item without reloading its image.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position)
        else {
            val binding = holder.binding
            updateItemStyle(binding, position)
        }
    }

    override fun bindItem(
            binding: RecyclerItemPhotoMainBinding,
            itemData: Media,
            holder: BaseViewHolder,
            position: Int
    ) {
        // The width is only changed in compact mode.
        if (!fullSize) binding.root.layoutParams.width =
                ScreenUtil.dpToPxContext(context, 90f)
        // Every "Recordings" in the path becomes "Thumbnails", so ".../Recordings/a.mp4" becomes
        // ".../Thumbnails/a.mp4". A null path falls through to loading the URI.
        val thumunail = itemData.uri.path?.replace("Recordings", "Thumbnails")
        if (thumunail != null && File(thumunail).exists())
            Glide.with(context).load(thumunail)
                    .apply(
                            RequestOptions()
                                    .placeholder(R.drawable.default_picture)
                                    .centerCrop()
                    )
                    .into(binding.image)
        else
            Glide.with(context).load(itemData.uri)
                    .apply(
                            RequestOptions()
                                    .placeholder(R.drawable.default_picture)
                                    .centerCrop()
                    )
                    .into(binding.image)
        if (!fullSize) binding.video.setImageResource(R.drawable.ic_bofang_s)
        if (itemData.mediaType == MediaType.RECORD) binding.video.setVisibility(
                View.VISIBLE
        )
        else binding.video.setVisibility(View.GONE)
        updateItemStyle(binding, position)
        binding.image.setOnClickListener { view ->
            photoItemClickListener?.onItemClick(itemData, position)
        }
    }

    fun setOnPhotoItemClickListener(onPhotoItemClickListener: OnPhotoItemClickListener) {
        photoItemClickListener = onPhotoItemClickListener
    }

    fun updateItemStyle(binding: RecyclerItemPhotoMainBinding, position: Int) {
        // In full-size mode the border and padding are left untouched.
        if (!fullSize) {
            val drawable = GradientDrawable()
            var strokeWidth = 0
            // Non-center items get a zero stroke and zero padding, so a recycled view that was the
            // center loses its border.
            if (position == centerPosition) {
                strokeWidth = ScreenUtil.dpToPxContext(context, 2f)
            }
            drawable.setStroke(
                    strokeWidth,
                    context.resources.getColor(R.color.orange_6b)
            )
            binding.root.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
            binding.root.background = drawable
        }
    }
}
