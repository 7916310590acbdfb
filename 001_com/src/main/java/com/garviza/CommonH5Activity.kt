/*
 * Shows a web page in an in-app WebView, with a title bar, a progress bar and a set of cookies the
 * page can read. Callers build the launch Intent with getStartIntent, which merges their cookies
 * with defaults and stores them as two parallel string arrays. onCreate reads those arrays back,
 * writes them into the CookieManager, and then loads the URL. initWebSetting sets up the WebView
 * and its clients before any load, and subclasses can override it or getJsInterface to change the
 * script bridge.
 */
package com.garviza

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.garviza.app.AppHelper
import com.garviza.foundation.logger.Log
import com.garviza.kotlin.TAG
import com.garviza.smarthome.R
import com.velravik.cloud.ui.widget.ProgressBarDeterminate
import com.velravik.sdk.dns.host.DnsManager
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.video.base.context.BaseActivity

import java.net.URL

open class CommonH5Activity : BaseActivity() {

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"
        private const val KEY_COOKIES_KEY = "cookies_key"
        private const val KEY_COOKIES_VALUE = "cookies_value"

        /**
         * Caller cookies take priority, because each default (language, os, token, host address,
         * client id) is added only when its key is absent. For example, passing "os" -> "2" keeps
         * "2". The map is copied first, so the caller's map is never modified.
         */
        @JvmStatic
        fun <T : CommonH5Activity> getStartIntent(context: Context, title: String?, url: String,
                                                  cookies: Map<String, String>? = null, clazz: Class<T>
        ): Intent {
            val intent = Intent()
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_URL, url)

            val copyCookies = HashMap<String, String>()
            if (cookies != null) {
                copyCookies.putAll(cookies)
            }
            if (!copyCookies.containsKey("language")) {
                copyCookies["language"] = getSystemLanguage(context)
            }
            if (!copyCookies.containsKey("os")) {
                copyCookies["os"] = "1"
            }

