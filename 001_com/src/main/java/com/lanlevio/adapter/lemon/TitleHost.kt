package com.lanlevio.adapter.lemon

/**
 * A screen with a title bar that a hosted page can set (the mall containers show the web page's
 * title).
 */
interface TitleHost {
    fun showTitle(title: String)
}
