/*
 * Fills a RecyclerView with FunctionItem rows using data binding. Each row gets its title, icon
 * and alpha, plus one shared click listener. The row's tag holds its item, so that listener can
 * tell which function was tapped. Items are added with toSetDatas, and setSelected changes the
 * selection state of rows by type and refreshes only the rows it changed.
 */
package com.garviza.video.plugin.doublecamera.functionview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.video.plugin.databinding.FunctionViewItemBinding
import com.garviza.video.plugin.doublecamera.bean.FunctionItem

class FunctionAdapter(val context: Context, var listener: View.OnClickListener): RecyclerView.Adapter<FunctionAdapter.FunctionViewHolder>() {
    companion object {
        const val TAG = "FunctionAdapter"
    }

    private val datas = ArrayList<FunctionItem>()

    class FunctionViewHolder(binding: FunctionViewItemBinding): RecyclerView.ViewHolder(binding.root) {
        val binding: FunctionViewItemBinding =  binding
    }

    override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
        holder.binding.tvFunction.apply {
            text = datas[position].title
            visibility = View.VISIBLE
        }
        holder.binding.btnFunction.setImageResource(datas[position].iconRes)
        // Every row shares the same listener, so the item stored in the tag is the only thing that
        // tells the rows apart.
        holder.binding.llFunctionItem.setOnClickListener(listener)
        holder.binding.llFunctionItem.tag = datas[position]
        holder.binding.root.alpha = datas[position].alpha
        holder.binding.btnFunction.isEnabled = true
        // The item is also set as the binding variable, so layout expressions such as selection
        // state read directly from it.
        holder.binding.functionItem = datas[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
        // Passing false leaves attaching to RecyclerView, which adds the view itself.
        val binding = DataBindingUtil.inflate<FunctionViewItemBinding>(LayoutInflater.from(context), R.layout.function_view_item, parent, false)
        return FunctionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        Log.i(TAG, "getItemCount() ${datas.size}")
        return datas.size
    }

    /**
     * Every item with the given type is updated, not just the first, and each updated row is
     * redrawn individually.
     */
    fun setSelected(isSelected: Boolean, functionType: FunctionItem.FunctionType) {
        for((index, value) in datas.withIndex()) {
            if(value.functionType == functionType) {
                value.isSelected = isSelected
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Items are appended to the existing list, so repeated calls accumulate them, and this method
     * sends no change notification to the adapter.
     */
    fun toSetDatas(datas: List<FunctionItem>) {
        Log.i(TAG, "toSetDatas size = ${datas.size}")
        this.datas.addAll(datas)
    }
}
