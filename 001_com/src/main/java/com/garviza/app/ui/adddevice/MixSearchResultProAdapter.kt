/*
 * Binds mixed device search results to ItemApSearchResultBinding rows, each showing a display name
 * and an image. Only type 3 items with AP-link info and type 4 items with a BLE device are filled
 * in. For type 4, a name shared with another item in the list gets a short suffix taken from the
 * BLE name, so the rows can be told apart.
 */
package com.garviza.app.ui.adddevice

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.garviza.app.base.BaseAdapter
import com.garviza.app.beans.adddevice.MixSearchInfo
import com.garviza.appalcidae.databinding.ItemApSearchResultBinding
import com.lanlevio.adapter.lemon.loadImage
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName

class MixSearchResultProAdapter : BaseAdapter<MixSearchInfo, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The binding is read back from the item view created in onCreateViewHolder; if none is
        // attached, the row is left unbound.
        DataBindingUtil.getBinding<ItemApSearchResultBinding>(holder.itemView)?.let { binding ->
            val mixSearchInfo = items[position]
            if (mixSearchInfo.type == 3 && mixSearchInfo.aplinkInfoWrap?.apLinkInfo != null) {
                binding.tvConnect.text = ProductSeriesDisplayName.getProductName(
                    mixSearchInfo.aplinkInfoWrap.apLinkInfo.product_name, null)
                binding.ivLeft.loadImage(mixSearchInfo.aplinkInfoWrap.apLinkInfo.image_url)
            } else if (mixSearchInfo.type == 4 && mixSearchInfo.bleDeviceInfo?.device != null) {
                val name = ProductSeriesDisplayName.getProductName(mixSearchInfo.bleDeviceInfo.product_name, null)
                // Scans the whole list on every bind for another item with the same product
                // display name, so the cost of a bind grows with the list size.
                val foundSameName = items.any {
                    it != mixSearchInfo &&
                            ProductSeriesDisplayName.getProductName(it.bleDeviceInfo?.product_name, null) == name
                }
                val bleName = mixSearchInfo.bleDeviceInfo.ble_name
                // The suffix is the last four characters of ble_name and is used only when
                // ble_name is longer than four: the name Cam with ble_name DEV_A1B2 shows as
                // Cam(A1B2).
                binding.tvConnect.text = if (foundSameName && bleName.length > 4) {
                    "$name(${bleName.substring(bleName.length - 4)})"
                } else {
                    name
                }
                binding.ivLeft.loadImage(mixSearchInfo.bleDeviceInfo.image_url)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemApSearchResultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        // The holder carries no fields; onBindViewHolder recovers the binding from its itemView.
        return object : RecyclerView.ViewHolder(binding.root) {}
    }

    override fun getItemCount(): Int = items.size

}
