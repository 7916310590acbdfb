/*
 * Shows the media attached to a bug report in a RecyclerView, plus one add-button entry appended
 * when the adapter is built. getItemViewType sorts each entry into add, image or video.
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder wires clicks and
 * loads a rounded thumbnail with Glide. Add-cell clicks go to onAddClickListener, and media clicks
 * go to the inherited itemViewClickListener.
 */
package com.garviza.ui.settings.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garviza.misc.Loggable
import com.garviza.smarthome.R
import com.garviza.ui.framework.BaseAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.velravik.video.util.PxUtil

import java.util.LinkedList

/**
 * Bug report adapter.
 */
class FeedbackAdapter(
    context: Context,
    dataList: LinkedList<ExtraMedia> = LinkedList()
) :
    BaseAdapter<ExtraMedia, RecyclerView.ViewHolder>(context, dataList), Loggable {

    companion object {
        /**
         * These are the view-type codes; onCreateViewHolder falls back to the add layout for any
         * code other than image or video.
         */
        const val TYPE_VIEW_OP = 0
        const val TYPE_VIEW_IMAGE = 1
        const val TYPE_VIEW_VIDEO = 2

        const val VIEW_OP_SCHEME = "view"
    }

    // Listener for click event of add button
    var onAddClickListener: View.OnClickListener? = null

    /**
     * Runs once per adapter, so the add entry lands after any items already in the constructor
     * list.
     */
    init {
        // Add a extra media of add view op.
        dataList.add(ExtraMedia.createAddViewOp())
    }

    override fun getItemViewType(position: Int): Int {
        // The scheme test comes first, so an entry with the view scheme counts as the add op even
        // if its video flag is set.
        return if (dataList[position].uri.scheme == VIEW_OP_SCHEME) {
            TYPE_VIEW_OP
        } else if (dataList[position].isVideo) {
            TYPE_VIEW_VIDEO
        } else {
            TYPE_VIEW_IMAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (itemType) {
            TYPE_VIEW_IMAGE ->{
                val view = inflater.inflate(R.layout.listitem_bug_report_image, parent, false)
                holder = ExtraImageViewHolder(view)
            }
            TYPE_VIEW_VIDEO ->{
                val view = inflater.inflate(R.layout.listitem_bug_report_video, parent, false)
                holder = ExtraVideoViewHolder(view)
            }
            else -> {
                // TYPE_VIEW_OP
                val view = inflater.inflate(R.layout.listitem_bug_report_op_add, parent, false)
                holder = AddMediaViewHolder(view)
            }
        }
        return holder
    }

    /**
     * Dispatches on the holder class rather than the view type, and resets listeners on each bind
     * so a recycled holder drops its old target.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is AddMediaViewHolder) {
            // onAddClickListener is read at click time, so setting it after binding still takes
            // effect.
            viewHolder.image.setOnClickListener {
                onAddClickListener?.onClick(viewHolder.image)
            }
        } else if (viewHolder is ExtraImageViewHolder) {
            viewHolder.image.setOnClickListener {
                itemViewClickListener?.onClick(it)
            }
            // Corners are rounded by 4dp converted to pixels, and the placeholder shows until
            // loading finishes.
            Glide.with(context)
                .load(dataList[position].uri)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(PxUtil.dp2px(4f))))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(com.garviza.veiws.R.drawable.default_image)
                .into(viewHolder.image)
        }else if (viewHolder is ExtraVideoViewHolder){
            viewHolder.videoPreview.setOnClickListener {   itemViewClickListener?.onClick(it) }
            // Passes a VideoUri holding both the URI and the local path instead of the bare URI.
            Glide.with(context)
                .load(VideoUri(dataList[position].uri,dataList[position].path))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(PxUtil.dp2px(4f))))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(com.garviza.veiws.R.drawable.default_image)
                .into(viewHolder.videoPreview)
        } else {
            loge("onBindViewHolder unexpected type $viewHolder")
        }
    }


}
