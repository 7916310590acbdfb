/*
 * Builds the doorbell settings list by overriding the base settings screen's item hooks, each of
 * which appends SettingItem rows to the inherited settingItems list, and routes taps on those rows
 * to doorbell screens. Each row is identified only by its text resource: the inner listener
 * matches settingItem.itemText against the same string IDs used when the rows are added, so
 * changing an ID means changing both places. Row backgrounds (top, default, bottom, single) draw
 * the rows as grouped cards, so which hook adds which row, and in what order, decides the
 * grouping. ProductFeature series checks add extra rows for certain models.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent

import com.garviza.common.activity.setting.SettingMainActivity
import com.garviza.common.adapter.SettingAdapter
import com.garviza.common.bean.SettingItem
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.PayWebServerCache
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries

class BellSettingMainActivity : SettingMainActivity() {

    /**
     * Owner-only function group: device setting opens the card with the top background, and
     * detection follows with the default background; a closing row is added only for matching
     * series.
     */
    override fun addIpcFunctionItems() {
        if (device == null) {
            return
        }
        if (isOwner){
            settingItems.add(SettingItem(SettingItem.Type.NORMAL, R.string.setting_ipc_function_title, R.string.setting2_device_setting,
                    null, null, R.drawable.bg_item_rectangle_top, false))
            settingItems.add(SettingItem(SettingItem.Type.NORMAL, R.string.setting_ipc_function_title, R.string.doorbell_main_detect_setting,
                null, null, R.drawable.bg_item_rectangle_default, true));

            if (ProductFeature.get().seriesDetail == ProductSeries.DB003) {
                settingItems.add(SettingItem(SettingItem.Type.NORMAL, R.string.setting_ipc_function_title, R.string.doorbell_report,
                        null, null, R.drawable.bg_item_rectangle_bottom, true))
            }
            // For example, an APX39 device gets the installation guide row as the card's bottom
            // row, while a DB003 device gets the report row instead.
            if (ProductFeature.get().seriesDetail == ProductSeries.APX39 || ProductFeature.get().seriesDetail == ProductSeries.APZ36){
                settingItems.add(SettingItem(SettingItem.Type.NORMAL, R.string.setting_ipc_function_title, R.string.installation_guide,
                        null, null, R.drawable.bg_item_rectangle_bottom, true))
            }
        }
    }

    /**
     * For any value other than 1, the calreRioItem and removeCloudItem rows are appended, and the
     * remove row closes the card; when the value is 1, neither row is added, and cloudServiceItem
     * closes the card.
     */
    override fun addCloudServiceItems() {
        // 1: new server version, -1: nothing cached yet
        var  newServerVersion = PayWebServerCache.getInstance().getNewServerVersion(deviceId);
        if(newServerVersion != 1){
            settingItems.add(calreRioItem)
            settingItems.add(removeCloudItem)
            Log.i(TAG, "分组一下 add 2")
            removeCloudItem.setBackground(R.drawable.bg_item_rectangle_bottom)
            // With nothing cached, the two rows stay in the list but are hidden, so the bottom
            // background moves to cloudServiceItem to keep the card closed.
            if(newServerVersion == -1){
                Log.i(TAG, "no cache 隐藏")
                calreRioItem.setVisible(false)
                removeCloudItem.setVisible(false)
                cloudServiceItem.setBackground(R.drawable.bg_item_rectangle_bottom)
            }
        }else{
            cloudServiceItem.setBackground(R.drawable.bg_item_rectangle_bottom)
        }

    }

    /**
     * Replaces the restart row with a standalone red delete-doorbell row; taps on it reach
     * showDeleteDeviceDialog through the listener below.
     */
    override fun addRestartItems() {
        settingItems.add(
                SettingItem(
                        SettingItem.Type.NORMAL,
                        -1,
                        R.string.delete_doorbell,
                        null,
                        null,
                    R.drawable.bg_item_rectangle_single,
                        false
                ).setItemTextColorResid(R.color.hm_red026).setBottom(true)
        )
    }

    /**
     * Same standalone red shape for exit sharing; the listener below has no branch for this text,
     * so only the inherited handler sees its taps.
     */
    override fun addExitSharingItem() {
        settingItems.add(
            SettingItem(
                SettingItem.Type.NORMAL,
                -1,
                R.string.exit_sharing,
                null,
                null,
                R.drawable.bg_item_rectangle_single,
                false
            ).setItemTextColorResid(R.color.hm_red026).setBottom(true)
        )
    }

    /**
     * General card: the "more" row is on top, any optional rows go in the middle, and the local
     * file row, kept in the inherited localFileItem field, is at the bottom.
     */
    override fun addGeneralSettingItem() {
        val general = SettingItem(SettingItem.Type.NORMAL,R.string.setting2_general_setting,R.string.setting_ipc_function_more,
            null, null, R.drawable.bg_item_rectangle_top,false)
        settingItems.add(general)
        addOptionalItems()
        localFileItem = SettingItem(SettingItem.Type.NORMAL,R.string.setting2_general_setting,R.string.local_file,
            null, null, R.drawable.bg_item_rectangle_bottom,true)
        settingItems.add(localFileItem)
    }

    /**
     * Adds the "more" row by itself with the bottom background, so it closes whatever card
     * precedes it.
     */
    override fun addGeneralSettingItemBottom() {
        val general = SettingItem(SettingItem.Type.NORMAL,R.string.setting2_general_setting,R.string.setting_ipc_function_more,
             null, null, R.drawable.bg_item_rectangle_bottom,true)

            settingItems.add(general)
    }

    /**
     * Non-owners get no local file row from this hook.
     */
    override fun addLocalFileItem(){
        if (isOwner){
            super.addLocalFileItem()
        }
    }

    override fun addOptionalItems() {
        // The help center row uses the default background so it sits between the general card's
        // top and bottom rows.
        if (ProductFeature.get().seriesDetail == ProductSeries.DB003) {
            settingItems.add(
                SettingItem(SettingItem.Type.NORMAL,R.string.setting2_general_setting,R.string.setting_help_center, null, null,
                    R.drawable.bg_item_rectangle_default, true)
            )
        }
    }

    override fun createAdapterHelper(): SettingAdapter.SettingItemListener {
        return SettingItemListener()
    }

    inner class SettingItemListener : ItemClickListener() {

        override fun onNormalItemClick(position: Int, settingItem: SettingItem, normalSettingItem: NormalSettingItem) {
            // The base handling runs first, then dispatch by text ID; text that matches no branch
            // gets no extra action.
            super.onNormalItemClick(position, settingItem, normalSettingItem)
            when (settingItem.itemText) {
                R.string.setting2_device_setting -> {
                    BellDeviceSettingActivity.startActivity(this@BellSettingMainActivity, deviceId)
                }
                R.string.doorbell_main_detect_setting -> {
                    BellDetectionSettingActivity.startActivity(
                        this@BellSettingMainActivity,
                        deviceId
                    )
                }
                R.string.installation_guide -> {
                    InstallGuideActivity.startActivity(
                        this@BellSettingMainActivity,
                        this@BellSettingMainActivity.deviceId
                    )
                }
                R.string.delete_doorbell -> {
                    showDeleteDeviceDialog(settingItem.itemText)
                }
                R.string.doorbell_report -> {
                    DoorbellReportActivity.startActivity(this@BellSettingMainActivity,this@BellSettingMainActivity.deviceId)
                }
                R.string.setting_help_center -> {
                    // Passes the system language and a URL template whose %s placeholder is meant
                    // for the language.
                    DB003HelpCenterActivity.startActivity(
                        this@BellSettingMainActivity, LanguageUtil.getSystemLanguage(this@BellSettingMainActivity),
                        this@BellSettingMainActivity.deviceId, "https://help.example/app-web/vendor/help/db003/index.html?lang=%s&is_plugin=0&t="
                    )
                }
            }
        }
    }



    override fun openDeviceInfo() {
        BellDeviceInfoActivity.startActivity(this@BellSettingMainActivity,
            deviceId
        )
    }

    override fun openMoreSettings() {
        BellSettingMoreActivity.startActivity(
            this@BellSettingMainActivity,
            deviceId
        )
    }

    override fun openShareManage() {
        DoorbellShareActivity.startActivity(this@BellSettingMainActivity,deviceId)
    }
    companion object {

        /**
         * The extra keys must match what the opened screen reads; startActivityForResult with
         * request code 1066 lets the caller's onActivityResult recognise the return.
         */
        fun startActivity(context: Activity, deviceId: String?, hasVideoCtrl: Boolean, hasLocalRecord: Boolean) {
            val intent = Intent(context, BellSettingMainActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("hasVideoCtrl",hasVideoCtrl)
            intent.putExtra("hasLocalRecord",hasLocalRecord)
            context.startActivityForResult(intent, 1066)
        }
    }
}
