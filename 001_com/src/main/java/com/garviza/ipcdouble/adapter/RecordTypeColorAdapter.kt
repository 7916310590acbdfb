/*
 * Fills a legend in which each row pairs a color swatch with a text label for one record type. The
 * four color-and-label pairs come from buildRecordTypes once in init and nothing else changes the
 * list, so the item count stays four. onCreateViewHolder inflates the data-bound row layout.
 * onBindViewHolder sets the label through the binding and restyles the swatch's background
 * drawable with the pair's color.
 */
package com.garviza.ipcdouble.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.RecyclerItemRecordTypeBinding
import com.lanlevio.adapter.lemon.ScreenUtil

class RecordTypeColorAdapter(val context: Context) : RecyclerView.Adapter<RecordTypeColorAdapter.RecordTypeColorViewHolder>() {

    private val colorAndLabelPairs = mutableListOf<Pair<Int, Int>>()

    class RecordTypeColorViewHolder(val binding: RecyclerItemRecordTypeBinding):
        RecyclerView.ViewHolder(binding.root)

    init {
        colorAndLabelPairs.clear()
        colorAndLabelPairs.addAll(buildRecordTypes())
    }

     fun buildRecordTypes() : List<Pair<Int, Int>> {
        return listOf(
            Pair(R.color.hm_timeline_alarm_msg, R.string.alarm_video),
            Pair(R.color.hm_time_line_video_block, R.string.all_video),
            Pair(R.color.hm_time_line_video_block_bg, R.string.message_no_any_sd),
            Pair(R.color.record_offline_color, R.string.offline_emmc)
        )
    }

    override fun onBindViewHolder(holder:RecordTypeColorViewHolder, position: Int) {
        var (colorRes, labelRes) = colorAndLabelPairs[position]
        holder.binding.recordType = labelRes
        // mutate() gives this view its own drawable state, so changing stroke and color leaves
        // other views using the same resource untouched. If the background is missing or is not a
        // GradientDrawable, the swatch keeps its layout styling.
        val drawable = holder.binding.viewColor.background?.mutate() as? GradientDrawable

        drawable?.let {
            // Only the message_no_any_sd entry gets a 1dp outline, which keeps that swatch visible
            // against its background color.
            if (labelRes == R.string.message_no_any_sd) {
                it.setStroke(ScreenUtil.dpToPxContext(context ,1F), ContextCompat.getColor(context, R.color.record_type_stroke))
            } else {
                // The stroke is reset explicitly because holders are recycled, and a reused row
                // may still carry the outline from the SD entry.
                it.setStroke(0, Color.TRANSPARENT)
            }

            it.setColor(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
            holder.binding.viewColor.background = drawable
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordTypeColorViewHolder {
        val binding = DataBindingUtil.inflate<RecyclerItemRecordTypeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.recycler_item_record_type,
            parent,
            false
        )
        return RecordTypeColorViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return colorAndLabelPairs.size
    }


}
