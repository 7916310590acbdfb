/*
 * Plain enum of seven states, with no members or logic beyond its constants.
 */
package com.garviza.common.fragment.voiceclone

enum class STATE {
    NORMAL, PLAYING, PLAY_END, SYNCING, SYNC_ERROR, UPLOAD_ERROR, NEW_VOICE
}
