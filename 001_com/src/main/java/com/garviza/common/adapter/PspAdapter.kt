/*
 * Shows VisitPoint items as image tiles with names and draws a stroke on the tile whose point_id
 * matches selectedPointId. On each full bind the adapter first tries a local image file, whose
 * path is built from the device gallery id, the point id and the md5; otherwise it hands the
 * VisitPoint itself to ImageLoader2. Tapping a tile changes selectedPointId and rebinds every row
 * with a payload, so the payload overload only redraws strokes and does not reload images.
 * setVisitPoints replaces the list and settles the selection before a full refresh.
 */
package com.garviza.common.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.databinding.RecyclerItemPspBinding
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.ImageLoader2
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint
import java.io.File

class PspAdapter(val context: Context) : RecyclerView.Adapter<PspAdapter.ViewHolder>() {
    private val visitPoints: MutableList<VisitPoint> = ArrayList()
    /**
     * Stored as an Int while point_id is compared as a string, so every match converts between the
     * two. It stays 0 until setVisitPoints runs.
     */
    var selectedPointId = 0

    class ViewHolder(val binding: RecyclerItemPspBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.recycler_item_psp,
            parent,
            false
        ) as RecyclerItemPspBinding
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pspPath = resolvePspPath(
            visitPoints[position].point_id.toString(),
            visitPoints[position].md5
        )
        val pspFile: File? =
            if (pspPath != null) File(pspPath) else null
        // A file is loaded directly only when it is a regular file on disk. A null path, a missing
        // file or a directory falls to the else branch.
        if (pspFile != null &&
            pspFile.isFile &&
            pspFile.exists()
        ) {
            ImageLoader2.loadFileWithModifiedSignature(
                VelravikApplication.get(),
                pspFile,
                R.drawable.psp_default,
                holder.binding.image
            )
            holder.binding.image.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            // With no local file and a point id of 0, no image request is made at all.
            if (visitPoints[position].point_id.toInt() != 0) {
                ImageLoader2.loadObjectAll(
                    VelravikApplication.get(),
                    visitPoints[position],
                    R.drawable.psp_default,
                    holder.binding.image
                )
            }
        }
        holder.binding.nameText.text = visitPoints[position].name
        // The listener captures the position at bind time. All rows are rebound with a payload,
        // which routes to updateSelection, so the old stroke hides and the new one shows.
        holder.binding.image.setOnClickListener {
            val pointId = visitPoints[position].point_id
            this@PspAdapter.selectedPointId = pointId.toInt()
            this@PspAdapter.notifyItemRangeChanged(0, itemCount, "update selected psp")
        }
        updateSelection(holder, position)
    }

    private fun resolvePspPath(
        pspId: String,
        md5: String
    ): String? {
        val context =
            VelravikApplication.get().applicationContext
        val galleryId =
            VelravikApplication.get().deviceGalleryId
        // Without a deviceGalleryId no local path can be built, and null sends the caller to its
        // fallback load.
        if (galleryId != null) {
            return FileDirs.getPspImagePathWithSuffix(
                context,
                galleryId.gallery_id,
                pspId,
                md5
            )
        }
        return null
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full bind. Any payload, such as the selection update, only
        // toggles the stroke.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            updateSelection(holder, position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setVisitPoints(vpoints: List<VisitPoint>, mPointId: Int) {
        visitPoints.clear()
        visitPoints.addAll(vpoints)
        // For ids "3" and "7", mPointId 7 keeps 7 as the selection, while mPointId 5 falls back to
        // the first point, 3. When mPointId is not found, vpoints must hold at least one point for
        // get(0).
        val point = visitPoints.find { it.point_id == mPointId.toString() }
        if (point != null) {
            selectedPointId = mPointId
        } else {
            selectedPointId = visitPoints.get(0).point_id.toInt()
        }

        notifyDataSetChanged()
    }

    fun updateSelection(holder: ViewHolder, position: Int) {
        // Ids are compared as strings, so selectedPointId 7 matches point_id "7".
        holder.binding.stroke.visibility =
            if (visitPoints[position].point_id == selectedPointId.toString()) View.VISIBLE else View.GONE
    }


    override fun getItemCount(): Int {
        return visitPoints.size
    }
}
