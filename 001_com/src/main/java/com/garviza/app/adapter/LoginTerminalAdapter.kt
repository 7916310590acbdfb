package com.garviza.app.adapter

import android.content.Context
import android.view.View
import com.garviza.app.beans.DeviceLoginTerminal
import com.garviza.appalcidae.R
import com.garviza.oasis.android.bean.Selectable
import com.garviza.veiws.databinding.RecyclerItemLoginTerminalBinding
import com.lanlevio.adapter.lemon.DateDiffUtil

class LoginTerminalAdapter(val context: Context) :
    BaseDataBindingAdapter<RecyclerItemLoginTerminalBinding, Selectable<DeviceLoginTerminal>>(
        context,
        R.layout.recycler_item_login_terminal,
    ) {

    private var selectMode = false

    private var listener: OnItemCheckChangedListener? = null

    override fun bindItem(
        binding: RecyclerItemLoginTerminalBinding,
        itemData: Selectable<DeviceLoginTerminal>,
        holder: BaseViewHolder,
        position: Int,
    ) {
        binding.icon.setImageResource(R.drawable.checkable_selector_orange)
        binding.ipText.visibility =
            if (itemData.data.isMain == true) View.VISIBLE else View.GONE
        binding.enabled = if (itemData.data.isMain == true) false else selectMode
        if (selectMode && itemData.data.isMain == true) {
            binding.statusText.alpha = 0.3f
            binding.nameText.alpha = 0.3f
            binding.ipText.alpha = 0.3f
        } else {
            binding.statusText.alpha = 1f
            binding.nameText.alpha = 1f
            binding.ipText.alpha = 1f
        }
        binding.icon.isSelected = itemData.isSelected
        binding.icon.setOnClickListener {
            itemData.isSelected = !itemData.isSelected
            binding.icon.isSelected = itemData.isSelected
            listener?.onItemCheckChanged(itemData, itemData.isSelected)
        }
        binding.statusText.text = itemData.data.terminalDeviceName

        binding.nameText.text = itemData.data.loginTime?.let {
            DateDiffUtil.formatDateTime(it)
        }

        binding.selected = (position < itemCount - 1)
    }

    var isSelectMode: Boolean
        get() = selectMode
        set(isSelectMode) {
            selectMode = isSelectMode
            notifyItemRangeChanged(0, itemCount)
        }

    val items: MutableList<Selectable<DeviceLoginTerminal>>
        get() = data

    fun getOnItemCheckChangedListener(): OnItemCheckChangedListener? {
        return listener
    }

    fun setOnItemCheckChangedListener(listener: OnItemCheckChangedListener?) {
        this.listener = listener
    }

    interface OnItemCheckChangedListener {
        fun onItemCheckChanged(item: Selectable<DeviceLoginTerminal>, isChecked: Boolean)
    }
}
