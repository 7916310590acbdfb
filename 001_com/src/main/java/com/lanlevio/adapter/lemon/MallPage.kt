package com.lanlevio.adapter.lemon

/**
 * A mall web page hosted by the mall containers: its own back history, the cart and member pages,
 * and a start URL that replaces its own when set before the page opens.
 */
interface MallPage {
    fun canGoBack(): Boolean

    /** False when the page went back in its own history; true leaves the back press to the host. */
    fun onBackPressed(): Boolean

    fun openCart()

    fun openMy()

    fun setInitialUrl(s: String?)
}
