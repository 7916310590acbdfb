/*
 * Declares a view type that adds no members to VoiceBaseView.
 */
package com.lanlevio.adapter.lemon

interface GarvizaVoiceView : VoiceBaseView {
}
