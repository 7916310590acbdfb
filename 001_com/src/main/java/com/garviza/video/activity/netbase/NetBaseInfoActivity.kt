/*
 * Shows a read-only screen for one device with four rows: product name, IMEI, model and
 * manufacturer, filled from a network query. buildSettingItems creates the rows in display order.
 * Each onResume asks NetBaseViewModel for the data, writes the results into the rows' status text
 * and redraws only those rows. The click listener reacts only to the IMEI row, copying its shown
 * value to the clipboard. Because the rows are lateinit, buildSettingItems must run before the
 * first query result arrives.
 */
package com.garviza.video.activity.netbase

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.activity.setting.BaseSettingItemsActivity
import com.garviza.common.adapter.SettingAdapter
import com.garviza.common.bean.SettingItem
import com.garviza.common.view.ProgressSettingItem
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.NetBaseViewModel
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.ClipboardUtil as ClipboardHelper
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.utils.LanguageUtil

class NetBaseInfoActivity : BaseSettingItemsActivity() {

    /**
     * These four rows are set only in buildSettingItems and written by loadNetBaseInfo's success
     * callback. If a result arrives before they exist, accessing them throws an
     * uninitialized-property error.
     */
    private lateinit var settingProductName: SettingItem
    private lateinit var settingProductIMEI: SettingItem
    private lateinit var settingProductType: SettingItem
    private lateinit var settingProductProducer: SettingItem

    /**
     * Built on first access, which happens in onResume, so deviceId must already be set by then.
     */
    private val viewModel: NetBaseViewModel by lazy {
        Log.i(tag, "create vm netBaseViewModel")
        NetBaseViewModel(deviceId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.setting_4g_base_info)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the screen queries the device again and
        // refreshes the values. Each subscription is registered through addDisposed.
        loadNetBaseInfo()
    }

    override fun buildSettingItems() {
        // Rows are added top to bottom. The last constructor argument is false only for the first
        // row, because settingItems is still empty when it is built. The backgrounds follow the same
        // order: top, default, default, bottom.
        settingItems = mutableListOf()
        // 产品名称
        settingProductName = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.device_alias,
            null,
            null,
            R.drawable.bg_item_rectangle_top,
            settingItems.isNotEmpty()
        )
        // Three rows set isImageDisplay to false. The IMEI row leaves it unset and gets a copy
        // icon instead, which matches the click handling in onNormalItemClick.
        settingProductName.isImageDisplay = false
        settingItems.add(settingProductName)
        // IMEI
        settingProductIMEI = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.imei,
            null,
            null,
            R.drawable.bg_item_rectangle_default,
            settingItems.isNotEmpty()
        )
        settingProductIMEI.rightIconResId = R.drawable.ic_copy
        settingItems.add(settingProductIMEI)

        // 产品型号
        settingProductType = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.iot_setting_product_type,
            null,
            null,
            R.drawable.bg_item_rectangle_default,
            settingItems.isNotEmpty()
        )
        settingProductType.isImageDisplay = false
        settingItems.add(settingProductType)

        // 生产商
        settingProductProducer = SettingItem(
            SettingItem.Type.NORMAL,
            -1,
            R.string.iot_setting_product_producer,
            null,
            null,
            R.drawable.bg_item_rectangle_bottom,
            settingItems.isNotEmpty()
        )
        settingProductProducer.isImageDisplay = false
        // The manufacturer value can be long, so this last row gets its own status text length of
        // 180.
        settingProductProducer.statusTextLength = 180
        // This lets the manufacturer text wrap instead of staying on one line.
        settingProductProducer.isStatusTextSingleLine = false
        settingItems.add(settingProductProducer)
    }

    override fun createAdapterHelper(): SettingAdapter.SettingItemListener? {
        return object : SettingAdapter.SettingItemListener {

            /**
             * None of the rows built here is a switch or progress row, so the switch and progress
             * callbacks are left empty.
             */
            override fun onSwitchableItemClick(item: SwitchableSettingItem?) {

            }

            override fun onSwitchableGuideHelpClick(item: SwitchableSettingItem?) {
            }

            override fun onSwitchChanged(item: SwitchableSettingItem?, isChecked: Boolean) {

            }

            override fun onNormalItemClick(
                position: Int,
                settingItem: SettingItem,
                normalItem: NormalSettingItem
            ) {
                // Rows are matched by their label string resource rather than by position, so
                // reordering the rows does not break the copy action. Clicks on the other labels
                // fall through to the else branch and do nothing.
                when (settingItem.itemText) {
                    R.string.imei -> {
                        // This copies whatever status text the row shows right now, which is the
                        // last value that loadNetBaseInfo wrote.
                        ClipboardHelper.copyText(this@NetBaseInfoActivity, settingItem.statusText)
                        ToastHelper.showShortRes(this@NetBaseInfoActivity, R.string.text_copied)
                    }
                    else -> Unit
                }
            }

            override fun onReloadClick(normalItem: NormalSettingItem?) {}

            override fun onProgressChanged(item: ProgressSettingItem?, progress: Int) {

            }

            override fun onProgressChangeStart(item: ProgressSettingItem?) {

            }

            override fun onProgressChangeEnd(item: ProgressSettingItem?, progress: Int) {

            }

            override fun onNormalGuideHelpClick(item: NormalSettingItem?) {
            }
        }
    }

    /**
     * Data is loaded in onResume rather than here, so the values refresh each time the screen
     * returns to the foreground.
     */
    override fun setupData() {
    }

    private fun loadNetBaseInfo() {
        viewModel.getNetBaseInfo(deviceId).subscribe({
            // The Chinese name is chosen when the system language string contains "ZH-". For
            // example, "ZH-CN" selects cnName and "EN-US" selects enName. The match is
            // case-sensitive, so "zh-cn" would select enName.
            if (LanguageUtil.getSystemLanguage(DataApplication.get().getContext()).contains("ZH-")) {
                settingProductName.setStatusText(it.moduleInfo.productName.cnName)
            } else {
                settingProductName.setStatusText(it.moduleInfo.productName.enName)
            }
            settingProductIMEI.setStatusText(it.moduleInfo.imei)
            settingProductType.setStatusText(it.moduleInfo.productMode)
            // In this flavor the manufacturer row shows a fixed string resource and ignores the
            // server's manufacturer value.
            if (DataApplication.isFlavorHuaWei()) {
                settingProductProducer.setStatusText(getString(R.string.manufacturer_company))
            } else {
                settingProductProducer.setStatusText(it.moduleInfo.manufacturer)
            }
            // Only these four rows are redrawn, at the positions they hold in settingItems.
            notifyItemsChanged(
                settingProductName.position,
                settingProductIMEI.position,
                settingProductType.position,
                settingProductProducer.position
            )
        }, {
            // On failure the rows keep their previous text. The error is only logged and reported
            // with a toast.
            Log.e(tag, "initItemsData error: ", it)
            ToastHelper.showShortRes(this@NetBaseInfoActivity, R.string.no_net2)
        }).also { addDisposed(it) }
    }

    companion object {
        fun startActivity(context: Activity, deviceId: String?) {
            val intent =
                Intent(context, NetBaseInfoActivity::class.java)
            // deviceId may be null and is stored as given under the "device_id" key.
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }
}
