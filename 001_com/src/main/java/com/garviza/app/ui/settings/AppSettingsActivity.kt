/*
 * Shows the settings screen: a video auto-play row, a laboratory row and a list of entries that
 * open other screens or clear the app's cache. onCreate creates the adapter and wires all click
 * handlers once through initView, while initData runs on every onResume so the auto-play label and
 * cache size reflect changes made elsewhere. Clearing goes through a confirmation dialog whose OK
 * button deletes the internal cache directory and, when storage is mounted, the external one, then
 * recomputes the size shown. Most taps also report an analytics event.
 */
package com.garviza.app.ui.settings

import android.os.Bundle
import android.os.Environment
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.adapter.SettingsDetailAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivitySettingsBinding
import com.garviza.appalcidae.databinding.RecyclerItemCommonBinding
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.CacheUtil
import com.lanlevio.adapter.lemon.FileUtils
import com.lanlevio.adapter.lemon.AppConfig
import com.lanlevio.adapter.lemon.PrefStore

class AppSettingsActivity : BaseAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.app_activity_settings
        )
        setNeedUpdateWidthView(binding!!.mainBody)
        // Created before initView, which attaches it and registers its listener; initData later
        // writes the cache size into it.
        settingsAdapter = SettingsDetailAdapter(this)
        initView()
    }

    /**
     * Refreshing here rather than in onCreate picks up a new auto-play choice made in
     * AppSetAutoPlayActivity when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    fun initData() {
        // 1: play on all networks, 2: Wi-Fi only, 3: off
        var autoPlayType = PrefStore.getDefaultInt("AUTO_PLAY_TYPE", 2)
        var autoPlayTypeRes = 0
        // When nothing is stored the default 2 applies; a stored value outside 1 to 3, say 7,
        // falls to the else branch and also shows the Wi-Fi only label.
        when (autoPlayType) {
            1 -> {
                autoPlayTypeRes = R.string.auto_play_all
            }

            2 -> {
                autoPlayTypeRes = R.string.auto_play_wifi
            }

            3 -> {
                autoPlayTypeRes = R.string.auto_play_off
            }

            else -> {
                autoPlayTypeRes = R.string.auto_play_wifi
            }
        }
        binding!!.videoAutoPlayValue.setText(autoPlayTypeRes)
        // CacheUtil supplies the total in bytes, and Formatter turns it into a short localized
        // size string that the adapter displays.
        val totalSize: Long = CacheUtil.getTotalCacheSize(this)
        val sizeTxt = Formatter.formatFileSize(this, totalSize)
        settingsAdapter.setCacheText(sizeTxt)
    }

    fun initView() {
        binding!!.titleBar.setRightText(getString(R.string.setting_title))
        binding!!.titleBar.backIcon.setOnClickListener { view: View -> goBack(this, view) }
        binding!!.videoAutoPlayLayout.setOnClickListener { view: View ->
            openAutoPlaySettings(this, view)
        }
        binding!!.labItem.setOnClickListener { view: View ->
            openLaboratory(this, view)
        }
        binding!!.recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding!!.recyclerView.adapter = settingsAdapter
        settingsAdapter.setOnCustomItemClickListener(object :
            BaseDataBindingAdapter.ItemClickListener<RecyclerItemCommonBinding, Int> {
            override fun onItemClick(binding: RecyclerItemCommonBinding, position: Int, data: Int) {
                // Entries are identified by their title string resource; entries not listed here
                // do nothing when tapped.
                when (data) {
                    R.string.setting_connectivity_test -> {
                        // Both test entries open the same activity; the extra number, 2 for the
                        // connectivity test and 1 for registration anomaly detection, is what sets
                        // them apart.
                        startActivity(
                            AppConnectivityTestActivity::class.java,
                            2
                        )
                        UMManager.getInstance()
                            .reportCommonEvent(
                                applicationContext,
                                "app_settings_connectivity_test_click"
                            )
                            .apply()
                    }

                    R.string.setting_registration_anomaly_detection -> {
                        startActivity(
                            AppConnectivityTestActivity::class.java,
                            1
                        )
                        UMManager.getInstance()
                            .reportCommonEvent(
                                applicationContext,
                                "app_settings_registration_anomaly_click"
                            )
                            .apply()
                    }

                    R.string.setting_cache_clear -> {
                        // The cache is cleared only from the dialog callback, so nothing is
                        // deleted unless the user confirms.
                        AppCommonDialog.create(this@AppSettingsActivity)
                            .hasTitleView(false)
                            .hasTextView(true)
                            .setTextInfo(R.string.text_clear_cache_tips)
                            .setGravity(Gravity.CENTER)
                            .onDialogClick { dialog: AppCommonDialog, view1: View?, button1: AppCommonDialog.BUTTON ->
                                onClearCacheDialogClick(
                                    this@AppSettingsActivity,
                                    dialog,
                                    view1,
                                    button1
                                )
                            }
                            .show()
                        // This event is sent when the dialog opens, before the user answers, so it
                        // counts prompts rather than actual clears.
                        UMManager.getInstance()
                            .reportCommonEvent(applicationContext, "app_clear_cache")
                            .apply()
                    }

                    // The privacy entry reports no analytics event.
                    R.string.setting_privacy -> {
                        startActivity(AppSettingPrivacyActivity::class.java)
                    }
                }
            }
        })
    }

    /**
     * Only the OK button clears the cache; every button press dismisses the dialog, so cancelling
     * leaves the files in place.
     */
    private fun onClearCacheDialogClick(
        settingsActivity: AppSettingsActivity,
        dialog: AppCommonDialog,
        view: View?,
        button: AppCommonDialog.BUTTON
    ) {
        if (button == AppCommonDialog.BUTTON.OK) {
            settingsActivity.clearAllCache()
        }
        dialog.dismiss()
    }

    /**
     * Deletes the cache directories and then re-reads the size, so the list shows what remains
     * rather than assuming zero.
     */
    private fun clearAllCache() {
        Log.i(TAG, "clearAllCache")
        var cacheDir = cacheDir
        FileUtils.deleteDirectory(cacheDir)
        // The external cache is touched only when external storage reports the "mounted" state,
        // and externalCacheDir can still be null then, hence the second check.
        if (Environment.getExternalStorageState() == "mounted") {
            cacheDir = externalCacheDir
            if (cacheDir != null) {
                FileUtils.deleteDirectory(cacheDir)
            }
        }
        val totalSize: Long = CacheUtil.getTotalCacheSize(this)
        val sizeTxt = Formatter.formatFileSize(this, totalSize)
        settingsAdapter.setCacheText(sizeTxt)
    }

    /**
     * Opens the auto-play choice screen; initData picks up the new choice in onResume when the
     * user returns.
     */
    private fun openAutoPlaySettings(settingsActivity: AppSettingsActivity, view: View) {
        settingsActivity.startActivity(AppSetAutoPlayActivity::class.java)
        UMManager.getInstance()
            .reportCommonEvent(settingsActivity.applicationContext, "app_settings_auto_play_click").apply()
    }

    private fun openLaboratory(settingsActivity: AppSettingsActivity, view: View) {
        // Where the laboratory leads is decided by AppConfig.
        AppConfig.getInstance().toLab(settingsActivity)
        UMManager.getInstance()
            .reportCommonEvent(applicationContext, "app_settings_laboratory_click").apply()
    }

    private fun goBack(settingsActivity: AppSettingsActivity, view: View) {
        settingsActivity.onBackPressed()
    }

    lateinit var binding: AppActivitySettingsBinding

    lateinit var settingsAdapter: SettingsDetailAdapter
}
