/*
 * Shows login terminal entries in a RecyclerView. setItems replaces the whole list and redraws it.
 * Each row shows the terminal name and the formatted login time, and it shows the ipText view only
 * for the main terminal. Row clicks go to the lambda set through setItemClickListener, which
 * receives the item and its position.
 */
package com.garviza.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garviza.veiws.databinding.RecyclerItemLoginTerminalBinding
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.velravik.sdk.platform.response.v5.user.LoginData

class TerminalListAdapter(): RecyclerView.Adapter<TerminalListAdapter.TerminalViewHolder>() {
    private val items = mutableListOf<LoginData>()
    /**
     * Null until setItemClickListener is called; clicks before then do nothing because of the safe
     * call.
     */
    private var itemClickListener: ((LoginData, Int) -> Unit)? = null

    fun setItems(data: List<LoginData>) {
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not show until setItems is called again.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (LoginData, Int) -> Unit) {
        itemClickListener = listener
    }


    inner class TerminalViewHolder(private val binding: RecyclerItemLoginTerminalBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(data: LoginData, position: Int) {
            binding.statusText.text = data.terminalName
            binding.nameText.text = DateDiffUtil.formatTime(data.loginTime)
            if (data.isMain) {
                binding.ipText.visibility = View.VISIBLE
            } else {
                binding.ipText.visibility = View.GONE
            }
            // Every row except the last gets isSelected true, e.g. with 3 items rows 0 and 1 are
            // true and row 2 is false.
            binding.isSelected = position < items.size - 1
            binding.root.setOnClickListener {
                // The position captured at bind time is what the listener receives.
                itemClickListener?.invoke(data, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TerminalViewHolder {
        return TerminalViewHolder(RecyclerItemLoginTerminalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TerminalViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount() = items.size

}
