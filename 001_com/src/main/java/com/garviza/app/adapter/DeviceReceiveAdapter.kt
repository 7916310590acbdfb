/*
 * Lists devices shared to this account and supports an edit mode in which taps toggle a per-row
 * selection instead of reaching itemClickListener. Selection is held as a set of row positions,
 * and every change posts the new size to selectedCount for observers. Setting editMode or calling
 * selectAll sends the "update editState" payload, which onBindViewHolder turns into a
 * checkbox-only refresh instead of a full rebind. removeDevice keeps the stored positions aligned
 * with data after a row is dropped.
 */
package com.garviza.app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.RecyclerItemDeviceShareBinding
import com.bumptech.glide.Glide
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device

class DeviceReceiveAdapter(val context: Context) :
    BaseDataBindingAdapter<RecyclerItemDeviceShareBinding, Device>(context, R.layout.recycler_item_device_share) {

    /**
     * A LinkedHashSet keeps selection order, so getSelectedDevices returns devices in the order
     * they were picked.
     */
    private var selectedPositions: MutableSet<Int> = LinkedHashSet()
    var editMode: Boolean = false
        set(edit) {
            field = edit
            // Entering or leaving edit mode always starts with an empty selection.
            selectedPositions.clear()
            notifyItemRangeChanged(0, itemCount, "update editState")
        }
    var selectedCount = MutableLiveData<Int>(0)


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payload, this falls back to the two-argument onBindViewHolder for a full
            // bind.
            onBindViewHolder(holder, position)
        } else {
            // Partial update: only refresh the selection checkbox
            updateCheckbox(holder.binding, position)
        }
    }

    override fun bindItem(
        binding: RecyclerItemDeviceShareBinding,
        itemData: Device,
        holder: BaseViewHolder,
        position: Int
    ) {
        loadDeviceLogo(itemData, binding.deviceLogo)
        binding.deviceAlias.text = itemData.alias
        binding.deviceShareNum.text = context.getString(R.string.share_from, itemData.ownerAccount)
        // Every row but the last gets true. With 3 rows, positions 0 and 1 are checkable and
        // position 2 is not.
        binding.setCheckable(position < itemCount - 1)
        binding.setShareable(false)

        binding.root.setOnClickListener {
            if (editMode) {
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position)
                } else {
                    selectedPositions.add(position)
                }
                updateCheckbox(binding, position)
                // postValue hands the count to the main thread, so observers see it after this
                // click handler returns.
                selectedCount.postValue(selectedPositions.size)
            } else {
                itemClickListener?.onItemClick(binding, position, itemData)
            }
        }
    }

    fun removeDevice(deviceId: String) {
        val remove = this.data.find { it.deviceId == deviceId } ?: return
        val index = data.indexOf(remove)
        data.removeAt(index)
        // The removed row's index leaves the selection and the new size is published. Selected
        // indices after it shift down by one.
        selectedPositions.remove(index)
        selectedPositions = selectedPositions.map { if (it > index) it - 1 else it }.toCollection(LinkedHashSet())
        selectedCount.postValue(selectedPositions.size)
        notifyItemRemoved(index)
        notifyItemRangeChanged(index, itemCount)
    }

    private fun updateCheckbox(binding: RecyclerItemDeviceShareBinding, position: Int) {
        binding.checkBox.visibility = if (editMode) View.VISIBLE else View.GONE
        binding.checkBox.isSelected = selectedPositions.contains(position)
    }

    fun selectAll(select: Boolean) {
        if (select) {
            val range = data.withIndex().map { it.index }
            // addAll keeps earlier picks first. With {2} selected and 4 rows, the order becomes 2,
            // 0, 1, 3.
            selectedPositions.addAll(range)
        } else {
            selectedPositions.clear()
        }
        selectedCount.postValue(selectedPositions.size)
        notifyItemRangeChanged(0, itemCount, "update editState")
    }

    fun getSelectedDevices(): List<Device> {
        // Each stored position indexes data directly, so every position must stay below data.size.
        // removeDevice shifts the positions to keep this true.
        return selectedPositions.map { data[it] }
    }

    private fun loadDeviceLogo(deviceShowing: Device, view: ImageView) {
        // The photo comes from the DeviceCache entry for this deviceId rather than from the passed
        // object, and no placeholder is set.
        val device = DeviceCache.getInstance().getDevice(deviceShowing.deviceId)
        Glide.with(context)
            .load(device.photoUrl)
            .into(view)
    }
}
