/*
 * Shows a help page for a device inside the web container inherited from NewH5WebBuildActivity,
 * choosing its address by a resource type. The companion puts page, device id, series and resource
 * type into the launching Intent. initView turns that type into a concrete value, and initData
 * builds the client info that is sent as query parameters. requestAppUrl then loads a cached link
 * or asks AppResourceUrlManager for one, and either way the address ends in loadUrlWithParams.
 */
package com.garviza.common.activity.web

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import com.garviza.common.R
import com.garviza.common.activity.web.beans.ClientInfoEntityNew
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppInstallUtils
import com.lanlevio.adapter.lemon.AppResourceUrlManager
import com.lanlevio.adapter.lemon.AppHelper
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.MetaDataUtil

class LinkDescriptionH5Activity : NewH5WebBuildActivity() {

    companion object {

        /**
         *  Opens the Link Description page, for example:
         *
         * ```
         * LinkDescriptionH5Activity.startActivity(this,
         *   page = LinkDescriptionH5Activity.Page.CONNECTION_HELP.value,
         *   deviceId = "deviceId",
         *   series = "doorbell"
         * )
         *```
         * A resourceType of -1 lets the page pick it from the series.
         */
        @JvmStatic
        fun startActivity(
            context: Activity,
            page: String,
            deviceId: String,
            series: String = "ipc",
            resourceType: Int = -1
        ) {
            // The extra keys written here must match the ones read back by initView, doorbellLazy
            // and loadUrlWithParams.
            val intent = Intent(context, LinkDescriptionH5Activity::class.java).apply {
                putExtra("page", page)
                putExtra("deviceId", deviceId)
                putExtra("series", series)
                putExtra("resourceType", resourceType)
            }
            context.startActivity(intent)
        }

    }

    /**
     * Page Type
     */
    enum class Page(val value: String) {
        CONNECTION_HELP("connectionHelp"),
        OFFLINE_HELP("offlineHelp")
    }

    /**
     * The default 9 is overwritten in initView, which the base onCreate runs before requestAppUrl
     * reads this field.
     */
    private var resourceType: Int = 9

    /**
     * Read once from the launching Intent. A missing series gives false, so the type falls back to
     * 9.
     */
    private val doorbellLazy by lazy {
        intent.getStringExtra("series") == "doorbell"
    }

    private fun isDoorbell(): Boolean {
        return doorbellLazy
    }

    /**
     * Replaces the base initView without calling it, so the title bar setup is repeated here
     * before the resource type is resolved.
     */
    override fun initView() {
        binding.setShowMenu(false)
        binding.titlebar.apply {
            rightIcon.visibility = View.INVISIBLE
            rightIcon.setImageResource(R.drawable.icon_more_black)
        }
        // -1 means no type was given: choose it from the device series
        var type = intent.getIntExtra("resourceType", -1)
        if (type == -1) {
            // Example: series doorbell with the default resourceType gives 15, and series ipc
            // gives 9. An explicit type such as 15 passed to startActivity is kept as given.
            type = if (isDoorbell()) {
                15
            } else {
                9
            }
        }
        resourceType = type
    }

    /**
     * Builds the same fields as the base initData after calling it, so this result replaces the
     * base one. The only difference is the second constructor argument, which is 2 here instead of
     * 0.
     */
    override fun initData() {
        super.initData()
        val clientId = MetaDataUtil.getClientId(this)
        val appVersion = AppHelper.getBuildConfig().bcVersionCode
        val language = LanguageUtil.getSystemLanguage(this)
        // Night mode yes gives dark. Night mode no or an undefined mode gives light.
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
            2,
            appVersion,
            language,
            deviceId,
            theme,
            token,
            alipay,
            wechat
        )
    }

    /**
     * Does not use appType, the hostUrl extra or the service cache used by the base. A non-empty
     * cached link for this deviceId and resourceType is loaded at once, with no request.
     */
    override fun requestAppUrl(clientId: String, appType: Int) {
        val localUrl = AppResourceUrlManager.getCacheLinkUrl(deviceId, resourceType)
        if (!localUrl.isNullOrEmpty()) {
            loadUrlWithParams(localUrl)
        } else {
            // The lambda receives the address and switches to the main thread before touching the
            // WebView. The subscribe handlers only log success or error.
            val dis = AppResourceUrlManager.getAppResourceUrl(deviceId, clientId, resourceType) {
                runOnUiThread {
                    loadUrlWithParams(it)
                }
            }
                .subscribe(
                    {
                        Log.d(TAG, "getAppResourceUrl on success")
                    }, {
                        Log.d(TAG, "getAppResourceUrl on error", it)
                    }
                )
            // Registered through addDisposed rather than appUrlDisposable, so the dispose call in
            // the base onDestroy does not reach this subscription.
            addDisposed(dis)
        }
    }

    /**
     * Expects a url without its own query string, since it starts one with '?'. Unlike
     * loadBaseUrl, it sends page but no device, install or nps parameters, stores the result in
     * url and then calls loadInitialUrl.
     */
    private fun loadUrlWithParams(url: String) {
        val sb = StringBuilder(url)
        sb.append("?client=").append(clientInfoEntityNew.clientId)
        sb.append("&os=").append(clientInfoEntityNew.os)
        sb.append("&ver=").append(clientInfoEntityNew.appVersionCode)
        sb.append("&lang=").append(clientInfoEntityNew.language)
        sb.append("&theme=").append(clientInfoEntityNew.theme)
        sb.append("&page=").append(intent.getStringExtra("page"))
        sb.append("&t1=").append(clientInfoEntityNew.token)

        this.url = sb.toString()
        // the user token is masked in the log
        Log.i(TAG, "requestUrl=" + sb.toString().replace("&t1=${clientInfoEntityNew.token}", "&t1=***"))
        loadInitialUrl(webView)
    }
}
