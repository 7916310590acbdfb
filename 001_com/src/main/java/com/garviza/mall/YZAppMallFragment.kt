/*
 * Hosts a Youzan mall browser inside an app fragment. onCreateView wires the browser's events and
 * loads either the override URL or the constructor URL. An auth event logs the cached app user
 * into the Youzan SDK and syncs the returned token into the browser. A share event downloads the
 * goods image on an IO thread and sends a WeChat web-page share from the main thread. A chooser
 * event launches an activity and hands its result back to the browser with the stored request
 * code. The public navigation methods only act once onCreateView has found the browser.
 */
package com.garviza.mall

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import com.garviza.app.base.BaseAppFragment
import com.garviza.foundation.logger.Log
import com.garviza.smarthome.R
import com.lanlevio.adapter.lemon.PrefStore
import com.lanlevio.adapter.lemon.IdMasker
import com.lanlevio.adapter.lemon.MallPage
import com.lanlevio.adapter.lemon.TitleHost
import com.lanlevio.adapter.lemon.WxLoginHelper
import com.velravik.sdk.platform.cache.UserCache
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.youzan.androidsdk.YouzanSDK
import com.youzan.androidsdk.YouzanToken
import com.youzan.androidsdk.YzLoginCallback
import com.youzan.androidsdk.event.AbsAuthEvent
import com.youzan.androidsdk.event.AbsChooserEvent
import com.youzan.androidsdk.event.AbsShareEvent
import com.youzan.androidsdk.model.goods.GoodsShareModel
import com.youzan.androidsdkx5.YouzanBrowser

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * An [Fragment] subclass to implement Youzan's mall as an app fragment.
 */
