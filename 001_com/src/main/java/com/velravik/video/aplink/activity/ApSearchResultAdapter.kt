/*
 * Shows AP search results as product rows followed by one fixed footer row. getItemCount adds one
 * extra slot, getItemViewType marks that last slot as the footer, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills product rows from data after the base class has
 * wired child clicks.
 */
package com.velravik.video.aplink.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garviza.kotlin.loadImage
import com.garviza.smarthome.R
import com.garviza.smarthome.databinding.ItemApSearchResultBinding
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName

class ApSearchResultAdapter : BaseAdapter<AplinkInfoWrap, RecyclerView.ViewHolder>() {


    companion object {
        /**
         * Data rows keep the default view type 0 from RecyclerView.Adapter, so this value only
         * ever marks the footer.
         */
        private const val TYPE_FOOTER = 1

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        lateinit var holder: RecyclerView.ViewHolder

        if (viewType == TYPE_FOOTER) {
            inflater.inflate(R.layout.footer_ap_search_result, parent, false).apply {
                holder = object : RecyclerView.ViewHolder(this) {}
            }

        } else {

            // Inflating through the generated binding lets onBindViewHolder get the binding back
            // from itemView with DataBindingUtil.getBinding.
            ItemApSearchResultBinding.inflate(inflater, parent, false).apply {
                holder = object : RecyclerView.ViewHolder(root) {}
            }

        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The footer's position equals data.size, so stopping here keeps the data lookup below in
        // range.
        if (getItemViewType(position) == TYPE_FOOTER) return
        DataBindingUtil.getBinding<ItemApSearchResultBinding>(holder.itemView)?.apply {
            // Rows whose apLinkInfo is null are left unfilled.
            data[position].apLinkInfo ?: return
            tvName.text = ProductSeriesDisplayName.getProductName(data[position].apLinkInfo.product_name, null)
            ivLeft.loadImage(data[position].apLinkInfo.image_url)
        }

    }

    /**
     * With 3 results there are 4 rows and position 3 is the footer; empty data still shows the
     * footer.
     */
    override fun getItemCount(): Int = data.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1) {
            return TYPE_FOOTER
        }
        return super.getItemViewType(position)
    }
}
