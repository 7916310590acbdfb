/*
 * Lists share permissions for one device, each shown with its icon, name and a switch. Toggling
 * the switch writes 1 or 0 straight into the item's status, so the selection lives in the data
 * list and the getters read it back by filtering that list.
 */
package com.garviza.app.adapter

import android.content.Context
import com.garviza.app.beans.SharePermission
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemPermissionManagerBinding

class PermissionManagerAdapter(val context : Context, val deviceId : String) :
    BaseDataBindingAdapter<RecyclerItemPermissionManagerBinding, SharePermission>(
        context, R.layout.recycler_item_permission_manager) {

    // status 1: 开关打开
    fun getSelectedPermissions() =
        data.filter { it.status == 1 }
    fun getSelectedPermissionValues() =
        data.filter { it.status == 1 }.map { it.permissionValue }
    /**
     * Returns -1 when no item carries the value.
     */
    fun indexOfPermissionValue(value: Int) =
        data.indexOfFirst { it.permissionValue == value }
    fun getItem(position: Int): SharePermission =
        data[position]

    override fun bindItem(
        binding: RecyclerItemPermissionManagerBinding,
        itemData: SharePermission,
        holder: BaseViewHolder,
        position: Int
    ) {
        binding.deviceIcon.setImageResource(itemData.iconRes)
        binding.deviceAlias.setText(itemData.name)
        binding.checked = itemData.type == 2
        // The listener is cleared before isChecked is set so that a recycled view's old listener
        // cannot fire and overwrite the status of the previous item.
        binding.switchButton.setOnCheckedChangeListener(null)
        binding.switchButton.isChecked = itemData.status == 1
        binding.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
            itemData.status =
                if (isChecked) 1 else 0
            itemClickListener?.onItemClick(binding, position, itemData)
        }
    }
}
