/*
 * Base activity that builds a web address for a device, adds client details as query parameters
 * and loads it into the inherited WebView, or shows an error view when offline or when no address
 * is found. onCreate runs initView, then either showNetworkError or requestAppUrl. initData must
 * already have filled clientInfoEntityNew, because requestAppUrl and loadBaseUrl read that
 * lateinit field. requestAppUrl prefers an intent hostUrl, then a cached service address, then a
 * remote lookup, and each successful path ends in loadBaseUrl. onNewIntent later passes a
 * questionnaire status to the loaded page through JavaScript.
 */
package com.garviza.common.activity.web

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.web.beans.ClientInfoEntityNew
import com.garviza.common.view.DeviceInitErrorView
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.AppInstallUtils
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.PayWebServerCache
import com.velravik.sdk.netstate.util.NetStateBaseUtil
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.service.v5.ClientService
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.MetaDataUtil
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Locale

open class NewH5WebBuildActivity : H5WebViewActivity() {

    /**
     * Set in initData. Reading it before then throws, because it is lateinit.
     */
    lateinit var clientInfoEntityNew: ClientInfoEntityNew
    val lightTheme = "light"
    val darkTheme = "dark"
    /**
     * Holds only the remote lookup started by requestAppUrl, so onDestroy can cancel it.
     */
    private var appUrlDisposable: Disposable? = null

