/*
 * Shows a web page inside a WebView with a title bar and a progress bar, opened through an intent
 * built by getStartIntent. That helper packs the title, the URL and a cookie map into extras,
 * adding "language" and "os" entries when the caller gave none, and splits the map into two
 * parallel string arrays. onCreate reads these back, writes the cookies for the page URL and only
 * then loads it, finishing at once when no URL was passed. Subclasses can change the WebView setup
 * or expose a JavaScript object by overriding initWebSetting and getJsInterface.
 */
package com.garviza

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.db001.R
import com.velravik.cloud.ui.widget.ProgressBarDeterminate
import com.belvilix.base.context.DoorBellBaseActivity

open class CommonH5Activity : DoorBellBaseActivity() {
    private var mUrl: String? = null
    private var mTitle: String? = null
    private lateinit var mWebView: WebView
    private lateinit var mProgressBar: ProgressBarDeterminate
    companion object {
        /**
         * Builds an explicit intent for clazz; caller cookies are copied into a new map, so the
         * defaults added below never touch the caller's map, and a caller-supplied "language" or
         * "os" value is kept over the default.
         */
        @JvmStatic
        fun <T: CommonH5Activity> getStartIntent(context: Context, title: String?, url: String, cookies: Map<String, String>? = null, clazz: Class<T>): Intent {
            val intent = Intent()
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            val cookieMap = HashMap<String, String>()
            if (cookies != null) {
                cookieMap.putAll(cookies)
            }
            if (!cookieMap.containsKey("language")) {
                cookieMap["language"] = getSystemLanguage(context)
            }
            if (!cookieMap.containsKey("os")) {
                cookieMap["os"] = "1"
            }
            // Keys and values come from the same unmodified map, so index i of each array belongs
            // to the same cookie; onCreate depends on this pairing.
            intent.putExtra("cookies_key", cookieMap.keys.toTypedArray())
            intent.putExtra("cookies_value", cookieMap.values.toTypedArray())
            intent.component = ComponentName(context, clazz)
            return intent
        }

        /**
         * Only the language code is compared, ignoring case, except for zh, where country CN gives
         * ZH-CN and any other country gives ZH-TW; for example de_AT gives DE-DE, and an unlisted
         * language such as nl falls back to EN-US.
         */
        private fun getSystemLanguage(context: Context): String {
            val locale = context.resources.configuration.locale
            val language = locale.language
            val country = locale.country

            return when {
                language.equals("ja", ignoreCase = true) -> "JA-JP"
                language.equals("en", ignoreCase = true) -> "EN-US"
                language.equals("ko", ignoreCase = true) -> "KO-KR"
                language.equals("fr", ignoreCase = true) -> "FR-FR"
                language.equals("es", ignoreCase = true) -> "ES-ES"
                language.equals("it", ignoreCase = true) -> "IT-IT"
                language.equals("ru", ignoreCase = true) -> "RU-RU"
                language.equals("pl", ignoreCase = true) -> "PL-PL"
                language.equals("de", ignoreCase = true) -> "DE-DE"
                language.equals("cs", ignoreCase = true) -> "CS-CS"
                language.equals("zh", ignoreCase = true) -> if (country.equals("CN", ignoreCase = true)) "ZH-CN" else "ZH-TW"
                else -> "EN-US"
            }
        }
    }

    /**
     * initWebSetting runs before mProgressBar is assigned; this works only because the clients it
     * installs read mProgressBar in loading callbacks, which fire after loadUrl at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_h5)
        mWebView = findViewById(R.id.webview)
        initWebSetting()
        mProgressBar = findViewById(R.id.web_add_loading_progress)
        findViewById<View>(R.id.img_titlebar_left).setOnClickListener { onBackPressed() }

        val title = intent.getStringExtra("title")
        // mTitle stays null when no title extra was given, which lets onReceivedTitle fill the bar
        // with the page's own title.
        mTitle = title
        if (title != null) {
            findViewById<TextView>(R.id.tv_titlebar_title).text = title
        }

        val url = intent.getStringExtra("url")
        mUrl = url
        // Without a URL there is nothing to show, so the activity finishes before any cookie is
        // written or anything is loaded.
        if (url == null) {
            finishAfterTransition()
            return
        }

        val cookieKeys = intent.getStringArrayExtra("cookies_key")
        val cookieValues = intent.getStringArrayExtra("cookies_value")
        // Cookies are written only when both arrays exist and have equal length; a mismatched pair
        // is skipped entirely rather than partly applied.
        if (cookieKeys != null && cookieValues != null && cookieKeys.size == cookieValues.size) {
            setCookie(cookieKeys, cookieValues)
        }
        // Loading starts only after setCookie has run, so the cookies have been written for this
        // URL before the first request.
        mWebView.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView.destroy()
    }

    /**
     * An override that skips super also loses the title, progress and SSL handling and the
     * JavaScript object set up here; JavaScript and DOM storage are on, caching and file access
     * are off, and from Lollipop on, HTTP content inside an HTTPS page is blocked.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected open fun initWebSetting() {
        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE // 不用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webSettings.allowFileAccess = false

        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A title from the intent takes precedence; the page title is shown only when
                // mTitle is null.
                if (mTitle == null && title != null) {
                    findViewById<TextView>(R.id.tv_titlebar_title).text = title
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                mProgressBar.progress = newProgress
            }
        }

        mWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.d("wyj", "${this@CommonH5Activity.javaClass.simpleName} onReceivedError $request $error")
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                Log.d("wyj", "${this@CommonH5Activity.javaClass.simpleName} onReceivedHttpError $request $errorResponse")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d("wyj", "${this@CommonH5Activity.javaClass.simpleName} onPageStarted $url")
                // The bar is shown at every page start and hidden at every finish, so it is
                // visible only while a page loads.
                mProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.d("wyj", "${this@CommonH5Activity.javaClass.simpleName} onPageFinished $url")
                mProgressBar.visibility = View.GONE
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error cancels the load instead of proceeding.
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning false lets the WebView follow every link and redirect itself, inside
                // this activity.
                return false
            }
        }

        // An object is registered as JavaScriptClass only when a subclass returns one; the base
        // getJsInterface returns null, so by default pages get no such object.
        getJsInterface()?.let {
            mWebView.addJavascriptInterface(it, "JavaScriptClass")
        }
    }

    /**
     * Requests removal of existing session cookies, writes each key=value pair as a cookie for
     * mUrl by pairing the arrays by index, then flushes so the cookies are persisted; the removal
     * callback does nothing.
     */
    private fun setCookie(cookieKeys: Array<String>, cookieValues: Array<String>) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookies {

        }
        for (index in cookieKeys.indices) {
            cookieManager.setCookie(mUrl, "${cookieKeys[index]}=${cookieValues[index]}")
        }
        cookieManager.flush()
    }

    protected open fun getJsInterface(): Any? {
        return null
    }
}
