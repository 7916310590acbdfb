/*
 * Extends the edit dialog with a preview row that plays a PCM audio file and tracks its position
 * on a seek bar. The caller supplies path, duration in seconds and sample rate through chained
 * setters, and the play icon moves between IDLE, PLAYING and PAUSED via startPlay, pausePlay and
 * resumePlay. While playing, a main-handler runnable turns the player position into a 0–100
 * percent every 200 ms. A drag turns the percent back into milliseconds, seeking at once unless
 * idle, in which case the value is kept for the next start. Completion and stopPlay return to IDLE
 * and reset progress, and detaching releases the player.
 */
package com.garviza.common.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import com.garviza.common.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.PcmPlayer

/**
 * 音频编辑对话框
 * 支持试听（PCM 播放）
 */
class VoiceEditDialog (context: Context) : EditDialog(context) {

    private val TAG = "VoiceEditDialog"

    private lateinit var llAudioPlay: LinearLayout
    private lateinit var seekBar: SeekBar
    private lateinit var ivAudioPlay: ImageView

    private var pcmPlayer: PcmPlayer? = null

    private var audioPath: String? = null
    /**
     * Length in seconds, multiplied by 1000 for milliseconds; zero turns off both progress updates
     * and seeking.
     */
    private var audioDuration: Int = 0
    /**
     * Read only when startPlay builds a new player, so a change takes effect on the next start.
     */
    private var sampleRate: Int = 24000

    private var playState = PlayState.IDLE
    private val mainHandler = Handler(Looper.getMainLooper())
    private var progressRunnable: Runnable? = null
    /**
     * True while the finger is on the seek bar, so the updater does not overwrite the dragged
     * position.
     */
    private var isUserSeeking = false
    /**
     * Start offset for the next startPlay; set by a seek and cleared to 0 on stop or completion.
     */
    private var pendingSeekMs: Long = 0L

    private fun preparePcmPlayer() {
        // Any previous player is released so each start uses a fresh instance with the current
        // sampleRate.
        pcmPlayer?.release()
        val player = PcmPlayer(sampleRate, 4, 2)
        // The reset touches views, so it is run on the UI thread: through the activity when the
        // context is one, otherwise through the main-looper handler.
        player.setListener { _ ->
            val completeTask = Runnable {
                playState = PlayState.IDLE
                ivAudioPlay.isSelected = false
                stopProgressUpdater()
                seekBar.progress = 0
                pendingSeekMs = 0L
            }
            val activity = context as? Activity
            if (activity != null) activity.runOnUiThread(completeTask) else mainHandler.post(completeTask)
        }
        pcmPlayer = player
    }

    private fun startProgressUpdater() {
        // Cancels any earlier loop first so only one runnable repeats at a time.
        stopProgressUpdater()
        progressRunnable = object : Runnable {
            override fun run() {
                if (!isUserSeeking) {
                    val positionMs = pcmPlayer?.getPositionMs() ?: 0L
                    val totalMs = audioDuration * 1000L
                    if (totalMs > 0) {
                        // Example: position 45,000 ms in a 90 s clip gives 45; values past either
                        // end are clamped to 0..100.
                        val pct = ((positionMs * 100L) / totalMs).toInt().coerceIn(0, 100)
                        seekBar.progress = pct
                    }
                }
                // Reschedules itself every 200 ms until stopProgressUpdater removes it.
                mainHandler.postDelayed(this, 200)
            }
        }
        mainHandler.post(progressRunnable!!)
    }

    private fun stopProgressUpdater() {
        progressRunnable?.let { mainHandler.removeCallbacks(it) }
        progressRunnable = null
    }

    /**
     * Needs initView to have run first, since llAudioPlay is lateinit.
     */
    fun hasAudioProgress(hasProgress: Boolean) = apply {
        llAudioPlay.visibility = if (hasProgress) View.VISIBLE else View.GONE
    }

