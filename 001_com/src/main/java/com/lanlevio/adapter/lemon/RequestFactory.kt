/*
 * Declares creation of a WifiInfoCallback from a NetChangeView and a callback key.
 */
package com.lanlevio.adapter.lemon

interface RequestFactory {
    fun createRequest(reqType: NetChangeView, callbackKey: String): WifiInfoCallback
}
