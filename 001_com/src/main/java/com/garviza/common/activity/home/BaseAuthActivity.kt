/*
 * Base activity for screens that must authenticate a device before showing their content. onCreate
 * reads the device id and serial from the intent, binds the content container and error view,
 * registers the account view model as a lifecycle observer and subscribes to network changes.
 * startAuth shows loading and asks the view model to authenticate. Once observeViewModel has wired
 * the view model's LiveData, results come back through the companion handlers. These switch
 * between content and the error view, open follow-up screens, or clear the session and close every
 * activity. authHwStates is shared state: -2011 sets it to 1, onResume moves it to 2 and retries,
 * and 2 changes the generic error text.
 */
package com.garviza.common.activity.home

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.dialog.LoadingDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.dialog.PrivacyChangedDialog
import com.garviza.common.view.DeviceInitErrorView
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.ActivityStack2
import com.lanlevio.adapter.lemon.AppContextProvider
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.EventReporter2
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import com.lanlevio.adapter.lemon.SessionCleaner
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.entity.v5.PlugDevStatus
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The activity is its own Observer<NetType>, so observeNetworkState registers this instance and
 * onChanged receives every network type change.
 */
abstract class BaseAuthActivity<V : ViewDataBinding, VM : BaseAndroidViewModel> :
    BaseMVVMActivity2<V, VM>(), Observer<NetType> {

    /**
     * Static helpers take the activity explicitly, and the instance methods delegate to them, so
     * both paths reach the same state.
     */
    companion object {
        @JvmStatic
        fun getActivityTag(activity: BaseAuthActivity<*, *>): String = activity.TAG

        @JvmStatic
        fun onPrivacyVersionChanged(
            activity: BaseAuthActivity<*, *>,
            newVer: String
        ) {
            activity.showPrivacyChangedDialog(newVer)
        }

        /**
         * The view argument is ignored: retrying from the error view closes every activity on the
         * stack rather than re-requesting.
         */
        @JvmStatic
        fun onErrorRetryClick(v: View) {
            ActivityStack2.clearAll()
        }

        /**
         * Touching outside cannot dismiss the dialog. Cancelling it with back clears the session
         * and the stack, and the two buttons go through handlePrivacyDialogClick.
         */
        @JvmStatic
        fun showChangePrivacyDialog(
            activity: BaseAuthActivity<*, *>,
            newVer: String
        ) {
            Log.i(activity.TAG, "showChangePrivacyDialog, show updated dialog newVer=$newVer")
            val privacyDialog = PrivacyChangedDialog.create(activity).apply {
                setCanceledOnTouchOutside(false)
                setOnCancelListener { d -> onPrivacyDialogCanceled(d) }
                onDialogClick { dialog, _, res -> handlePrivacyDialogClick(activity, newVer, dialog, res) }
            }
            activity.showDialogSafe(privacyDialog)
        }

        @JvmStatic
        private fun onPrivacyDialogCanceled(d: DialogInterface) {
            d.dismiss()
            SessionCleaner.clear()
            ActivityStack2.clearAll()
        }

        /**
         * OK records acceptance of newVer and restarts auth. Any other button records refusal,
         * clears the session, releases the user cache and closes all activities. The dialog is
         * dismissed on both paths.
         */
        @JvmStatic
        private fun handlePrivacyDialogClick(
            activity: BaseAuthActivity<*, *>,
            newVer: String,
            dialog: PrivacyChangedDialog,
            res: PrivacyChangedDialog.BUTTON
        ) {
            if (res == PrivacyChangedDialog.BUTTON.OK) {
                activity.accountViewModel.handleTermOfService(true, newVer)
                activity.startAuth()
            } else {
                activity.accountViewModel.handleTermOfService(false, newVer)
                SessionCleaner.clear()
                UserCache.getCache().release()
                ActivityStack2.clearAll()
            }
            dialog.dismiss()
        }
        /**
         * UNKNOWN is the seed value set in observeViewModel and is ignored. Any other value, null
         * included, cancels loading first, and null then falls through to the empty else branch.
         */
        @JvmStatic
        fun onDevStatusChanged(activity: BaseAuthActivity<*, *>, devStatus: PlugDevStatus?) {
            Log.i(activity.TAG, "on dev status change ${devStatus}")
            if (devStatus == PlugDevStatus.UNKNOWN) {
                return
            }
           activity. cancelLoading()
            when (devStatus) {
                PlugDevStatus.GET_INFO_SUCCESS -> {
                    Log.i(
                        activity.TAG,
                        "SpUtil.getGlobalInt(ConstantValue.NEED_TO_MESSAGEACTIVITY, 0) ${
                            AppPrefsUtil.getPackageInt(
                                "need_to_messageActivity",
                                0
                            )
                        }"
                    )
                    // Only when the stored flag is exactly 1, onDelayedRefresh runs after 300 ms
                    // in lifecycleScope. The launch is dropped if the activity is destroyed before
                    // then.
                    if (AppPrefsUtil.getPackageInt(
                            "need_to_messageActivity",
                            0
                        ) == 1
                    ) {
                       activity.lifecycleScope.launch {
                            delay(300)
                           activity.onDelayedRefresh()
                        }
                    }
                }

                // Both statuses sync, but isInit is true only for ISMY, so syncData2 reports
                // "owner" for ISMY and "family" for SHARE.
                PlugDevStatus.SHARE,
                PlugDevStatus.ISMY -> {
                   activity.syncData2(isInit = devStatus == PlugDevStatus.ISMY)
                }

                PlugDevStatus.ISOTHER, PlugDevStatus.ISOTHER_HAS_CLOUD -> {
                    // The reported value is elapsed milliseconds since LOAD_TIME_TAG; for example,
                    // a tag set 1500 ms earlier reports 1500.
                    EventReporter2.reportPluginAuth(
                        "bind_by_other",
                        System.currentTimeMillis() - DataApplication.LOAD_TIME_TAG
                    )
                    SessionCleaner.clear()
                    // A device missing from the cache yields null, and the last argument then
                    // defaults to true.
                    val dev = DeviceCache.getInstance().getDevice(activity.deviceId20)
                    DevAddByOtherActivity.startActivity(
                       activity,
                        VelravikApplication.get().username, activity.deviceId20,
                        dev?.isFromHw ?: true
                    )
                }
                PlugDevStatus.MAYBEMY -> {
                    // Opened for a result with BindAccActivity.REQUEST_CODE; this class does not
                    // handle that result.
                    BindAccActivity.startActivity(activity, BindAccActivity.REQUEST_CODE)
                }

                else -> {
                }
            }
        }

        /**
         * An Int is mapped to a specific screen, and a String is shown as-is with a retry that
         * exits. Any other type, or null, is only logged and leaves loading visible.
         */
        @JvmStatic
        fun handleErrorLiveData(activity: BaseAuthActivity<*, *>, it: Any?) {
            Log.i(activity.TAG, "errorLiveData on error $it")
            if (it is Int) {
                when {
                    it == -1000 -> {
                        activity.showUpdateAppDialog()
                    }

                    // Returns before hideLoading, so loading stays up. On the next onResume the
                    // state goes to 2 and startAuth(1) retries.
                    it == -2011 -> {
                        activity.authHwStates = 1
                        return
                    }

                    // No-network case: shows a retryable error and asks the subclass to reload.
                    it == -1 -> {
                        val msg = activity.getString(R.string.network_none2)
                        activity.showErrorView(msg, 0, true)
                        /**
                         * 网络断开  重试
                         * */
                        activity.reloadData()
                    }

                    // Both signs of the code mean offline. With a ProductFeature the message names
                    // the device type, and doorbell devices get their own icon.
                    it == -100014 || it == 100014 -> {
                        val msg = if (ProductFeature.get() != null) {
                            val tipRes = activity.getString(ProductFeature.get().deviceTypeString)
                            activity.getString(R.string.first_offline_tip_common, tipRes)
                        } else {
                            activity.getString(R.string.first_offline_tip)
                        }
                        activity.showErrorView(
                            msg,
                            if (ProductFeature.get() != null && ProductFeature.get()
                                    .isDoorBellDev
                            ) R.drawable.doorbell_offline_tipe2 else R.drawable.dev_offline_tip2,
                            false
                        )
                    }

                    it == -100043 || it == 100043 -> {
                        activity.showErrorView(
                            activity.getString(R.string.no_device_permission) + "（100043）",
                            0,
                            false
                        )
                    }

                    else -> {
                        // Catch-all: for code 500 the text is the failure string followed by "
                        // (500)". When authHwStates is 2, meaning this is the retry after -2011,
                        // the text is replaced by the auth-failed string without the code.
                        Log.i(activity.TAG, "errorLiveData on error else authHwStates= ${activity.authHwStates}")
                        var errorText =
                            "${AppContextProvider.getInstance().context.getString(R.string.get_hmscode_failed)} ($it)"
                        if (activity.authHwStates == 2) {
                            errorText =
                                AppContextProvider.getInstance().context.getString(R.string.get_hmscode_auth_failed)
                        }
                        // isNeedExitOnRetry is true, so this error shows even while the activity
                        // is paused.
                        activity.showErrorView(
                            errorText,
                            0,
                            true,
                            true
                        )
                    }
                }
                activity.hideLoading()
            } else if (it is String) {
                activity.showErrorView(
                    msg = it,
                    iconRes = 0,
                    isRefreshEnable = true,
                    isNeedExitOnRetry = true
                )
                activity.hideLoading()
            }
        }
        /**
         * The dialog is dismissed only when one exists and the activity is not destroyed. Logging
         * a null dialog prints hash 0.
         */
        @JvmStatic
        fun hideLoadingDialog(activity: BaseAuthActivity<*, *>) {
            val dialog: LoadingDialog? = LoadingDialog.getDialog()
            Log.d(activity.TAG, "hideLoading dialog=${dialog.hashCode()}")
            if (dialog != null && !activity.isDestroyed) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Both views are lateinit and set in initView. Touching them earlier throws, which
     * showErrorView catches but onChanged and switchContentVisibility do not.
     */
    private lateinit var rlHomeContainer: RelativeLayout
    lateinit var errorView: DeviceInitErrorView
    /**
     * Lazily created and scoped to this activity, so it survives configuration changes;
     * observeViewModel and initData must not run before the activity is attached.
     */
    val accountViewModel: AccountViewModel by viewModels()
    /**
     * 0 无前置操作
     * 1 进入过换号认证的安全点请求，表示需要前台重新请求
     *
     */
    var authHwStates = 0

    /**
     * Empty when the intent lacks "uuid". deviceSn may be null and is sent as "" to
     * startDeviceAuth.
     */
    var deviceId20 = ""
    var deviceSn: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the base class decides to rebuild and finish, setup stops here and the lateinit
        // views stay unset.
        if (rebuildAndFinishThis) {
            Log.i(TAG, "onCreate rebuildAndFinishThis BaseAuthActivity")
            return
        }
        // Views are bound before network observation because onChanged reads errorView.
        getIntentData()
        initView()
        initData()
        observeNetworkState()
    }

    /**
     * Hook that runs after loading is shown and before the auth request is sent.
     */
    open fun onRequestStart() {

    }

    /**
     * deviceAccount defaults to 3, and onResume passes 1 on the -2011 retry. The result does not
     * return here but through the LiveData wired in observeViewModel.
     */
    open fun startAuth(deviceAccount: Int = 3) {
        Log.i(TAG, "getHqDeviceInfo() deviceId=$deviceId20 deviceSn=$deviceSn")
        // Offline: shows a retryable error and calls reloadData instead of sending the request.
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            val msg = getString(R.string.network_none2)
            showErrorView(msg, 0, true)
            reloadData()
        } else {
            switchContentVisibility(false)
            showloading()
            onRequestStart()
            accountViewModel.startDeviceAuth(deviceId20,deviceSn ?: "",deviceAccount)
        }
    }

    fun observeViewModel() {
        val pecker = EventReporter2.getUuid("main")
        Log.i(TAG, "onCreate pecker session created:$pecker")
        Log.i(TAG, "onCreate accountViewModel hash :${accountViewModel.hashCode()}")
        accountViewModel.apply {
            // Seeding UNKNOWN before observing means the immediate replay to the new observer is
            // ignored by onDevStatusChanged.
            plugDevStatusLiveData.value = PlugDevStatus.UNKNOWN
            plugDevStatusLiveData.observe(this@BaseAuthActivity) {
                onDevStatusChanged(this@BaseAuthActivity, it)
            }
            objectLiveData.observe(this@BaseAuthActivity) {
                handleErrorLiveData(this@BaseAuthActivity, it)
            }
            stringLiveData.observe(this@BaseAuthActivity) {
                // A null privacy version throws here.
                onPrivacyVersionChanged(this@BaseAuthActivity, it!!)
            }
        }
    }

    /**
     * Only a switch to 4G or WIFI while the error view is showing restores content and restarts
     * auth. Losing the network does not by itself show an error.
     */
    override fun onChanged(t: NetType) {
        Log.i(TAG, "onChanged net = ${t}")
        when (t) {
            NetType.NET_4G, NetType.WIFI -> {
                if (errorView.visibility == View.VISIBLE) {
                    errorView.visibility = View.GONE
                    rlHomeContainer.visibility = View.VISIBLE
                    startAuth()
                }
            }

            else -> {
            }
        }
    }

    /**
     * runOnUiThread runs at once when already on the UI thread, and otherwise posts.
     */
    open fun hideLoading() {
        Log.d(TAG, "hideLoading thread=${Thread.currentThread().id}")
        runOnUiThread {
            hideLoadingDialog(this)
        }
    }

    fun showPrivacyChangedDialog(newVer: String) {
        runOnUiThread {
            showChangePrivacyDialog(this, newVer)
        }
    }

    fun showErrorView(
        msg: String,
        iconRes: Int,
        isRefreshEnable: Boolean,
        isNeedExitOnRetry: Boolean = false
    ) {
        // The error view is skipped while paused unless isNeedExitOnRetry is set. Either way, the
        // retry listener closes all activities.
        if (!isActivityPaused || isNeedExitOnRetry) {
            try {
                rlHomeContainer.visibility = View.GONE
                errorView.visibility = View.VISIBLE
                errorView.showErrorWithAction(
                    msg = msg,
                    iconResId = iconRes,
                    showRetry = isRefreshEnable,
                    listener = { v ->
                        onErrorRetryClick(v)
                    }
                )
                hideLoading()
            } catch (e: Exception) {
                Log.e(TAG, "showErrorView Exception", e)
            }
        }
    }

    /**
     * 获取intent数据
     */
    open fun getIntentData() {
        EventReporter2.recordFormattedEvent("%s_obtainHostData", TAG)
        // A missing "uuid" becomes an empty id. That shows a toast and reports -1, but setup
        // continues with the empty id.
        deviceId20 = intent.getStringExtra("uuid") ?: ""
        deviceSn = intent.getStringExtra("sn")
        if (TextUtils.isEmpty(deviceId20)) {
            ToastUtil.showShortWithContext(this, "未获取到设备ID")
            /**
             * 未获取到设备ID
             * */
            EventReporter2.reportGetHostData(-1, "obtainHostData, bundle is null")
        }
        Log.e(TAG, "obtainHostData: deviceId = <$deviceId20> deviceSn=${deviceSn}")
    }

    open fun initView() {
        // The subclass layout must contain both ids, or these casts fail at first use.
        rlHomeContainer = findViewById(R.id.rl_home_container)
        errorView = findViewById(R.id.error_view)
    }

    private fun observeNetworkState() {
        // Lifecycle-bound, so updates stop when this activity is destroyed.
        NetworkLiveData.getInstance(this).observe(this, this)
    }

    /**
     * Called on both no-network paths, from startAuth and from the -1 error code.
     */
    abstract fun reloadData()
    open fun onDelayedRefresh() {

    }

    open fun initData() {
        // Overrides must call super, or the view model stops receiving this activity's lifecycle
        // events.
        lifecycle.addObserver(accountViewModel)
    }

    /**
     * 切换 错误页面显示
     */
    open fun switchContentVisibility(errorVisible: Boolean) {
        // Exactly one of the two views is visible after each call.
        if (errorVisible) {
            errorView.visibility = View.VISIBLE
            rlHomeContainer.visibility = View.GONE
        } else {
            errorView.visibility = View.GONE
            rlHomeContainer.visibility = View.VISIBLE
        }
    }

    fun showUpdateAppDialog() {
        // The dialog cannot be cancelled. Confirm opens a settings activity named from the package
        // name plus ".mine.SettingsActivity", and both buttons then close every activity.
        val dialog = OpenpermissionDialog(this).apply {
            setDialogTitle(resources.getString(R.string.update_tip))
            setCancelable(false)
            setDesc(resources.getString(R.string.plz_update_app))
            setOkButton(resources.getString(R.string.go_update))
            setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
                override fun onConfirm() {
                    val intent = Intent()
                    intent.component =
                        ComponentName(
                            VelravikApplication.get().packageName,
                            VelravikApplication.get().packageName + ".mine.SettingsActivity"
                        )
                    startActivity(intent)
                    dismiss()
                    Log.d(getActivityTag(this@BaseAuthActivity), "showUpdateAppDialog ensure erro !")
                    Log.d(getActivityTag(this@BaseAuthActivity), "showUpdateAppDialog ensure erro !")
                    ActivityStack2.clearAll()
                }

                override fun cancel() {
                    dismiss()
                    Log.d(getActivityTag(this@BaseAuthActivity), "showUpdateAppDialog cancel erro !")
                    Log.d(getActivityTag(this@BaseAuthActivity), "showUpdateAppDialog cancel erro !")
                    ActivityStack2.clearAll()
                }
            })
        }
        showDialogSafe(dialog)
    }

    open fun syncData2(deviceAccount: Int = 3, isInit: Boolean = true) {
        // Elapsed milliseconds since LOAD_TIME_TAG, reported under "owner" or "family".
        val pecker = System.currentTimeMillis() - DataApplication.LOAD_TIME_TAG
        if (isInit) {
            EventReporter2.reportPluginAuth("owner", pecker)
        } else {
            EventReporter2.reportPluginAuth("family", pecker)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume: authHwStates = <$authHwStates>")
        // The 1 to 2 transition makes this retry fire only once per -2011 error.
        if (1 == authHwStates) {
            authHwStates = 2
            startAuth(1)
        }
    }
}
