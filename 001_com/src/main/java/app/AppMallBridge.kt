/*
 * Keeps one process-wide navigation callback and one attached WifiView dispatcher. Both start
 * null, so navigate returns false until a callback is registered, and dispatcher stays null until
 * attach runs.
 */
package app

import android.content.Context
import com.lanlevio.adapter.lemon.WifiView

/**
 * 应用商店功能桥接器
 */
object AppMallBridge {

    private var navigationCallback: ((Context, String) -> Boolean)? = null

    /**
     * 跳转到应用商店，未注册回调时返回 false
     */
    fun navigate(context: Context, url: String): Boolean {
        return navigationCallback?.invoke(context, url) ?: false
    }

    /**
     * 注册跳转回调
     */
    fun registerNavigationCallback(callback: (Context, String) -> Boolean) {
        // Registering again replaces the previous callback, so only the latest one is invoked.
        navigationCallback = callback
    }

    /**
     * Mall service attached at start-up; null before that.
     */
    var dispatcher: WifiView? = null
        private set

    fun attach(dispatcher: WifiView) {
        this.dispatcher = dispatcher
    }
}
