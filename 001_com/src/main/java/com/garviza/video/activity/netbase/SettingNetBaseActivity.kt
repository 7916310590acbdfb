/*
 * Shows a settings screen for a network base device with three rows: device info, card management
 * and network mode. On every resume, loadNetBaseStatus puts the card and mode rows into a loading
 * state and fetches the base status through the view model. It then fills both rows' status text
 * from the response, or marks them failed, and caches the response in networkBaseResponse. Tapping
 * the card row uses that cache to open the carrier management screen; with no cache it fetches
 * first through StatusLoadedConsumer and StatusErrorConsumer. All subscriptions go to addDisposed,
 * and the lateinit rows must be built before any status load runs.
 */
package com.garviza.video.activity.netbase

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.garviza.common.R
import com.garviza.common.activity.setting.BaseSettingItemsActivity
import com.garviza.common.adapter.SettingAdapter
import com.garviza.common.bean.SettingItem
import com.garviza.common.view.ProgressSettingItem
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.NetworkBaseCarrier
import com.garviza.oasis.android.bean.NetworkBaseMode
import com.garviza.oasis.android.bean.NetworkBaseResponse
import com.garviza.oasis.android.bean.SupportSwitchSim
import com.garviza.oasis.android.vm.NetBaseViewModel
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.CarrierTextProvider
import com.lanlevio.adapter.lemon.ToastUtil

import io.reactivex.rxjava3.functions.Consumer

/**
 * Desc: 管理4G底座界面
 */
class SettingNetBaseActivity : BaseSettingItemsActivity() {

    /**
     * Built on the first getNetBaseViewModel call, so deviceId is read at that moment rather than
     * when the activity is constructed.
     */
    private val netBaseViewModelLazy = lazy {
        Log.i(tag, "create vm netBaseViewModel")
        NetBaseViewModel(deviceId)
    }

    private val statusMapperLazy = lazy {
        CarrierTextProvider(this)
    }

    /**
     * Holds the last successful status response and stays null until a fetch succeeds. A failed
     * fetch leaves the previous value in place. The card-row click checks it to decide between
     * opening the screen directly and fetching first.
     */
    private var networkBaseResponse: NetworkBaseResponse? = null
    private lateinit var deviceInfoItem: SettingItem
    private lateinit var netBaseCard: SettingItem
    private lateinit var netBaseMode: SettingItem

