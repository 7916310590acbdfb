package com.lanlevio.adapter.lemon

/**
 * Play manager side of a synced playback (DataSyncThread): told when playback ends, and supplies the
 * callback that receives the reference channel's frames.
 */
abstract class PlayEndListener {
    open fun onPlayEnd() {
    }

    open fun getRenderCallback(): CloudCallback? = null
}