    override fun initView(view: View) {
        super.initView(view)

        llAudioPlay = view.findViewById(R.id.ll_audio_play)
        seekBar = view.findViewById(R.id.seek_bar)
        ivAudioPlay = view.findViewById(R.id.iv_audio_play)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) { isUserSeeking = true }
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isUserSeeking = false
                if (audioDuration > 0) {
                    // Example: progress 25 on a 60 s clip gives 15,000 ms; when idle only
                    // pendingSeekMs changes and startPlay begins there.
                    val targetMs = (seekBar.progress.toLong() * audioDuration * 1000L) / 100L
                    pendingSeekMs = targetMs
                    if (playState != PlayState.IDLE) pcmPlayer?.seek(targetMs)
                }
            }
        })

        ivAudioPlay.setOnClickListener {
            // Clicks do nothing until setAudioPath has given a non-empty path.
            if (audioPath.isNullOrEmpty()) return@setOnClickListener
            when (playState) {
                PlayState.PLAYING -> pausePlay()
                PlayState.PAUSED -> resumePlay()
                PlayState.IDLE -> startPlay()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopProgressUpdater()
        pcmPlayer?.release()
        pcmPlayer = null
    }

    /**
     * Replaces the handler set in initView, so clicks no longer cycle the play state unless the
     * new listener does so.
     */
    fun onPlayClick(listener: View.OnClickListener) = apply {
        ivAudioPlay.setOnClickListener(listener)
    }

    fun pausePlay() {
        pcmPlayer?.pause()
        playState = PlayState.PAUSED
        // isSelected drives the icon: selected while playing, unselected otherwise.
        ivAudioPlay.isSelected = false
        stopProgressUpdater()
    }

    fun resumePlay() {
        pcmPlayer?.resume()
        playState = PlayState.PLAYING
        ivAudioPlay.isSelected = true
        startProgressUpdater()
    }

    fun setAudioPath(path: String) = apply { this.audioPath = path }

    fun setOkText(resId: Int) = apply { ok.setText(resId) }

    /**
     * Builds a new player each time and starts at pendingSeekMs; if a step throws, the error is
     * logged and the state and icon stay unchanged.
     */
    fun startPlay() {
        val path = audioPath
        if (path.isNullOrEmpty()) return
        try {
            preparePcmPlayer()
            pcmPlayer?.playFromPosition(path, pendingSeekMs)
            playState = PlayState.PLAYING
            ivAudioPlay.isSelected = true
            startProgressUpdater()
        } catch (e: Exception) {
            Log.e(TAG, "startPlay error: ", e)
        }
    }

    enum class PlayState { IDLE, PLAYING, PAUSED }

    /**
     * Same reset as the completion task, but run directly on the caller's thread.
     */
    fun stopPlay() {
        pcmPlayer?.stop()
        playState = PlayState.IDLE
        ivAudioPlay.isSelected = false
        stopProgressUpdater()
        seekBar.progress = 0
        pendingSeekMs = 0L
    }

    /**
     * These overrides narrow the return type to VoiceEditDialog so chained calls keep access to
     * the audio setters.
     */
    override fun setCheckEmoji(checkEmoji: Boolean): VoiceEditDialog { super.setCheckEmoji(checkEmoji); return this }

    override fun setCheckSpecialChar(checkSpecialCha: Boolean) = apply { super.setCheckSpecialChar(checkSpecialCha) }

    override fun setEditHint(hintStrs: String) = apply { super.setEditHint(hintStrs) }

    override fun setMaxLength(maxLength: Int) = apply { super.setMaxLength(maxLength) }

    override fun onDialogClick(listener: OnEditDialogClickListener) = apply { super.onDialogClick(listener) }

    override fun setMessage(msg: String) = apply { super.setMessage(msg) }

    fun setOkText(text: String) = apply { ok.text = text }

    /**
     * Only PLAYING counts; a paused dialog returns false.
     */
    fun isPlay() = playState == PlayState.PLAYING

    fun setAudioDuration(audioDuration: Int) = apply { this.audioDuration = audioDuration }

    fun setSampleRate(rate: Int) = apply { this.sampleRate = rate }
}
