package com.lanlevio.adapter.lemon

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Contract for a Wi-Fi screen: its fragment, loading flag, permission request with callback, and
 * Wi-Fi-enabled check.
 */
interface WifiView {
    fun getFragment(): Fragment?

    fun setLoading(isLoading: Boolean)
    fun isLoading(): Boolean

    fun requestPermission(context: Context, callback: (Boolean, String?) -> Unit)
    fun isWifiEnabled(): Boolean
}
