/*
 * No-op PlayerView.PlayerViewListener base; onFeedback just calls the interface's own
 * implementation.
 */
package com.fenravio.libijkplayer.widget

open class DefaultPlayerViewListener : PlayerView.PlayerViewListener {
    override fun onOpenDevice() {}
    override fun onOpenCloud() {}
    override fun onFeedback() {
        super.onFeedback()
    }

    override fun onErrorButton(data: String?) {}
}
