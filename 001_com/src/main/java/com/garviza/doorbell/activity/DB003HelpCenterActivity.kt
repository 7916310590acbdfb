/*
 * Shows a web help page for a doorbell device. The static startActivity packs the language,
 * deviceId and url extras. initData then rewrites url with the language, a timestamp and a
 * reset_disable flag. requestAppUrl hands off to loadInitialUrl whatever its arguments are, and
 * JsInterface lets the page set the title bar text.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.widget.TextView
import com.garviza.app.DataApplication
import com.garviza.common.activity.web.NewH5WebBuildActivity
import com.garviza.foundation.logger.Log
import com.velravik.sdk.utils.device.ProductFeature
import org.json.JSONException
import org.json.JSONObject

class DB003HelpCenterActivity : NewH5WebBuildActivity() {

    lateinit var tvTitle: TextView

    // Bridge exposed to the help page's JavaScript.
    inner class JsInterface(val context: Context) {
        @JavascriptInterface
        fun resetDevDoorbell(src: String) {
            Log.e(TAG, "----点击了resetDevDoorbell 重置设备")
        }

        @JavascriptInterface
        fun setPageTitle(_title: String) {
            try {
                if (_title.isNotEmpty()) {
                    val objData = JSONObject(_title)
                    val title = objData.optString("title")
                    Log.e(TAG, "----setPageTitle 设标题:$_title;>> $title")
                    if (!title.isNullOrEmpty()) {
                        // JavaScript bridge calls arrive off the main thread, so the view update
                        // is posted to the UI thread.
                        runOnUiThread { tvTitle.text = title }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle = binding.titlebar.titleTextview
    }

    override fun initView() {
        binding.setHidden(true)
    }


    override fun requestAppUrl(clientId: String, productKey: Int) {
        loadInitialUrl(webView)
    }

    override fun initData() {
        super.initData()
        // The value is reset_disable=0 only when the HuaWei flavor and an owner device both hold;
        // in every other case it is 1.
        val diffApp = if (DataApplication.isFlavorHuaWei() && ProductFeature.get().isOwnerDevice) {
            "&reset_disable=0"
        } else {
            "&reset_disable=1"
        }
        val language = intent.getStringExtra("language") ?: "zh-hans"

        // With url "…?lang=%s&t=" and language "en", the result is
        // "…?lang=en&t=<millis>&reset_disable=1"; a missing language extra falls back to
        // "zh-hans".
        url =
            String.format(url, language) + System.currentTimeMillis() + diffApp
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Activity, lans: String, deviceId: String, url: String) {
            val intent = Intent(context, DB003HelpCenterActivity::class.java)
            intent.putExtra("language", lans);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("url", url);
            context.startActivity(intent)
        }
    }

}
