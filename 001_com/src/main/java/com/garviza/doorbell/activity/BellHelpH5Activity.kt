/*
 * Help web page with DOM storage turned on and its title fixed. After each page load it runs a
 * script that sets nodownload and no picture-in-picture on videos, hides the download control with
 * CSS and blocks the context menu.
 */
package com.garviza.doorbell.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.garviza.common.activity.web.H5WebViewActivity

class BellHelpH5Activity : H5WebViewActivity() {

    companion object Launcher {
        /**
         * Both values are put as extras under the keys "title" and "url".
         */
        fun startActivity(context: Context, title: String?, url: String?) {
            val intent = Intent(context, BellHelpH5Activity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun configureWebSettings() {
        super.configureWebSettings()
        webView.settings.apply {
            // 启用dom storage api 支持
            domStorageEnabled = true
        }
    }

    override fun attachWebViewClient() {
        super.attachWebViewClient()
        // It is set after the base client setup runs, so this value is the one that stays.
        supportChangeTitle = false
    }

    override fun onPageLoaded(view: WebView?, url: String?) {
        // The script runs after every page load. It only reaches video elements that exist at that
        // moment, because querySelectorAll returns a fixed list, and each load adds another style
        // element. The null callback discards the script's result.
        view?.evaluateJavascript("""
// 1. 遍历所有video，移除下载功能
const videos = document.querySelectorAll('video');
videos.forEach(v => {
    v.setAttribute('controlsList', 'nodownload');
    // 禁止画中画
    v.disablePictureInPicture = true;
});

// 2. CSS兜底强制隐藏下载按钮（低版本WebView兼容）
const style = document.createElement('style');
style.textContent = `
    video::-internal-media-controls-download-button {
        display: none !important;
    }
    video::-webkit-media-controls-enclosure {
        overflow-x: hidden;
    }
`;
document.head.appendChild(style);

// 3. 禁用页面右键菜单，防止长按/右键另存视频
document.oncontextmenu = e => e.preventDefault();""".trimIndent(), null)
    }
}
