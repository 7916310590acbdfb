/*
 * Hosts a single web page in a WebView with a title bar, a load progress bar and an optional
 * JavaScript bridge. A caller builds the launch Intent with createStartIntent, which packs the
 * title, the url and a set of cookies as parallel key and value arrays, filling in default
 * cookies. onCreate reads these extras, writes the cookies into the shared CookieManager through
 * syncCookies and then loads the url; it finishes at once when no url was given. setupWebView must
 * run after the WebView is found and before loading, since it installs the clients that drive the
 * progress bar and title. Subclasses can override setupWebView or createJsBridge to change or drop
 * the bridge.
 */
package com.garviza.app.ui.adddevice

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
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

import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.PlatformDns
import com.lanlevio.adapter.lemon.getSimpleClassName
import com.velravik.cloud.ui.widget.ProgressBarDeterminate
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.utils.LanguageUtil

import java.net.URL

open class CommonH5Activity : BaseAppActivity() {

    /**
     * Set from the url extra in onCreate and read by syncCookies to choose the cookie domain, so
     * it must be assigned before that call.
     */
    protected var url: String? = null
    private lateinit var progressBar: ProgressBarDeterminate
    private lateinit var webView: WebView
    /**
     * Title from the launch Intent; when it is non-null it takes precedence, and page titles
     * reported by the WebView are ignored.
     */
    private var title: String? = null

    /**
     * Exposed to page scripts under the name JavaScriptClass; callPhone opens the dialer with the
     * number prefilled rather than placing the call.
     */
    internal open class JsBridge(val context: Context) {
        @JavascriptInterface
        fun callPhone(phone: String) {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phone")
            intent.data = data
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun setupWebView() {
        // Pages run with JavaScript and DOM storage but are always fetched fresh from the network,
        // may not mix HTTP content into HTTPS pages, and cannot read local files.
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            allowFileAccess = false
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The page title fills the title bar only when the launch Intent supplied none.
                if (this@CommonH5Activity.title == null && title != null) {
                    findViewById<TextView>(R.id.title_bar_title).text = title
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar
                    .setProgress(newProgress)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView itself load every link inside this activity.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

            // The progress bar is shown for each new page load and hidden once that load finishes.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar
                    .visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar
                    .visibility = View.VISIBLE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, error: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, error)
            }

            // Any certificate error aborts the load instead of proceeding.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }
        }

        // The back key first walks the WebView history; only when there is no history left does
        // returning false let the activity handle it.
        webView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack()
                    return@setOnKeyListener true
                }
            }
            false
        }

        // An override that returns null means no script interface is added.
        val jsBridge = createJsBridge()
        if (jsBridge != null) {
            webView.addJavascriptInterface(jsBridge, "JavaScriptClass")
        }
    }

    open fun createJsBridge() : Any? {
        return JsBridge(this@CommonH5Activity)
    }

    /**
     * Clears existing session cookies, then stores each key=value pair taken from the same index
     * of the two arrays. The arrays must have equal length: onCreate checks this, and a shorter
     * value array would throw. Cookies normally go on the full url, or on its host when to_unbind
     * is set, with a fixed fallback host if the url cannot be parsed.
     */
    fun syncCookies(cookiesKey: Array<String>, cookiesValue: Array<String>) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookies { }
        val intent = getIntent()
        // When unbinding, cookies are set on the page's host instead of the full url
        val host = if (intent.getBooleanExtra("to_unbind", false)) {
            try {
                URL(url).host
            } catch (e: Exception) {
                e.printStackTrace()
                "g.cloud.example"
            }
        } else {
            url
        }
        for (i in cookiesKey.indices) {
            cookieManager.setCookie(host,"${cookiesKey[i]}=${cookiesValue[i]}")
        }
        Log.d(TAG, "url = $url")
        Log.d(TAG, "cookieManager cookie keys ${cookiesKey.joinToString()}")
        // Writes the cookie store out to persistent storage.
        cookieManager.flush()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_common_h5)
        webView = findViewById(R.id.webview)
        // progressBar is assigned only after this call; the WebView callbacks that touch it fire
        // only once loadUrl runs later in onCreate.
        setupWebView()
        progressBar = findViewById(R.id.web_add_loading_progress)

        val leftNavigationMenu = findViewById<View>(R.id.title_bar_left_menu_icon)
        // The title-bar back icon mirrors the back key: it steps back through page history and
        // leaves the activity only from the first page.
        leftNavigationMenu.setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                onBackPressed()
            }
        }

        val title = intent.getStringExtra("title")

        this.title = title

        this.title?.let {
            val titleTextView = findViewById<TextView>(R.id.title_bar_title)
            titleTextView.text = it
        }

        val url = intent.getStringExtra("url")
        this.url = url
        if (url != null) {
            val cookiesKey = intent.getStringArrayExtra("cookies_key")
            val cookiesValue = intent.getStringArrayExtra("cookies_value")

            // Cookies are applied only when both arrays exist and have equal length; otherwise the
            // page loads without them.
            if (cookiesKey != null && cookiesValue != null && cookiesKey.size == cookiesValue.size) {
                syncCookies(cookiesKey, cookiesValue)
            }
            webView.loadUrl(url)
        } else {
            // Without a url there is nothing to show, so the activity closes.
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView along with the activity to release its resources.
        webView.destroy()
    }

    companion object {

        /**
         * Cookies supplied by the caller win; language, os, token, udh_host_addr and client_id are
         * filled in only for keys the caller left out. For example, a map holding only token
         * yields five cookies, with the caller's token kept. Keys and values are read from the
         * same HashMap, so their array positions line up for syncCookies. The component is set to
         * clazz, so subclasses launch the same way.
         */
        @JvmStatic
        fun <T : CommonH5Activity> createStartIntent(
            context: Context,
            title: String?,
            url: String,
            cookie: Map<String, String>? = null,
            clazz: Class<T>) : Intent {
            val intent = Intent()
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            val cookies = HashMap<String, String>()
            cookie?.also { cookies.putAll(it) }
            if (!cookies.containsKey("language")) {
                cookies["language"] = LanguageUtil.getSystemLanguage(context)
            }
            if (!cookies.containsKey("os")) {
                cookies["os"] = "1"
            }
            if (!cookies.containsKey("token")) {
                cookies["token"] = UserCache.getCache().getUser().token
                Log.d(intent.getSimpleClassName(), "getStartIntent token present = ${!cookies["token"].isNullOrEmpty()}")
            }
            if (!cookies.containsKey("udh_host_addr")) {
                cookies["udh_host_addr"] = PlatformDns.getRealHost("video-cms.vendor.example")
            }
            if (!cookies.containsKey("client_id")) {
                cookies["client_id"] = AppHelper.getBuildConfig().getBCClientId()
            }
            intent.putExtra("cookies_key", cookies.keys.toTypedArray())
            intent.putExtra("cookies_value", cookies.values.toTypedArray())
            intent.component = ComponentName(context, clazz)
            return intent
        }
    }

}
