/*
 * Binds a fixed list of preparation records into RecyclerView rows, each with a title, a
 * description and a status icon. For each row, onBindViewHolder reads the record's current Result,
 * from subResultLiveData or from result() depending on isSubResultFlag. It then maps that Result
 * to the animated loading drawable, a completed icon, an incomplete icon or no icon. The last row
 * also reads the row before it, so its status depends on its neighbour. The adapter reads LiveData
 * values only at bind time and observes nothing, so rows change only when the caller notifies the
 * adapter.
 */
package com.garviza.common.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.R
import com.garviza.common.task.local.Result
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.LocalRecordPrepareBean
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

class LocalRecordPrepareAdapter(private val records: List<LocalRecordPrepareBean>) :
    RecyclerView.Adapter<LocalRecordPrepareAdapter.LocalRecordPrepareViewHolder>() {

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: LocalRecordPrepareViewHolder, position: Int) {
        val record = records[position]
        holder.titleView.setText(record.titleText)
        holder.descView.setText(record.description)
        // Either source may still hold null before any value has been posted; null falls to the
        // else branch below.
        var result = if (record.isSubResultFlag) {
            record.task.subResultLiveData.value
        } else {
            record.task.result().value
        }
        // The last item is cancelled when the step before it failed or was cancelled
        if (position > 0 && position == records.size - 1) {
            val last = records[position - 1]
            var resultLast = if (last.isSubResultFlag) {
                last.task.subResultLiveData.value
            } else {
                last.task.result().value
            }
            if (resultLast == Result.Fail || resultLast == Result.Cancel) {
                result = Result.Cancel
            }
            Log.i(
                "LocalRecordPrepareAdapter",
                "position $position result = $result resultLast $resultLast"
            )
        }
        Log.i("LocalRecordPrepareAdapter", "position $position result = $result")
        when (result) {
            Result.Loading -> {
                // Each holder owns its own loadingDrawable, so starting it animates only this row.
                holder.statusView.setImageDrawable(holder.loadingDrawable)
                holder.loadingDrawable.start()
                holder.loadingDrawable.resume()
            }
            Result.Success -> {
                // Holders are recycled, so a holder that last showed Loading must stop its
                // animation before it shows a static icon.
                holder.loadingDrawable.stop()
                holder.statusView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.view.context,
                        R.drawable.ic_completed_export
                    )
                )
            }
            Result.Fail -> {
                holder.loadingDrawable.stop()
                holder.statusView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.view.context,
                        R.drawable.ic_incompleted
                    )
                )
            }
            Result.Cancel -> {
                holder.loadingDrawable.stop()
                // Cancel clears the icon entirely rather than showing the incomplete one.
                holder.statusView.setImageDrawable(null)
            }
            else -> {
                // Covers a null result and any other Result value. The incomplete icon is set only
                // when the task's main result is not Success. Otherwise statusView shows no
                // status icon.
                holder.loadingDrawable.stop()
                if (record.task.result().value != Result.Success) {
                    holder.statusView.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.view.context,
                            R.drawable.ic_incompleted
                        )
                    )
                } else {
                    holder.statusView.setImageDrawable(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalRecordPrepareViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_local_record_prepare, parent, false)
        return LocalRecordPrepareViewHolder(view)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    class LocalRecordPrepareViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The drawable is built once per holder from the loading48.png asset, not once per bind.
         */
        val loadingDrawable = APNGDrawable(AssetStreamLoader(view.context, "loading48.png"))
        val titleView: TextView = view.findViewById(R.id.tvPrePareTitle)
        val descView: TextView = view.findViewById(R.id.tvPrePareDesc)
        val statusView: ImageView = view.findViewById(R.id.ivPrePareCheckStatus)
    }
}
