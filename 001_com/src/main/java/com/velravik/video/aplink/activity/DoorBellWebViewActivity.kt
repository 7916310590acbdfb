/*
 * Shows a web page in the parent's HTML5 screen and hands the caller RESULT_OK on the back key and
 * when the page calls popBackWithRefreshController through the bridge returned here.
 */
package com.velravik.video.aplink.activity

import android.content.Context
import android.webkit.JavascriptInterface
import com.garviza.app.ui.adddevice.CommonH5Activity

class DoorBellWebViewActivity : CommonH5Activity() {

    /**
     * 用于js和原生之间的相互调用
     * js可以通过webView向android类暴露的方法名字传参和android端进行通信。
     * 注意android端接受的参数@JavascriptInterface必须添加否则无法接受。被添加的方法一定要再次声明为公共方法。
     *
     * @return obj
     */
    override fun createJsBridge(): Any? {
        return JavaScriptClass(this)
    }

    override fun onBackPressed() {
        // Set before super, which may finish the activity.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    internal inner class JavaScriptClass(context: Context) : CommonH5Activity.JsBridge(context) {

        @JavascriptInterface
        fun popBackWithRefreshController() {
            // WebView bridge methods run off the main thread, so setting the result and finishing
            // are posted to it.
            this@DoorBellWebViewActivity.runOnUiThread {
                setResult(RESULT_OK)
                finishAfterTransition()
            }
        }
    }
}
