/*
 * Shows Wi-Fi scan results in a list split into two sections, 2.4 GHz results and all others, each
 * led by a title row. setNewData sorts the results into two lists by frequency, dropping repeated
 * trimmed SSIDs. getItemViewType and getItem then map each flat adapter position onto a title or
 * an entry in one of those lists. Entry rows carry their ScanResult as the view tag, so one shared
 * click handler can pass it to the ItemClickListener. Rows in the second section can only be
 * clicked when isSupport5G is true.
 */
package com.velravik.video.aplink.activity

import android.net.wifi.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garviza.smarthome.R
import com.velravik.video.adddevice.util.WifiUtil

class ChooseWifiAdapter(val isSupport5G: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val sr2_4 = ArrayList<ScanResult>()
    private val sr5_0 = ArrayList<ScanResult>()

    /**
     * These hold the trimmed SSIDs already added to each section and are only used to skip
     * duplicates. The first result seen for an SSID in a section is the one kept.
     */
    private val sr2_4_Name = ArrayList<String>()
    private val sr5_0_Name = ArrayList<String>()
    private var mCustomClickListener: ItemClickListener? = null


    /**
     * Clicks on views without a ScanResult tag are ignored, and clicks are dropped while no
     * ItemClickListener is set.
     */
    private val mOnclickListener: View.OnClickListener = View.OnClickListener {
        val tag = it?.tag
        if (tag is ScanResult) {
            mCustomClickListener?.onItemClicked(tag)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view types are -1 for the first title, 1 for a 2.4 GHz entry, -2 for the second
        // title and 2 for any other entry, matching getItemViewType.
        return when (viewType) {
            -1 -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_choose_wifi_2_4_title, parent, false)){}
            1 -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_choose_wifi_enable, parent, false)){}
            -2 -> {
                val itemView = inflater.inflate(R.layout.item_choose_wifi_5_0_title, parent, false)

                val textV = itemView.findViewById<TextView>(R.id.tv5GTitle)
                // The title text is picked once, when the view is created, since isSupport5G never
                // changes after construction.
                textV.setText(parent.context.getText(if (isSupport5G) R.string.wifi_5g_enable else R.string.wifi_5g))

                object : RecyclerView.ViewHolder(itemView){}
            }
            2 -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_choose_wifi_disable, parent, false)){}
            else -> throw RuntimeException("type非法")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (getItemViewType(position)) {
            1 -> {
                val tv = view.findViewById<TextView>(R.id.wifi)
                tv.text = getItem(position).SSID.trim()
                view.tag = getItem(position)
                view.setOnClickListener(mOnclickListener)
            }
            2 -> {
                val tv = view.findViewById<TextView>(R.id.wifi)
                tv.text = getItem(position).SSID.trim()
                // When isSupport5G is false, the listener is cleared and the row is dimmed to 0.3
                // alpha. This keeps a recycled view from staying clickable.
                if (isSupport5G) {
                    view.tag = getItem(position)
                    view.setOnClickListener(mOnclickListener)
                    view.alpha = 0.85f
                } else {
                    view.setOnClickListener(null)
                    view.alpha = 0.3f
                }
            }
        }
        // 设置圆角
        when (getItemViewType(position)) {
            1 -> {
                // A section with one row stays square. Otherwise its first row gets rounded top
                // corners and its last row gets rounded bottom corners, found by comparing the
                // row's ScanResult with the list's first and last items.
                if (sr2_4.size == 1) {
                    view.setBackgroundResource(com.garviza.veiws.R.color.white)
                } else if (getItem(position) == sr2_4.first()) {
                    view.setBackgroundResource(R.drawable.bg_corner_12_top_white)
                } else if (getItem(position) == sr2_4.last()) {
                    view.setBackgroundResource(R.drawable.bg_corner_12_bottom_white)
                } else {
                    view.setBackgroundResource(com.garviza.veiws.R.color.white)
                }
            }
            2 -> {
                if (sr5_0.size == 1) {
                    view.setBackgroundResource(com.garviza.veiws.R.color.white)
                } else if (getItem(position) == sr5_0.first()) {
                    view.setBackgroundResource(R.drawable.bg_corner_12_top_white)
                } else if (getItem(position) == sr5_0.last()) {
                    view.setBackgroundResource(R.drawable.bg_corner_12_bottom_white)
                } else {
                    view.setBackgroundResource(com.garviza.veiws.R.color.white)
                }
            }
        }
    }


    /**
     * Example: with 3 results at 2.4 GHz and 2 others, position 0 is the first title and positions
     * 1-3 are entries. Position 4 is the second title and positions 5-6 are entries, giving 7 rows
     * in all, matching getItemCount.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> -1
        in 1..sr2_4.size -> 1
        sr2_4.size + 1 -> -2
        in sr2_4.size + 2..sr2_4.size + sr5_0.size + 1 -> 2
        else -> super.getItemViewType(position)
    }

    /**
     * Title positions throw, so callers must check the view type first. In the second section the
     * index is position minus the first list's size minus 2, so position 5 maps to index 0 in the
     * example above.
     */
    fun getItem(position: Int): ScanResult {
        return when (position) {
            0 -> throw RuntimeException("position =$position  是2.4G 的title")
            sr2_4.size + 1 -> throw RuntimeException("position =$position  是5G 的title")
            in 1..sr2_4.size -> sr2_4[position - 1]
            in sr2_4.size + 2..sr2_4.size + sr5_0.size + 1 -> sr5_0[position - sr2_4.size - 2]
            else -> throw RuntimeException("position $position 非法")
        }
    }


    fun setNewData(newData: List<ScanResult>) {
        sr2_4.clear()
        sr2_4_Name.clear()
        sr5_0.clear()
        sr5_0_Name.clear()
        // A result is placed by frequency alone; anything that is not 2.4 GHz goes into the second
        // section.
        for(item in newData) {
            if (WifiUtil.is2_4Wifi(item.frequency)) {
                if (!sr2_4_Name.contains(item.SSID.trim())) {
                    sr2_4.add(item)
                    sr2_4_Name.add(item.SSID.trim())
                }
            } else {
                if (!sr5_0_Name.contains(item.SSID.trim())) {
                    sr5_0.add(item)
                    sr5_0_Name.add(item.SSID.trim())
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The 2 counts the two title rows, which are shown even when a section has no entries.
     */
    override fun getItemCount(): Int = sr2_4.size + sr5_0.size + 2


    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.mCustomClickListener = itemClickListener
        notifyDataSetChanged()
    }


    interface ItemClickListener {
        fun onItemClicked(scanResult: ScanResult)
    }

}
