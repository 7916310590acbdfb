/*
 * Mall provider used when no app mall is supported: it reports Wi-Fi off and never loading,
 * ignores writes to isLoading and refuses every permission request.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import androidx.fragment.app.Fragment
import com.garviza.mall.NoOpAppMallFragment

//不支持应用商城时使用的空实现
object NoOpAppMall : MallProvider {
    /**
     * A new fragment is created on each read.
     */
    override val fragment: Fragment
        get() = NoOpAppMallFragment()
    override val isWifiEnabled: Boolean
        get() = false

    override var isLoading: Boolean
        get() = false
        set(_) {}

    override fun requestPermission(context: Context, completion: (Boolean, String?) -> Unit) {
        completion(false, "not support use of app mall")
    }
}