    companion object {
        /**
         * The id travels as the "device_id" extra and may be null.
         */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, SettingNetBaseActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.setting_4g_base_title)
    }

    override fun setupData() {

    }

    override fun onResume() {
        super.onResume()
        loadNetBaseStatus()
    }

    override fun buildSettingItems() {
        settingItems = ArrayList()
        // The last argument is true only when earlier rows exist: it is false for this first row
        // (empty list) and true for the card and mode rows added after it.
        deviceInfoItem = SettingItem(
            SettingItem.Type.NORMAL, -1, R.string.setting_4g_base_device_info, null, null,
            R.drawable.bg_item_rectangle_top, settingItems.isNotEmpty()
        )
        settingItems.add(deviceInfoItem)
        netBaseCard = SettingItem(
            SettingItem.Type.NORMAL, -1, R.string.setting_manage_4g_card, null, null,
            R.drawable.bg_item_rectangle_default, settingItems.isNotEmpty()
        )
        // Hides the row image for non-owners; the click handler itself does not check isOwner.
        if (!isOwner) {
            netBaseCard.setImageDisplay(false)
        }
        settingItems.add(netBaseCard)
        netBaseMode = SettingItem(
            SettingItem.Type.NORMAL, -1, R.string.setting_network_change, null, null,
            R.drawable.bg_item_rectangle_bottom, settingItems.isNotEmpty()
        )
        if (!isOwner) {
            netBaseMode.setImageDisplay(false)
        }
        settingItems.add(netBaseMode)
    }

    override fun createAdapterHelper(): SettingAdapter.SettingItemListener? {
        return object : SettingAdapter.SettingItemListener {
            override fun onNormalItemClick(
                position: Int,
                settingItem: SettingItem,
                normalSettingItem: NormalSettingItem
            ) {
                Log.i(tag, " onItemClick  item = ${resources.getString(settingItem.itemText)}")
                // Rows are matched by their text resource id, so two rows sharing a text id would
                // take the same branch.
                if (settingItem.itemText == R.string.setting_4g_base_device_info) {
                    NetBaseInfoActivity.startActivity(this@SettingNetBaseActivity, deviceId)
                } else if (settingItem.itemText == R.string.setting_4g_base_traffic) {

                } else if (settingItem.itemText == R.string.setting_manage_4g_card) {
                    // The flag passed on is true only when SupportSwitchSim.getStatus of the
                    // cached value equals SUPPROT_SWITCH_SPN.
                    networkBaseResponse?.let { response ->
                        NetBaseCarrierManageActivity.startActivity(
                            this@SettingNetBaseActivity,
                            deviceId,
                            SupportSwitchSim.getStatus(response.isSupportSwitchSim) == SupportSwitchSim.SUPPROT_SWITCH_SPN
                        )
                    } ?: run {
                        // With no cached response, this path fetches through the named consumers
                        // rather than the row-updating lambdas. The card and mode rows therefore
                        // keep their current state, and the loading indicator is dismissed by
                        // either consumer.
                        showLoadingCommon(true)
                        addDisposed(
                            getNetBaseViewModel().getNetBaseStatus()
                                .subscribe(
                                    StatusLoadedConsumer(this@SettingNetBaseActivity),
                                    StatusErrorConsumer(this@SettingNetBaseActivity)
                                )
                        )
                    }
                } else if (settingItem.itemText == R.string.setting_network_change) {
                    NetBaseModeActivity.startActivity(this@SettingNetBaseActivity, deviceId)
                }
            }

            override fun onReloadClick(item: NormalSettingItem) {
                Log.d(tag, "onNormalItemReloadClick: ${item.text}")
                // Only these two rows reload, because they are the only rows whose content
                // loadNetBaseStatus fills in.
                if (item.textId == R.string.setting_manage_4g_card || item.textId == R.string.setting_network_change) {
                    loadNetBaseStatus()
                }
            }

            override fun onSwitchableItemClick(item: SwitchableSettingItem?) {

            }

            override fun onSwitchableGuideHelpClick(item: SwitchableSettingItem?) {

            }

            override fun onNormalGuideHelpClick(item: NormalSettingItem?) {

            }

            override fun onSwitchChanged(item: SwitchableSettingItem?, isChecked: Boolean) {

            }

            override fun onProgressChanged(item: ProgressSettingItem?, value: Int) {

            }

            override fun onProgressChangeStart(item: ProgressSettingItem?) {

            }

            override fun onProgressChangeEnd(item: ProgressSettingItem?, value: Int) {

            }
        }
    }

    private fun loadNetBaseStatus() {
        // Both rows enter LOADING and are redrawn before the request starts, so the user sees
        // progress even if the response arrives quickly.
        netBaseCard.setNormalState(NormalSettingItem.State.LOADING)
        netBaseMode.setNormalState(NormalSettingItem.State.LOADING)
        notifyItemsChanged(netBaseCard.position, netBaseMode.position)
        val netBaseStatus = getNetBaseViewModel().getNetBaseStatus()
            .subscribe(
                { value ->
                    networkBaseResponse = value
                    // The carrier name comes from the current SIM's spnType, mapped first to a
                    // NetworkBaseCarrier and then to display text.
                    netBaseCard.setStatusText(
                        getStatusMapper().getCarrierName(
                            NetworkBaseCarrier.getStatus(
                                value.currentSim.spnType
                            )
                        )
                    )
                    // Each row's state is set to LOADED only after its text is set, and one notify
                    // redraws both rows together.
                    netBaseMode.setStatusText(getModeText(NetworkBaseMode.getStatus(value.mode)))
                    netBaseCard.setNormalState(NormalSettingItem.State.LOADED)
                    netBaseMode.setNormalState(NormalSettingItem.State.LOADED)
                    notifyItemsChanged(netBaseCard.position, netBaseMode.position)
                },
                { error ->
                    netBaseCard.setNormalState(NormalSettingItem.State.FAILED)
                    // On error, both rows switch to FAILED, which is the state whose reload click
                    // calls this method again.
                    netBaseMode.setNormalState(NormalSettingItem.State.FAILED)
                    notifyItemsChanged(netBaseCard.position, netBaseMode.position)
                    Log.e(tag, "getNetBaseStatus: ", error)
                })
        // The subscription is registered so the base activity can dispose it.
        addDisposed(netBaseStatus)
    }

    private fun getModeText(mode: NetworkBaseMode): String {
        return when (mode) {
            NetworkBaseMode.AUTO_WIFI_FIRST -> {
                getString(R.string.traffic_auto_switch)
            }
            NetworkBaseMode.TRAFFIC_ONLY -> {
                getString(R.string.traffic_only_4g)
            }
            NetworkBaseMode.WIFI_ONLY -> {
                getString(R.string.traffic_only_wlan)
            }
            // An unrecognised mode yields an empty status text instead of a label.
            NetworkBaseMode.UNKNOWN -> ""
        }
    }

    private fun getStatusMapper() = statusMapperLazy.value

    private fun getNetBaseViewModel() = netBaseViewModelLazy.value

    /**
     * Handles the one-off fetch made from a card-row tap: it caches the response so later taps
     * skip the fetch, dismisses the loading indicator, then opens carrier management.
     */
    private class StatusLoadedConsumer(private val activity: SettingNetBaseActivity) :
        Consumer<NetworkBaseResponse> {
        override fun accept(t: NetworkBaseResponse) {
            activity.networkBaseResponse = t
            activity.cancelLoading()
            NetBaseCarrierManageActivity.startActivity(
                activity,
                activity.deviceId,
                SupportSwitchSim.getStatus(t.isSupportSwitchSim) == SupportSwitchSim.SUPPROT_SWITCH_SPN
            )
        }
    }

    private class StatusErrorConsumer(private val activity: SettingNetBaseActivity) :
        Consumer<Throwable> {
        /**
         * Dismisses the loading indicator, shows a short no-network toast and logs the error. The
         * cache is not touched, so the next tap fetches again.
         */
        override fun accept(t: Throwable) {
            activity.cancelLoading()
            ToastUtil.showShortRes(activity, R.string.no_net2)
            Log.e(activity.tag, "getNetBaseStatus error: ", t)
        }
    }
}
