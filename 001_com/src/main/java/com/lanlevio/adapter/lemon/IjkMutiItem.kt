/*
 * Wraps one tile of a multi-view video grid and moves its views between the no-device, playing,
 * error and private-tip states. Play state is read per device id from PlayStatusManager, and the
 * voice/talk bar only appears while that device is playing. The constructor marks the play view as
 * multi-view. createPresenter wires the play view's texture view and surface into a new presenter.
 */
package com.lanlevio.adapter.lemon

import android.view.View
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.databinding.ItemIjkMutiBinding
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class IjkMutiItem(val binding: ItemIjkMutiBinding) {
    init {
        binding.playView.setInMuti(true)
    }

    fun createPresenter(deviceId: String) = IjkVideoPresenter(
        VelravikApplication.get().applicationContext,
        deviceId,
        binding.playView.scale_texture_view,
        binding.playView.getmSurface(),
        true
    )

    fun isPlaying(deviceId: String) = PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus == PlayStatus.VideoStatus.Playing

    /**
     * Toggles the voice/talk bar between visible and gone, and does nothing unless the device is
     * playing.
     */
    fun applyTextSizeIfPlaying(deviceId: String) {
        if (isPlaying(deviceId)) {
            binding.llVoiceAndTalk.visibility = if (binding.llVoiceAndTalk.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    fun setItemBackground(showBorder: Boolean) {
        if (showBorder) {
            binding.rootLayout.setBackgroundResource(R.drawable.bg_ijk_muti_item)
        } else {
            binding.rootLayout.background = null
        }
    }

    fun updateControls(deviceId: String, showVoiceAndTalk: Boolean, muted: Boolean, vox: Boolean) {
        // Showing the bar needs the device to be playing; if it is not playing, the current
        // visibility is left as it is.
        if (showVoiceAndTalk) {
            if (isPlaying(deviceId)) {
                binding.llVoiceAndTalk.visibility = View.VISIBLE
            }
        } else {
            binding.llVoiceAndTalk.visibility = View.GONE
        }

        binding.ivMute.isSelected = muted
        binding.ivTalk.isSelected = vox
    }

    /**
     * Returns the tile to its empty state: the no-device tip shows, the other views hide, and both
     * toggles are cleared.
     */
    fun reset() {
        binding.tosPrivateTip.visibility = View.GONE
        binding.playView.visibility = View.GONE
        binding.noDeviceTip.visibility = View.VISIBLE
        binding.tvDeviceName.text = ""
        binding.llVoiceAndTalk.visibility = View.GONE
        binding.ivMute.isSelected = false
        binding.ivTalk.isSelected = false
    }

    fun showError(errMsg: String, detail: String?) {
        binding.llVoiceAndTalk.visibility = View.GONE
        binding.playView.showErrorView(errMsg, detail)
    }

    /**
     * Hiding the private tip shows the play view but leaves the voice/talk bar as it was.
     */
    fun setTosPrivateVisible(isTosPrivate: Boolean) {
        if (isTosPrivate) {
            binding.tosPrivateTip.visibility = View.VISIBLE
            binding.playView.visibility = View.GONE
            binding.llVoiceAndTalk.visibility = View.GONE
        } else {
            binding.tosPrivateTip.visibility = View.GONE
            binding.playView.visibility = View.VISIBLE
        }
    }
}
