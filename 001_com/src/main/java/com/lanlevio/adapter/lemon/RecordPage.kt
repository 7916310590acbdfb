package com.lanlevio.adapter.lemon

/**
 * A page of the doorbell record pager (one message's video).
 */
interface RecordPage {
    /** Plays the page's video again from the start. */
    fun replay()
}
