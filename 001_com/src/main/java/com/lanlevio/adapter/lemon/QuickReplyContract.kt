/*
 * Defines both sides of the quick-reply screen. The view shows loading, voice, user, title and
 * device details and hides the keyboard, and the presenter reacts to queries, selections, voice
 * updates and refreshes.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.cache.User

interface QuickReplyContract {
    interface QuickReplyView : BaseCallbackView {
        fun showLoading()
        fun dismissDialog()
        fun cancelLoading2()
        fun showVoiceName(voiceName: String)
        fun showVoiceUrl(voiceUrl: String)
        fun showUser(user: User?)
        fun showTitle(title: String, tip: String)
        fun showDeviceName(name: String)
        fun hideKeyboard()
    }

    interface QuickReplyPresenter {
        fun onQueryChanged(query: String)
        fun onItemSelected(item: String?)
        fun onVoiceUpdated(voiceName: String, voiceFileId: String, textContent: String)
        fun onRefresh()
    }
}
