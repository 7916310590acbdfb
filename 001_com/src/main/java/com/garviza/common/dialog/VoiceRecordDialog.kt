/*
 * Runs a bottom-anchored dialog that records voice for at most RECORD_TIME_MAX seconds. Tapping
 * the microphone toggles between the idle and recording layouts, and a main-thread runnable shows
 * the elapsed time and ends the recording when the cap is reached. updateVoiceRecordView is the
 * single switch for the layouts, the timer and resetting seconds. The microphone's selected state
 * acts as the "recording in progress" flag that closeDialog and interruptVoiceRecording read. In
 * doorbell style, dragging the window down shrinks the content and closes the dialog; this depends
 * on contentOriginalHeight, which show measures.
 */
package com.garviza.common.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.databinding.DialogVoiceRecordBinding
import com.garviza.foundation.logger.Log
import com.garviza.libcore.view.BaseHuaweiUIDialog
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import kotlin.math.abs
import kotlin.math.max

class VoiceRecordDialog @JvmOverloads constructor(
    context: Context,
    val doorbellStyle: Boolean = false
) :
    BaseHuaweiUIDialog(context, R.style.common_dialog_style) {
    private val TAG = "VoiceRecordDialog"

    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    private var onVoiceRecordListener: VoiceRecordListener? = null
    /**
     * Elapsed-second counter; it is advanced by the timer runnable and reset to 0 whenever the
     * view returns to idle.
     */
    private var seconds = 0
    private val RECORD_TIME_MAX = 15
    private lateinit var binding: DialogVoiceRecordBinding
    /**
     * Stays 0 until the post in show runs, so a drag before that gives a zero threshold and a zero
     * collapse height.
     */
    private var contentOriginalHeight = 0 // content height measured after the first show
    private var initialY = 0f // raw Y where the touch started
    private var dragging = false // whether a drag is in progress
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop // threshold against accidental drags

    init {
        initView()
        initHandler()
        setCanceledOnTouchOutside(false)
        // Dialog window style
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes?.let {
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.BOTTOM
            }
            decorView?.setPadding(0, 0, 0, 0)
            // Reassigning the attributes applies the width and gravity changes made to the params
            // object.
            attributes = attributes
        }
    }

    // Animates the content back to its original height
    private fun animateContentRestore() {
        val currentHeight = binding.root.height
        // Skips the animation when nothing was collapsed, for example after a drag that never
        // passed the slop.
        if (currentHeight == contentOriginalHeight) return
        ValueAnimator.ofInt(currentHeight, contentOriginalHeight).apply {
            duration = 200
            addUpdateListener { anim ->
                val value = anim.animatedValue as Int
                val params = binding.root.layoutParams
                params.height = value
                binding.root.layoutParams = params
            }
            start()
        }
    }

    // Dragging down shrinks the recording panel
    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialY = event.rawY
                dragging = false
                true
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaY = event.rawY - initialY
                // Once the slop is passed, dragging stays true until ACTION_UP or ACTION_CANCEL,
                // even if the finger moves back inside the slop.
                if (!dragging && abs(deltaY) > touchSlop) dragging = true
                if (dragging && deltaY > 0) {
                    updateContentHeightByDrag(deltaY)
                    true
                } else false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    val deltaY = event.rawY - initialY
                    // With a 600 px content height the threshold is 180 px, so a 200 px downward
                    // release closes the dialog and a 150 px release only restores the height.
                    val threshold = contentOriginalHeight * 0.3f // dragging past 30% of the content height closes the dialog

                    if (deltaY > threshold) {
                        closeDialog()
                    }
                    // Runs even after closeDialog, so the content is animated back to full height
                    // either way.
                    animateContentRestore()
                    dragging = false
                    true
                } else false
            }

            else -> false
        }
    }


    private fun initHandler() {
        // Recording timer
        handler = Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            @SuppressLint("DefaultLocale")
            override fun run() {
                // The current value is shown before the increment: the first post shows 00:00, and
                // the run that shows 00:15 finishes the recording with a timeout.
                binding.tvRecordTime.text = String.format("00:%02d", seconds)
                // Recording ends automatically once RECORD_TIME_MAX seconds are reached
                if (seconds >= RECORD_TIME_MAX) {
                    onVoiceRecordListener?.onRecordFinished(true,seconds)
                    handler.removeCallbacks(runnable)
                    // This also resets seconds to 0 and clears the microphone's selected state
                    // before the dialog dismisses.
                    updateVoiceRecordView(false)
                    dismiss()
                } else {
                    // Reschedules itself every 1000 ms until the cap; removeCallbacks in the other
                    // paths breaks this chain.
                    handler.postDelayed(this, 1000)
                    seconds++
                }
            }
        }
    }

    private fun initView() {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_voice_record, null, false)
        setContentView(binding.root)

        if (doorbellStyle) {
            // Show the fold strip
            binding.vFoldStrip.visibility = View.VISIBLE
            // Hide ivClose so there are not two close controls
            binding.ivClose.visibility = View.GONE
            binding.vFoldStrip.setOnClickListener { closeDialog() }
        }
        // Close the dialog
        binding.ivClose.setOnClickListener { closeDialog() }

        // Microphone button click
        binding.ivVoiceRecord.setOnClickListener {
            // isSelected is read before updateVoiceRecordView flips it, so an idle tap starts
            // recording and a tap while recording finishes it with timeOut false and the current
            // counter.
            if (!it.isSelected) {
                onVoiceRecordListener?.onStartRecord()
            } else {
                onVoiceRecordListener?.onRecordFinished(false,seconds)
                handler.removeCallbacks(runnable)
                dismiss()
            }
            // After the stop branch this resets seconds to 0, which happens after the listener has
            // already received the count.
            updateVoiceRecordView(!it.isSelected)
        }

        // Releasing the back key interrupts the recording
        setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                interruptVoiceRecording()
                return@setOnKeyListener true
            }
            false
        }


        if (doorbellStyle) {
            // The touch handling is attached only in doorbell style, so the other style cannot be
            // dragged.
            window?.decorView?.setOnTouchListener { view, event ->
                handleTouch(view, event)
            }
        }
    }

    private fun updateContentHeightByDrag(deltaY: Float) {
        val maxCollapsePx = contentOriginalHeight.toFloat() // content height
        // The height shrinks by the drag distance: 600 px content dragged 250 px becomes 350 px,
        // and a 700 px drag is clamped to 0.
        val collapseAmount = maxCollapsePx - deltaY
        val clamped = max(collapseAmount, 0f)
        val newContentHeight = clamped.toInt()

        val contentParams = binding.root.layoutParams
        contentParams.height = newContentHeight
        binding.root.layoutParams = contentParams
    }

    private fun updateVoiceRecordView(setSelected: Boolean) {
        // Outside taps cancel the dialog only while idle, so a running recording cannot be dropped
        // by tapping outside.
        setCanceledOnTouchOutside(!setSelected)
        binding.ivVoiceRecord.isSelected = setSelected
        if (setSelected) {
            binding.layoutBeforeRecord.visibility = View.GONE
            binding.layoutVoiceRecording.visibility = View.VISIBLE
            binding.audioPlayView.visibility = View.VISIBLE
            binding.audioPlayView.start()
            // Posting immediately (not delayed) makes the 00:00 label appear at once.
            handler.post(runnable)
        } else {
            binding.layoutBeforeRecord.visibility = View.VISIBLE
            binding.layoutVoiceRecording.visibility = View.GONE
            binding.audioPlayView.visibility = View.GONE
            binding.audioPlayView.stop()
            handler.removeCallbacks(runnable)
            seconds = 0
        }
    }

    fun closeDialog() {
        // Handles closing the dialog while a recording is running
        if (binding.ivVoiceRecord.isSelected) { // close requested while recording
            ToastUtil.showShortRes(context, R.string.text_voice_stop_recording) // recording stopped
            handler.removeCallbacks(runnable) // stop the timer
            updateVoiceRecordView(false) // reset the record button state
            onVoiceRecordListener?.onStopRecord() // notify the listener that recording stopped
        }
        dismiss()
    }

    /**
     * Unlike closeDialog, the listener's onStopRecord is called even when no recording is running;
     * only the toast depends on the recording state.
     */
    fun interruptVoiceRecording() {
        // Stops the recording when a key interrupts it
        if (binding.ivVoiceRecord.isSelected) {
            ToastUtil.showShortRes(context, R.string.text_voice_stop_recording) // recording stopped
        }

        updateVoiceRecordView(false) // reset the record button state
        handler.removeCallbacks(runnable) // stop the timer
        // Notify the listener that the recording was interrupted
        onVoiceRecordListener?.onStopRecord()
        dismiss()
    }

    /**
     * Returns the dialog so the call can be chained with show.
     */
    fun setOnVoiceRecordListener(onVoiceRecordListener: VoiceRecordListener): VoiceRecordDialog {
        this.onVoiceRecordListener = onVoiceRecordListener
        return this
    }

    /**
     * onRecordFinished reports timeOut true when the cap ends the recording and false when the
     * microphone is tapped again; onStopRecord reports a close or an interrupt.
     */
    interface VoiceRecordListener {
        fun onStartRecord()
        fun onRecordFinished(timeOut: Boolean, time: Int)
        fun onStopRecord()
    }

    override fun show() {
        // Resets to the idle layout on every show, so reopening never shows a stale recording
        // state.
        updateVoiceRecordView(false)
        super.show()
        if (contentOriginalHeight == 0) {
            // The post runs after layout, when the root has a real height; it is measured only
            // once, because the check is for 0.
            binding.root.post {
                contentOriginalHeight = binding.root.height
            }
        }
    }

    override fun updateDialogWidth(context: Context) {
        window?.let { window ->
            val isFold = ScreenUtil.isPadOrFoldScreen(context)
            Log.d(TAG," isFoldScreen = $isFold")
            val params = window.attributes
            if (isFold) {
                val screenWidthDp = ScreenUtil.screenWidthDp
                Log.d(TAG,"screenWidthDp = $screenWidthDp")
                // On pad or fold screens the width is screenWidthDp converted to pixels; other
                // screens use the full width. Both branches set the gravity from getDefGravity.
                params.width = ScreenUtil.dpToPxInt(screenWidthDp)
                params.gravity = getDefGravity()
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.gravity = getDefGravity()
            }
            window.attributes = params
        }
    }
}
