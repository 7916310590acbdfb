/*
 * Shows the about screen: the current version name, an optional record number, and a list of items
 * that open web pages, the personal information overview or an update dialog. onCreate fetches the
 * upgrade manager and calls cancel on it, then initView builds the list before initData fills the
 * version row, because initData dereferences the adapter that initView creates. Accepting the
 * update dialog while not downloading registers upgradeListener as the manager's task callback.
 * The Observable handed to that callback is subscribed, and its completion opens an install
 * prompt; the subscription is disposed in onDestroy.
 */
package com.garviza.app.ui.settings

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.VelravikApplication
import com.garviza.app.adapter.AboutItemAdapter
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.dialog.AppUpdateDialog
import com.garviza.app.dialog.InfoDialog
import com.garviza.app.task.ApkUpgradeManager
import com.garviza.app.task.IUpgradeManager
import com.garviza.app.ui.settings.infoexport.AppPersonalInfoOverviewActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityAboutBinding
import com.garviza.appalcidae.databinding.RecyclerItemCommonBinding
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.AppVersionUtil
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.UrlProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class AppAboutActivity : BaseAppActivity() {
    private lateinit var binding: AppActivityAboutBinding

    private var aboutItemAdapter: AboutItemAdapter? = null
    /**
     * Holds the install-event subscription so that onDestroy can dispose it and its completion
     * handler stops running after the activity is gone.
     */
    private var subscription: Disposable? = null
    private var installTipDialog: InfoDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_about)

        upgradeManager = ApkUpgradeManager.getUpgradeManager()

        // The manager must be assigned before initData, which reads its state and downloadUrl
        // through !!.
        upgradeManager!!.cancel()

        // initView must run first, since initData calls aboutItemAdapter!! and the adapter stays
        // null until initView creates it.
        initView()
        initData()
    }

    /**
     * Initialised to null at construction even though it is declared after onCreate, so it is
     * non-null only once onCreate has run.
     */
    private var upgradeManager: IUpgradeManager? = null

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
    }

    /**
     * When onTaskCreated receives an Observable, the listener passes it on to
     * subscribeInstallEvents. It is registered only from the update dialog.
     */
    private val upgradeListener = object : IUpgradeManager.TaskCallback {
        override fun onTaskCreated(e: Observable<Int>) {
            subscribeInstallEvents(this@AppAboutActivity, e)
        }
    }

    private fun subscribeInstallEvents(
        activity: AppAboutActivity,
        observable: Observable<Int>
    ) {
        // Emitted Int values and errors both go to no-op consumers, so only onComplete has an
        // effect, and it shows the install prompt. An error ends the stream with no prompt.
        subscription = observable
            .subscribe(
                IgnoreIntegerConsumer,
                IgnoreThrowableConsumer
            ) { showInstallTipDialog(activity) }
    }

    private fun showInstallTipDialog(activity: AppAboutActivity) {
        // A finishing activity gets no dialog, but the completion is still logged below.
        if (!activity.isFinishing) {
            activity.installTipDialog =
                InfoDialog.create(activity)
                    .setInfoMessage(R.string.tip_install_app)
                    .hasTitleView(false)
                    .onDialogClick { dialog, view, which ->
                        onInstallTipButtonClick(activity, dialog, view, which)
                    }
            activity.installTipDialog!!.show()
        }
        Log.e(
            TAG,
            "accept: complete "
        )
    }

    fun onInstallTipButtonClick(
        activity: AppAboutActivity,
        dialog: InfoDialog,
        view: View?, which:InfoDialog.BUTTON) {

        dialog.dismiss()
        // Every button dismisses the dialog, but only OK starts the installer. It goes through a
        // fresh getUpgradeManager() call rather than the field.
        if (which == InfoDialog.BUTTON.OK) {
            ApkUpgradeManager.getUpgradeManager().launchInstaller(activity)
        }
    }

    fun onBackClicked(activity: AppAboutActivity, view: View?) {

        activity.onBackPressed()
    }

    /**
     * Puts prefix plus version name into versionText with no separator; a prefix "V" and name
     * "2.3.1" give "V2.3.1".
     */
    private fun initData() {
        val currentVersion = AppVersionUtil.getVersionName(this)

        val format = getString(R.string.text_version_prefix)
        val currVersion = String.format("%s%s", format, currentVersion)
        binding.versionText.text = currVersion

        // state 1: a newer version is available
        if (upgradeManager!!.getState() == 1) {
            // In state 1 the row text is the new-version string with downloadUrl appended
            // directly, and true is passed as the flag. Any other state shows the latest-version
            // text with false.
            var s = getString(R.string.has_app_new_version)
            s = s + upgradeManager!!.downloadUrl
            aboutItemAdapter!!.updateVersionInfo(s, true)
        } else {
            aboutItemAdapter!!.updateVersionInfo(getString(R.string.latest_version), false)
        }

        // The record number row is set only when the value is neither null nor empty; otherwise
        // the layout's own text stays.
        if (!TextUtils.isEmpty(VelravikApplication.get().recordNumber)) {
            binding.rnoText.text =
                getString(R.string.record_nember).toString() + ": " + VelravikApplication.get().recordNumber
        }
    }

    private fun initView() {
        setNeedUpdateWidthView(binding.recycler)
        setNeedUpdateWidthButton(binding.rnoText)
        binding.titleBar.setRightText(getString(R.string.about))
        binding.titleBar.backIcon
            .setOnClickListener { view -> onBackClicked(this, view) }

        aboutItemAdapter = AboutItemAdapter(this)
        val recyclerView = binding.recycler
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = aboutItemAdapter

        // Items are Int string resource ids and are matched against known ids. An id that matches
        // none of them does nothing.
        aboutItemAdapter!!.setOnCustomItemClickListener(
            object :
                BaseDataBindingAdapter.ItemClickListener<RecyclerItemCommonBinding, Int> {
                override fun onItemClick(
                    binding: RecyclerItemCommonBinding,
                    position: Int,
                    item: Int
                ) {
                    if (item == R.string.version_update) {
                        showUpgradeDialogFromActivity(this@AppAboutActivity)
                        UMManager.getInstance().reportCommonEvent(applicationContext, "app_settings_app_update_click").apply()
                    } else if (item == R.string.terms_of_service) {
                        // Each web-page item launches DanaWebViewActivity with a TITLE extra taken
                        // from the item's string and a URL extra from UrlProvider, then reports a
                        // click event.
                        val intent = Intent(this@AppAboutActivity, DanaWebViewActivity::class.java)
                        intent.putExtra("TITLE", this@AppAboutActivity.getString(R.string.terms_of_service))
                        intent.putExtra("URL", UrlProvider.getTermsFwxyUrl(this@AppAboutActivity))
                        this@AppAboutActivity.startActivity(intent)
                        UMManager.getInstance()
                            .reportCommonEvent(this@AppAboutActivity.applicationContext, "app_settings_service_click")
                            .apply()
                    } else if (item == R.string.privacy_policy) {
                        val intent = Intent(this@AppAboutActivity, DanaWebViewActivity::class.java)
                        intent.putExtra("TITLE", this@AppAboutActivity.getString(R.string.privacy_policy))
                        intent.putExtra("URL", UrlProvider.getTermsYszcUrl(this@AppAboutActivity))
                        this@AppAboutActivity.startActivity(intent)
                        UMManager.getInstance()
                            .reportCommonEvent(this@AppAboutActivity.applicationContext, "app_settings_pravicy_click")
                            .apply()
                    } else if (item == R.string.personal_information_collection) {
                        val intent = Intent(this@AppAboutActivity, DanaWebViewActivity::class.java)
                        intent.putExtra("TITLE", this@AppAboutActivity.getString(R.string.personal_information_collection))
                        intent.putExtra("URL", UrlProvider.getPersonalInfoUrl(this@AppAboutActivity))
                        this@AppAboutActivity.startActivity(intent)
                        UMManager.getInstance()
                            .reportCommonEvent(this@AppAboutActivity.applicationContext, "app_settings_personal_info_col_click")
                            .apply()
                    } else if (item == R.string.personal_information_view_export) {
                        // Unlike the web-page items, this branch reports no click event.
                        launchPersonalInfoOverview(this@AppAboutActivity)
                    } else if (item == R.string.list_of_third_party_SDKs) {
                        val intent = Intent(this@AppAboutActivity, DanaWebViewActivity::class.java)
                        intent.putExtra("TITLE", this@AppAboutActivity.getString(R.string.list_of_third_party_SDKs))
                        intent.putExtra("URL", UrlProvider.getTermsSdklbUrl(this@AppAboutActivity))
                        this@AppAboutActivity.startActivity(intent)
                        UMManager.getInstance()
                            .reportCommonEvent(this@AppAboutActivity.applicationContext, "app_settings_third_sdk_click")
                            .apply()
                    }
                }
            })
    }

    private fun launchPersonalInfoOverview(activity: AppAboutActivity) {
        activity.startPersonalInfoOverview()
    }

    /**
     * Called from the click listener; it only forwards to showUpgradeDialog on the given activity.
     */
    fun showUpgradeDialogFromActivity(activity: AppAboutActivity) {
        activity.showUpgradeDialog()
    }

    private fun showUpgradeDialog() {
        // Only logs, with no dialog, when the adapter's needUpgrade flag is false or the activity
        // is finishing.
        if (aboutItemAdapter!!.needUpgrade && !this.isFinishing) {
            // The manager's values are read once here. The listener below uses these copies, so
            // isDownloading reflects the moment the dialog opened, not the moment of the click.
            val verasion = ApkUpgradeManager.getUpgradeManager().downloadUrl
            val downloadUrl: String? = ApkUpgradeManager.getUpgradeManager().apkPath
            val isInstall = ApkUpgradeManager.getUpgradeManager().isInstallable
            val isDownloading = ApkUpgradeManager.getUpgradeManager().isDownloading

            val activity = this

            // The version line shows "v" followed by downloadUrl, and apkPath becomes the body. A
            // cancel button appears only when isInstallable is false.
            AppUpdateDialog(this@AppAboutActivity)
                .setTitle(getString(R.string.find_new_app_version))
                .setVerasion("v$verasion")
                .setContent(downloadUrl)
                .hasButtonCancel(!isInstall)
                .setListener(object : AppUpdateDialog.UpdateListener {
                    override fun onUpdateResult(isSure: Boolean) {
                        // Declining does nothing.
                        if (isSure) {
                            // If isDownloading was true when the dialog opened, the app store is
                            // opened. Otherwise a toast is shown and upgradeListener is
                            // registered, so install events from then on reach
                            // subscribeInstallEvents.
                            if (isDownloading) {
                                ApkUpgradeManager.openAppStore(activity)
                            } else {
                                ToastHelper.showShortWithContext(
                                    activity,
                                    getString(R.string.tip_app_downloading)
                                )
                                ApkUpgradeManager.getUpgradeManager().setTaskCallback(upgradeListener)
                            }
                        }
                    }
                }).show()
        } else {
            Log.e(
                TAG,
                "showUpgradeDialog not show "
            )
        }
    }

    private fun startPersonalInfoOverview() {
        AppPersonalInfoOverviewActivity.start(this)
    }
}