    /**
     * appType is only passed on to the remote call, and onCreate supplies the app version code for
     * it.
     */
    open fun requestAppUrl(clientId: String, appType: Int) {
        val hostUrl = intent.getStringExtra("hostUrl")
        Log.d(TAG, "requestUrl hostUrl $hostUrl")
        if (hostUrl != null) {
            loadBaseUrl(hostUrl)
            return
        }
        // A cached address for this deviceId skips the network request.
        if (PayWebServerCache.getInstance().getServiceUrl(deviceId) != null) {
            loadBaseUrl(PayWebServerCache.getInstance().getServiceUrl(deviceId))
        } else {
            val locale = Locale.getDefault()
            var language = locale.language
            val country = locale.country
            // Both subscribeOn and observeOn use the io scheduler, so every UI change in the
            // handlers is wrapped in runOnUiThread.
            appUrlDisposable = ClientService.getService()
                .getAppResourceUrl(0x3E9, appType, clientId, 2, country, language)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        Log.d(TAG, "getAppResourceUrl result=" + it.appUrlResources.size)
                        val urlResources = it.appUrlResources
                        // Only the first resource with resource_type 7 is used. An empty list or
                        // no match shows the network error view.
                        val service =
                            urlResources.firstOrNull { res -> res.resource_type == 7 }
                        if (null != service) {
                            runOnUiThread {
                                loadBaseUrl(service.resource_url)
                            }
                        } else {
                            Log.e(TAG, "get new cloud service null")
                            runOnUiThread { showNetworkError() }
                        }
                    }, {
                        Log.e(TAG, "getAppResourceUrl error", it)
                        runOnUiThread { showNetworkError() }
                    }, { Log.d(TAG, "getAppResourceUrl on completed") }
                )
        }
    }

    /**
     * Each call adds a new error view that fills the container, since -1 is MATCH_PARENT for both
     * width and height.
     */
    fun showNetworkError() {
        val networkErrorView = DeviceInitErrorView(this)
        networkErrorView.hideActions()
        networkErrorView.showError(R.string.network_none, 0, false)
        webContainer.addView(networkErrorView, LinearLayout.LayoutParams(-1, -1))
        binding.titlebar.titleTextview.setText(R.string.web_open_failed)
    }

    /**
     * Gathers client id, version code, language, theme, token and the two install flags (1
     * installed, 0 not) into clientInfoEntityNew, which every later query string reads.
     */
    override fun initData() {
        super.initData()
        val clientId = MetaDataUtil.getClientId(this)
        val appVersion = AppHelper.getBuildConfig().bcVersionCode
        var language = LanguageUtil.getSystemLanguage(this)
        val theme = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> darkTheme
            Configuration.UI_MODE_NIGHT_NO -> lightTheme
            else -> lightTheme
        }
        val token = UserCache.getCache().user.token
        val wechat = if (AppInstallUtils.isWeChatInstalled(this)) 1 else 0
        val alipay = if (AppInstallUtils.isAlipayInstalled(this)) 1 else 0

        clientInfoEntityNew = ClientInfoEntityNew(
            clientId,
            0,
            appVersion,
            language,
            deviceId,
            theme,
            token,
            alipay,
            wechat
        )
    }

    open fun initView() {
        binding.setShowMenu(false)
        binding.titlebar.apply {
            rightIcon.visibility = View.INVISIBLE
            rightIcon.setImageResource(R.drawable.icon_more_black)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before requestAppUrl, so values a subclass sets in initView, such as a resource
        // type, are ready for the request.
        initView()
        if (isOffline()) {
            showNetworkError()
        } else {
            requestAppUrl(clientInfoEntityNew.clientId, clientInfoEntityNew.appVersionCode)
        }
    }

    override fun onDestroy() {
        appUrlDisposable?.dispose()
        super.onDestroy()
        // Comparing simple names means only a plain NewH5WebBuildActivity posts
        // updateCloudServiceInfo, and subclasses skip it.
        if (NewH5WebBuildActivity::class.java.simpleName == this::class.java.simpleName) {
            EventBus.getDefault().post("updateCloudServiceInfo")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d(TAG, "onNewIntent ")
        intent?.let {
            // Only intents flagged formNps trigger this. The stored answers are looked up by a key
            // that ends with the SHA-256 hex of the device id.
            if (intent.getBooleanExtra("formNps", false)) {
                val answers = AnalyticsTracker.getPrefString(
                    "SP_CLOUD_SERVICE_ACTIVITIES",
                    "NPS_QUESTIONNAIRE_QUESTIONS_ANSWER_${DeviceKeyFactory.sha256Hex(clientInfoEntityNew.deviceId)}",
                    ""
                )
                Log.d(TAG, "onNewIntent reportNPS answers $answers")
                // No stored answers sends 'true' to the page's fillOutStat, and any stored answers
                // send 'false'.
                if (answers.isEmpty()) {
                    webView.loadUrl("javascript:fillOutStat('true')")
                } else {
                    webView.loadUrl("javascript:fillOutStat('false')")
                }
            }
        }
    }

    /**
     * Appends parameters in a fixed order to url, which must not already contain a query, since
     * '?' is added. extraParams is appended unchanged, so it needs its own leading '&'.
     */
    fun loadBaseUrl(url: String) {
        val extraParams = intent.getStringExtra("extraParams") ?: ""
        val sb = StringBuilder(url)
        sb.append("?client=").append(clientInfoEntityNew.clientId)
        sb.append("&os=").append(clientInfoEntityNew.os)
        sb.append("&ver=").append(clientInfoEntityNew.appVersionCode)
        sb.append("&lang=").append(clientInfoEntityNew.language)
        sb.append("&theme=").append(clientInfoEntityNew.theme)
        sb.append("&dev=").append(clientInfoEntityNew.deviceId)
        sb.append("&t1=").append(clientInfoEntityNew.token)
        sb.append("&ali=").append(clientInfoEntityNew.isAlipayInstall)
        sb.append("&wx=").append(clientInfoEntityNew.isWeChatInstall)
        // nps is true if the intent carries hasNps or CloudServiceUtil reports data for this
        // device.
        sb.append("&nps=").append(intent.getBooleanExtra("hasNps", false) || CloudServiceUtil.hasNpsData(clientInfoEntityNew.deviceId))
        val freeServiceId = intent.getStringExtra("freeServiceId")
        // Example: a null or empty freeServiceId adds nothing, while abc adds &free=abc. Likewise,
        // ai adds &ai=1 only when the extra is exactly 1.
        sb.append(if (TextUtils.isEmpty(freeServiceId)) "" else "&free=$freeServiceId")
        sb.append(extraParams)
        sb.append(if (intent.getIntExtra("ai", 0) == 1) "&ai=1" else "")
        // wxappid is appended only when the application returns a non-empty value.
        if (!TextUtils.isEmpty(VelravikApplication.get().getWxAppid())) {
            sb.append("&wxappid=${VelravikApplication.get().getWxAppid()}")
        }
        this.url = sb.toString()
        // the user token is masked in the log
        Log.i(TAG, "requestUrl=" + sb.toString().replace("&t1=${clientInfoEntityNew.token}", "&t1=***"))
        loadInitialUrl(webView)
    }

    fun isOffline(): Boolean {
        return !NetStateBaseUtil.isConnected()
    }
}
