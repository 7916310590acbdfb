/*
 * Lists voice instructions where each item is a Triple of string resource ids in the order
 * subtitle, detail, title. setInstructions replaces the whole list and redraws every row. Binding
 * resolves the ids through the adapter's context and sets the results as data binding variables.
 */
package com.garviza.common.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.R
import com.garviza.common.databinding.RecyclerItemVoiceInstructionBinding

class VoiceInstructionAdapter(val context: Context) : RecyclerView.Adapter<VoiceInstructionAdapter.ViewHolder>() {


    private var instructions: MutableList<Triple<Int, Int, Int>> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setInstructions(list: List<Triple<Int, Int, Int>>) {
        instructions.clear()
        instructions.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: RecyclerItemVoiceInstructionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * With attachToRoot false, the RecyclerView adds the row view to the parent itself.
         */
        return ViewHolder(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.recycler_item_voice_instruction,
            parent,
            false
        ))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Destructuring follows the Triple's component order: first is subtitle, second is detail,
        // third is title.
        val (subtitle, detail, title) = instructions[position]
        holder.binding.apply {
            // Subtitle and detail are resolved on every bind, so both must be valid string ids; an
            // unknown id makes getString throw Resources.NotFoundException.
            this.subtitle = context.getString(subtitle)
            this.detail = context.getString(detail)
            // A title id of 0 means the row has no title, so titleText is hidden and getString is
            // not called for it.
            if (title != 0) {
                titleText.visibility = View.VISIBLE
                this.title = context.getString(title)
            } else {
                titleText.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return instructions.size
    }
}