class YZAppMallFragment(
    private val url: String
) : BaseAppFragment(), MallPage {

    /**
     * Set only in onCreateView, and only when the layout contains the browser; while it is null,
     * the navigation methods do nothing or return their fallback values.
     */
    private var browserView: YouzanBrowser? = null
    private var loadingView: HQMallLoadingView? = null
    /**
     * Read only in onCreateView, so setInitialUrl takes effect only if it is called before the
     * view is created.
     */
    private var overrideUrl: String? = null

    /**
     * Does nothing when no user is cached. Otherwise it passes the user's id, avatar and alias to
     * yzlogin, with two empty strings in the other slots.
     */
    private fun notifyAppAccountChanged(browserView: YouzanBrowser) {
        val user = UserCache.getCache().currentUser
        if (user == null) {
            return
        }
        val sdkUserId = user.userId
        val sdkUserName = user.alias
        val sdkUserAvatar = user.photoUrl
        // The user id is masked before it is written to the log.
        Log.w(TAG, "notifyAppAccountChanged, got current user: $sdkUserName (${IdMasker.mask(sdkUserId)})")
        YouzanSDK.yzlogin(
            sdkUserId, // 用户 id
            sdkUserAvatar, // 用户头像
            "",
            sdkUserName, // 用户昵称
            "",
            object : YzLoginCallback {
                override fun onSuccess(token: YouzanToken?) {
                    Log.i(TAG, "notifyAppAccountChanged, sync login success ${token?.yzOpenId}")
                    // A null token leaves the browser unsynced; a non-null token is synced through
                    // post, so it runs on the browser view's message queue.
                    token?.apply {
                        browserView.post {
                            browserView.sync(this)
                        }
                    }
                }

                override fun onFail(msg: String?, code: Int) {
                    Log.e(TAG, "notifyAppAccountChanged, sync login error $msg, $code")
                    // 登录failed
                }

            })
    }

    /**
     * Creates the view once and then reuses it; requireContext throws if the fragment is not
     * attached.
     */
    private fun getLoadingView(): HQMallLoadingView {
        val theLoadingView = loadingView ?: HQMallLoadingView(requireContext()).also {
            loadingView = it
        }
        return theLoadingView
    }

    /**
     * The download runs on the IO scheduler and the share runs on the main thread. Any download
     * error is only logged, and the returned subscription is not kept.
     */
    @SuppressLint("CheckResult")
    private fun shareGoods(model: GoodsShareModel) {
        Observable.fromCallable {
            // fromCallable emits exactly one item, so singleOrError turns it into a single bitmap
            // result.
            downloadShareBitmap(model)
        }.singleOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                shareContentToWx(model, bitmap)
            }, { error ->
                Log.e(TAG, "get share bitmap error", error)
            })
    }

    private fun shareContentToWx(model: GoodsShareModel, bitmap: Bitmap) {
        Log.i(TAG, "doContentShare enter")
        try {
            val obj = WXWebpageObject()
            obj.webpageUrl = model.link
            val msg = WXMediaMessage(obj)
            msg.title = model.title
            msg.description = model.desc
            // Null here when bitmapToJpegBytes failed, so the share is sent without a thumbnail.
            msg.thumbData = bitmapToJpegBytes(bitmap)
            val req = SendMessageToWX.Req()
            // Each request gets a random transaction id.
            req.transaction = UUID.randomUUID().toString()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            Log.i(TAG, "doContentShare begin sendReq")
            val sendRet = WxLoginHelper.getInstance().api.sendReq(req)
            Log.i(TAG, "doContentShare sendReq -> $sendRet")
        } catch (error: Exception) {
            Log.e(TAG, "doContentShare share to wx error", error)
        }
    }

    /**
     * Always scales to 512x512, whatever the aspect ratio, so an 800x600 image becomes a stretched
     * square; it is then compressed as JPEG at quality 50. Returns null if any step throws.
     */
    private fun bitmapToJpegBytes(bitmap: Bitmap): ByteArray? {
        try {
            ByteArrayOutputStream().use { out ->
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, true)
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out)
                return out.toByteArray()
            }
        } catch (error: Exception) {
            Log.e(TAG, "bmpToByteArray, error", error)
            return null
        }
    }

    /**
     * A blocking network read that must run off the main thread, which shareGoods ensures.
     */
    private fun downloadShareBitmap(model: GoodsShareModel): Bitmap {
        val conn = URL(model.imgUrl).openConnection() as HttpURLConnection
        conn.doInput = true
        conn.connect()
        val bmp = conn.inputStream.use {
            BitmapFactory.decodeStream(it)
        }
        return bmp
    }

    /**
     * Loads the member-center URL from preferences; a missing or empty value, or a missing
     * browser, leaves the page unchanged.
     */
    override fun openMy() {
        val url = PrefStore.getDefaultString("url_yz_member_center", "")
        Log.i(TAG, "navigateMy, $url")
        if (url.isNullOrEmpty()) {
            return
        }
        browserView?.apply {
            loadUrl(url)
        }
    }

    /**
     * Same as openMy, but for the cart URL.
     */
    override fun openCart() {
        val url = PrefStore.getDefaultString("url_yz_cart", "")
        Log.i(TAG, "navigateCart, $url")
        if (url.isNullOrEmpty()) {
            return
        }
        browserView?.apply {
            loadUrl(url)
        }
    }

    override fun canGoBack(): Boolean {
        val browser = browserView ?: return false
        return browser.canGoBack()
    }

    /**
     * Keeps the code of the latest chooser event so the result callback can pass it back; only one
     * pending request is tracked.
     */
    private var chooserRequestCode = 0
    // 注册一个回调处理
    private val chooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        Log.i(TAG, "AbsChooserEvent result, $chooserRequestCode")
        // 处理返回值
        browserView?.receiveFile(chooserRequestCode, result.data)
    }

    override fun setInitialUrl(s: String?) {
        overrideUrl = s
    }

    /**
     * Returns false when the browser has taken the back press by going back one page; otherwise it
     * returns true, including when there is no browser.
     */
    override fun onBackPressed(): Boolean {
        val browser = browserView ?: return true
        if (browser.canGoBack()) {
            browser.goBack()
            return false
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_yz_app_mall, container, false)
        // If the layout has no browser, the view is returned unwired and no URL is loaded.
        val browser =
            view.findViewById<YouzanBrowser>(R.id.youzan_browser_view)
                ?: return view.also { Log.i(TAG, "onCreateView, done") }
        this.browserView = browser
        // Copies the bottom navigation's current height into the loading view; this is 0 if the
        // navigation has not yet been laid out.
        activity?.findViewById<BottomNavigationView>(com.garviza.libappad.R.id.navigation)?.apply navigation@{
            getLoadingView().apply {
                bottomNavigationViewHeight = this@navigation.height
            }
        }
        this.browserView?.setLoadingView(getLoadingView())

        Log.i(TAG, "onCreateView, got YZ browser, begin subscribe events")
        // 将组件与事件绑定起来
        browser.setWebViewClient(object : WebViewClient() {
            // The title is shown by the parent fragment if there is one, otherwise by the
            // activity, and only if that host implements TitleHost.
            private fun setTitleFromPage(view: WebView) {
                val htmlTitle = view.title ?: return
                run {
                    val targetHost = (parentFragment ?: activity) ?: return
                    if (targetHost is TitleHost) {
                        Log.i(TAG, "onPageFinished: setTitle: $htmlTitle")
                        targetHost.showTitle(htmlTitle)
                    }
                }
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                Log.i(TAG, "onPageFinished: $p1")
                // Posting defers the title read until after the current message on the web view's
                // queue.
                p0?.post {
                    val pageWebView = p0
                    setTitleFromPage(pageWebView)
                }
            }
        })
        browser.subscribe(object : AbsAuthEvent() {
            override fun call(context: Context?, needLogin: Boolean) {
                Log.w(TAG, "AbsAuthEvent, needLogin: $needLogin")
                // The SDK login is started only when the event asks for it.
                if (needLogin) {
                    notifyAppAccountChanged(browser)
                }
            }
        })

        browser.subscribe(object : AbsShareEvent() {
            override fun call(context: Context?, goodsShareModel: GoodsShareModel?) {
                // 自行实现分享 goodsShareModel
                Log.w(TAG, "AbsShareEvent, ${goodsShareModel?.title}")
                // A null share model is ignored.
                goodsShareModel?.apply {
                    shareGoods(this)
                }
            }
        })
        browser.subscribe(object : AbsChooserEvent() {
            override fun call(
                context: Context?, intent: Intent,
                requestCode: Int
            ) {
                // A failed launch is logged, and the browser then gets no result for this request
                // code.
                try {
                    Log.w(TAG, "AbsChooserEvent, $requestCode")
                    chooserRequestCode = requestCode
                    chooserLauncher.launch(intent)
                } catch (err: Exception) {
                    Log.e(TAG, "AbsChooserEvent, $requestCode error", err)
                }
            }
        })
        // For example, after setInitialUrl("x") the browser loads "x"; without that call it loads
        // the constructor url.
        val theUrl = overrideUrl ?: url
        Log.i(
            TAG, "onCreateView, got YZ browser, done subscribe events, enter loadUrl ${theUrl}"
        )
        browser.loadUrl(theUrl)
        Log.i(TAG, "onCreateView, done")
        return view
    }
}
