/*
 * Lists scanned Wi-Fi networks in a RecyclerView as two groups, each headed by a title row: the 5
 * GHz group comes first when support5G is true, otherwise the 2.4 GHz group does. setScanResults
 * splits and dedupes the scan into per-band lists. getItemCount, getItemViewType and getWifiAt all
 * derive positions from those list sizes, so the three must keep the same layout arithmetic.
 * onBindViewHolder stores a ScanResult in a clickable row's tag, and the shared click listener
 * reads it back to call the registered WifiClickListener.
 */
package com.garviza.app.ui.adddevice

import android.net.wifi.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garviza.appalcidae.R
import com.lanlevio.adapter.lemon.WifiUtil

class ChooseWifiAdapter(val support5G: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemClickListener: WifiClickListener? = null
    private val wifi24GList = ArrayList<ScanResult>()
    /**
     * Trimmed SSIDs in step with wifi24GList by index, also used for the per-band duplicate check;
     * public, so callers can read them.
     */
    val ssid24GList = ArrayList<String>()
    private val wifi5GList = ArrayList<ScanResult>()
    val ssid5GList = ArrayList<String>()

    /**
     * One listener instance for all clickable rows; it reads the external listener at click time,
     * so rows bound before setItemClickListener still forward clicks.
     */
    private val wifiClickListener = View.OnClickListener { v -> onItemViewClick(v) }

    private fun onItemViewClick(view: View) {
        val tag = view.tag
        // Only rows bound with a ScanResult tag reach the external listener; anything else is
        // ignored.
        if (tag is ScanResult) {
            itemClickListener?.onWifiClick(tag)
        }
    }

    /**
     * Maps an adapter position to its network. For example, with support5G, three 5 GHz and two
     * 2.4 GHz entries: positions 1..3 map to wifi5GList[0..2], 4 is the 2.4 GHz title, and 5 maps
     * to wifi24GList[5-2-3], which is wifi24GList[0]. Title positions and positions past the end
     * throw RuntimeException.
     */
    fun getWifiAt(position: Int): ScanResult {
        if (support5G) {
            if (position == 0) {
                // 5G  title类型
                throw RuntimeException("position =${position}  是5G 的title")
            }
            if (position == (1 + wifi5GList.size)) {
                // 2.4G  title类型
                throw RuntimeException("position =${position}  是2.4G 的title")
            }
            if (position <= wifi5GList.size) {
                return wifi5GList[position - 1]
            }

            if (position <= 1 + wifi5GList.size + wifi24GList.size) {
                return wifi24GList[position - 2 - wifi5GList.size]
            }
        } else {
            if (position == 0) {
                // 2.4G  title类型
                throw RuntimeException("position =${position}  是2.4G 的title")
            }
            if (position == (1 + wifi24GList.size)) {
                // 5G  title类型
                throw RuntimeException("position =${position}  是5G 的title")
            }

            if (position <= wifi24GList.size) {
                return wifi24GList[position - 1]
            }

            if (position <= 1 + wifi24GList.size + wifi5GList.size) {
                return wifi5GList[position - 2 - wifi24GList.size]
            }
        }
        throw RuntimeException("position ${position} 非法")
    }

    /**
     * Uses the same layout as getWifiAt. 2.4 GHz rows are always TYPE_WIFI_ENABLE and 5 GHz rows
     * always TYPE_WIFI_DISABLE, whatever support5G is; onBindViewHolder decides how a 5 GHz row
     * behaves.
     */
    override fun getItemViewType(position: Int): Int {
        if (support5G) {
            if (position == 0) {
                // 5G  title类型
                return TYPE_TITLE_5G
            }
            // With an empty 5 GHz list this never matches, so position 1 falls through to the 2.4
            // GHz title.
            if (position <= wifi5GList.size) {
                // Wifi: 5G Wifi类型
                return TYPE_WIFI_DISABLE
            }

            if (position == (1 + wifi5GList.size)) {
                // 2.4G  title类型
                return TYPE_TITLE_24G
            }

            if (position <= 1 + wifi5GList.size + wifi24GList.size) {
                // Wifi: 2.4G Wifi类型
                return TYPE_WIFI_ENABLE
            }
        } else {
            if (position == 0) {
                // 2.4G  title类型
                return TYPE_TITLE_24G
            }

            if (position <= wifi24GList.size) {
                // Wifi: 2.4G Wifi类型
                return TYPE_WIFI_ENABLE
            }

            if (position == (1 + wifi24GList.size)) {
                // 5G  title类型
                return TYPE_TITLE_5G
            }

            if (position <= 1 + wifi24GList.size + wifi5GList.size) {
                // Wifi: 5G Wifi类型
                return TYPE_WIFI_DISABLE
            }
        }
        return super.getItemViewType(position)
    }

    fun setItemClickListener(itemClickListener: WifiClickListener) {
        this.itemClickListener = itemClickListener
        notifyDataSetChanged()
    }

    /**
     * Rebuilds both bands from scratch. Any frequency that WifiUtil does not class as 2.4 GHz goes
     * to the 5 GHz group. Within a band only the first result for each trimmed SSID is kept, so a
     * network seen on both bands appears once in each group.
     */
    fun setScanResults(newData: List<ScanResult>) {
        wifi24GList.clear()
        ssid24GList.clear()
        wifi5GList.clear()
        ssid5GList.clear()
        newData.forEach {
            if (WifiUtil.is2GHzFrequency(it.frequency)) {
                if (!ssid24GList.contains(it.SSID.trim())) {
                    wifi24GList.add(it)
                    ssid24GList.add(it.SSID.trim())
                }
            } else {
                if (!ssid5GList.contains(it.SSID.trim())) {
                    wifi5GList.add(it)
                    ssid5GList.add(it.SSID.trim())
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        when (getItemViewType(position)) {
            TYPE_WIFI_ENABLE -> {
                itemView.findViewById<TextView>(R.id.wifi).text =
                    getWifiAt(position).SSID.trim()
                itemView.tag = getWifiAt(position)
                itemView.setOnClickListener(wifiClickListener);
            }
            TYPE_WIFI_DISABLE -> {
                val wifi = getWifiAt(position)
                itemView.findViewById<TextView>(R.id.wifi).text = wifi.SSID.trim()
                // When 5 GHz is supported the row is clickable and nearly opaque. Otherwise its
                // listener is cleared and it is dimmed to 0.30 alpha, so a recycled row never
                // keeps an old click handler.
                if (support5G) {
                    // 支持5G
                    itemView.tag = wifi
                    itemView.setOnClickListener(wifiClickListener);
                    itemView.alpha = 0.85f
                } else {
                    itemView.setOnClickListener(null);
                    itemView.alpha = 0.30f
                }
            }
        }
        // Rounded corners for the first and last item of each group
        when (getItemViewType(position)) {
            TYPE_WIFI_DISABLE -> {
                // A lone entry gets the plain group colour rather than a rounded drawable. With
                // three entries, the first gets the top-rounded drawable, the middle the plain
                // colour and the last the bottom-rounded one.
                if (wifi5GList.size == 1) {
                    itemView.setBackgroundResource(R.color.hm_setting_group_bg_color)
                } else if (getWifiAt(position) == wifi5GList.first()) {
                    itemView.setBackgroundResource(R.drawable.bg_corner_12_top_white)
                } else if (getWifiAt(position) == wifi5GList.last()) {
                    itemView.setBackgroundResource(R.drawable.bg_corner_12_bottom_white)
                } else {
                    itemView.setBackgroundResource(R.color.hm_setting_group_bg_color)
                }
            }
            TYPE_WIFI_ENABLE -> {
                if (wifi24GList.size == 1) {
                    itemView.setBackgroundResource(R.color.hm_setting_group_bg_color)
                } else if (getWifiAt(position) == wifi24GList.first()) {
                    itemView.setBackgroundResource(R.drawable.bg_corner_12_top_white)
                } else if (getWifiAt(position) == wifi24GList.last()) {
                    itemView.setBackgroundResource(R.drawable.bg_corner_12_bottom_white)
                } else {
                    itemView.setBackgroundResource(R.color.hm_setting_group_bg_color)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TITLE_5G -> {
                // The 5 GHz title text depends on support5G and is set once here, since title rows
                // are not rebound in onBindViewHolder.
                val inflate = inflate.inflate(R.layout.item_choose_wifi_5_0_title, parent, false)

                inflate.findViewById<TextView>(R.id.tv5GTitle).setText(parent.context.getText(if (support5G) R.string.wifi_5g_enable else R.string.wifi_5g))
                object : RecyclerView.ViewHolder(inflate) {

                }
            }
            TYPE_TITLE_24G -> {
                val inflate = inflate.inflate(R.layout.item_choose_wifi_2_4_title, parent, false)
                object : RecyclerView.ViewHolder(inflate) {

                }
            }

            TYPE_WIFI_ENABLE -> {
                val inflate = inflate.inflate(R.layout.item_choose_wifi_enable, parent, false)
                object : RecyclerView.ViewHolder(inflate) {

                }
            }
            TYPE_WIFI_DISABLE -> {
                val inflate = inflate.inflate(R.layout.item_choose_wifi_disable, parent, false)
                object : RecyclerView.ViewHolder(inflate) {

                }
            }
            else -> {
                throw RuntimeException("type非法")
            }
        }
    }


    override fun getItemCount(): Int {
        // The two title rows are always counted, so an empty scan still shows both headings.
        return 2 + wifi24GList.size + wifi5GList.size
    }

    interface WifiClickListener {
        fun onWifiClick(wifi: ScanResult)
    }

    companion object {
        /**
         * Title types are negative and row types positive, so none equals the default 0 that
         * getItemViewType falls back to for positions outside the layout, which onCreateViewHolder
         * rejects.
         */
        private const val TYPE_TITLE_24G = -1
        private const val TYPE_TITLE_5G = -2
        private const val TYPE_WIFI_ENABLE = 1
        private const val TYPE_WIFI_DISABLE = 2
    }
}
