/*
 * Holds a fixed string tag for one fragment as a shared constant.
 */
package com.lanlevio.adapter.lemon

object FragmentTags {
    const val DOORBELL_VIDEO_LIVE_FRAGMENT = "DoorbellVideoLiveFragment"
}
