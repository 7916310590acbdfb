/*
 * Returns the YZAppMallImpl object as the shared WifiView dispatcher.
 */
package com.lanlevio.adapter.lemon

object ServiceHolder {

    fun getDispatcher(): WifiView {
        return YZAppMallImpl
    }
}