            if (!copyCookies.containsKey("token")) {
                copyCookies["token"] = UserCache.getCache().user.token
                Log.d(intent.TAG, "getStartIntent token added")
            }
            if (!copyCookies.containsKey("udh_host_addr")) {
                copyCookies["udh_host_addr"] = DnsManager.getInstance().velravikHostAddr
            }
            if (!copyCookies.containsKey("client_id")) {
                copyCookies["client_id"] = AppHelper.getHostBuildConfig().bcClientId
            }
            // Keys and values are read from the same unchanged HashMap, so index i of each array
            // belongs to the same entry. setCookie relies on this pairing.
            intent.putExtra(KEY_COOKIES_KEY, copyCookies.keys.toTypedArray())
            intent.putExtra(KEY_COOKIES_VALUE, copyCookies.values.toTypedArray())
            // The explicit component targets clazz, so subclasses of this activity can be started
            // with the same extras.
            intent.component = ComponentName(context, clazz)
            return intent
        }

        /**
         * Only the locale's language matters, plus the country for Chinese. For example, ja_JP and
         * ja_US both give "JA-JP", zh_CN gives "ZH-CN", zh_TW and zh_HK give "ZH-TW", and an
         * unlisted language such as "pt" falls back to "EN-US".
         */
        private fun getSystemLanguage(context: Context): String {
            val locale = context.resources.configuration.locale
            val language = locale.language
            val country = locale.country
            return when {
                language.equals("ja", true) -> "JA-JP"
                language.equals("en", true) -> "EN-US"
                language.equals("ko", true) -> "KO-KR"
                language.equals("fr", true) -> "FR-FR"
                language.equals("es", true) -> "ES-ES"
                language.equals("it", true) -> "IT-IT"
                language.equals("ru", true) -> "RU-RU"
                language.equals("pl", true) -> "PL-PL"
                language.equals("de", true) -> "DE-DE"
                language.equals("cs", true) -> "CS-CS"
                language.equals("zh", true) ->
                    if (country.equals("CN", true)) {
                        "ZH-CN"
                    } else {
                        "ZH-TW"
                    }
                else -> "EN-US"
            }
        }
    }

    /**
     * When no title extra is passed this stays null, and the title bar then follows the page's own
     * title through onReceivedTitle.
     */
    private var mTitle: String? = null
    private var mUrl: String? = null

    private lateinit var mWebView: WebView
    private lateinit var mProgressBar: ProgressBarDeterminate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_h5)

        mWebView = findViewById(R.id.webview)
        // This runs before mProgressBar is assigned, which works because the clients touch the
        // progress bar only from callbacks that fire after loadUrl later in onCreate.
        initWebSetting()
        mProgressBar = findViewById(R.id.web_add_loading_progress)

        // The title-bar back arrow steps back through the page history first and leaves the screen
        // only when there is none.
        findViewById<View>(R.id.img_titlebar_left).setOnClickListener {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                onBackPressed()
            }
        }
        mTitle = intent.getStringExtra(KEY_TITLE)
        mTitle?.let {
            findViewById<TextView>(R.id.tv_titlebar_title).text = it
        }


        mUrl = intent.getStringExtra(KEY_URL)
        mUrl?.let {
            // Cookies are applied only when both arrays exist and have equal length; otherwise the
            // page loads without them.
            val keys = intent.getStringArrayExtra(KEY_COOKIES_KEY)
            val values = intent.getStringArrayExtra(KEY_COOKIES_VALUE)
            if (null != keys && null != values && keys.size == values.size) {
                setCookie(keys, values)
            }
            mWebView.loadUrl(it)
        } ?: run {
            // Without a URL there is nothing to show, so the screen closes.
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView.destroy()
    }

    protected open fun initWebSetting() {
        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // LOAD_NO_CACHE makes every load come from the network instead of cached copies.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from Lollipop on, so older devices skip it.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webSettings.allowFileAccess = false  //设置是否可以访问本地文件, 默认可以

        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The page title is used only when the caller gave no explicit title.
                if (null == mTitle) {
                    title?.let {
                        findViewById<TextView>(R.id.tv_titlebar_title).text = it
                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                mProgressBar.setProgress(newProgress)
            }
        }

        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?,
                                                  request: WebResourceRequest?): Boolean {
                // Returning false lets the WebView load every navigated link itself, so navigation
                // stays inside this screen.
                return false
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?,
                                         error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?,
                                             errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mProgressBar.visibility = View.GONE
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?,
                                            error: SslError?) {
                // Any certificate error cancels the load instead of proceeding.
                handler?.cancel()
            }
        }

        // The hardware back key goes back in page history on key down. When there is no history it
        // returns false, so the activity handles back as usual.
        mWebView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack() // goBack()表示返回webView的上一页面
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }

        // A null from getJsInterface registers no bridge; otherwise page scripts reach the object
        // under the name JavaScriptClass.
        getJsInterface()?.let {
            mWebView.addJavascriptInterface(it, "JavaScriptClass")
        }
    }

    /**
     * Clears session cookies, writes each key=value pair for the chosen cookie URL, and flushes so
     * the cookies are persisted.
     */
    private fun setCookie(keys: Array<String>, values: Array<String>) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookies { }

        var domain = mUrl
        val toUnbind = intent.getBooleanExtra("to_unbind", false)
        if (toUnbind) {
            domain = try {
                val url = URL(mUrl)
                url.host
            } catch (e: Exception) {
                e.printStackTrace()
                "g.cloud.example"
            }
        }

        // Each pair becomes one cookie string such as "os=1", because setCookie accepts a single
        // cookie per call.
        for (i in keys.indices) {
            val cookie = keys[i] + "=" + values[i]
            cookieManager.setCookie(domain, cookie)
        }
        Log.d(TAG, "url = $mUrl")
        // Only whether any cookie exists for the domain is logged, not the cookie values.
        Log.d(TAG, "cookieManager cookie set: ${cookieManager.getCookie(domain) != null}")
        cookieManager.flush()
    }

    /**
     * Subclasses can return their own bridge object, or null to expose none.
     */
    protected open fun getJsInterface(): Any? = JavaScriptClass(this)

    open class JavaScriptClass(val context: Context) {
        @JavascriptInterface
        fun callPhone(phone: String) {
            // 调用系统拨打电话
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL opens the dialer with the number filled in, and the user still has to
            // place the call. The number is inserted as given, so an empty string opens an empty
            // dialer.
            intent.data = Uri.parse("tel:$phone")
            context.startActivity(intent)
        }
    }
}
