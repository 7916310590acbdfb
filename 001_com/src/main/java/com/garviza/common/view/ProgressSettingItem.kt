/*
 * A labelled seek-bar row. The constructors inflate a layout into this LinearLayout, look up its
 * child views and read the label from XML attributes. They also wire the SeekBar so each change
 * from the bar is snapped to a multiple of step, shown in the value text and forwarded to
 * onProgressChangeListener. setProgress is the programmatic path: it rounds down to a step
 * multiple and sets currentProgress to the bar's new value, so the SeekBar callback it triggers
 * returns early and the listener is not told. updateState stores a State, and refreshViews
 * switches between the seek bar, a looping APNG loading image and a reload text, but only while
 * stateEnabled is true.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import com.garviza.common.R
import com.garviza.foundation.logger.Log
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

class ProgressSettingItem : LinearLayout {
    /**
     * Kotlin runs the property initializers below before this constructor body, so the views that
     * initView finds are not reset to null afterwards.
     */
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private var itemTextView: TextView? = null
    private var volumeTextView: TextView? = null
    private var reloadTextView: TextView? = null
    private var loadingImageView: AppCompatImageView? = null
    private var progressBar: AppCompatSeekBar? = null
    private var apngDrawable: APNGDrawable? = null
    private var assetLoader: AssetStreamLoader? = null
    // While false, refreshViews always shows the plain progress layout
    private var stateEnabled: Boolean = false
    /**
     * Only checked for null: in FAILED the reload text is shown only when this is set.
     */
    private var reloadClickListener: OnClickListener? = null
    private var lastProgress = 0 //上次进入前的值
    private var currentProgress = 0 //用户拖动的seekbar

    var onProgressChangeListener: OnProgressChangeListener? = null
    private val logTag = ProgressSettingItem::class.java.simpleName
    var itemText = ""
    /**
     * Values outside 1..100 are clamped, e.g. 0 becomes 1 and 250 becomes 100, so the divisions in
     * setProgress and in the snap never divide by zero.
     */
    var step = 1
        set(value) {
            field = value.coerceIn(1, 100)
        }
    var title = -1 // title
    var state = State.LOADED

    private fun initView(context: Context, attrs: AttributeSet?) {
        inflateLayout(context)

        loadingImageView = findViewById(R.id.loading_apng_view)
        itemTextView = findViewById(R.id.progress_item_text)
        volumeTextView = findViewById(R.id.tv_volume)
        progressBar = findViewById(R.id.progress_bar)
        reloadTextView = findViewById(R.id.progress_item_reload_text)
        isFocusable = true

        // With the one-argument constructor attrs is null, so no label is read from XML and the
        // elvis fallback supplies the text.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressSettingItem, 0, 0)
        val text = ta.getString(R.styleable.ProgressSettingItem_progress_setting_item_text) ?: ""
        itemText = text
        itemTextView?.text = text
        ta.recycle() //回收


        setupSeekBarListener()

        // APNG
        assetLoader = AssetStreamLoader(context, "loading48.png")
        apngDrawable = APNGDrawable(assetLoader)
    }

    private fun updateProgressText() {
        Log.d(logTag, "currentProgress :  " + currentProgress)
        volumeTextView?.text = "$currentProgress"
    }

    /**
     * The stored state only changes which views are visible while stateEnabled is true; otherwise
     * refreshViews shows the plain layout.
     */
    fun updateState(newState: State) {
        state = newState
        refreshViews()
    }


    private fun refreshViews() {
        if (stateEnabled) {
            when (state) {
                State.LOADED -> {
                    progressBar?.visibility = View.VISIBLE
                    volumeTextView?.visibility = View.VISIBLE
                    reloadTextView?.visibility = View.GONE
                    loadingImageView?.visibility = View.GONE
                    loadingImageView?.setImageDrawable(null)
                    apngDrawable?.pause()
                }
                State.LOADING -> {
                    progressBar?.visibility = View.GONE
                    volumeTextView?.visibility = View.GONE
                    reloadTextView?.visibility = View.GONE
                    loadingImageView?.visibility = View.VISIBLE
                    loadingImageView?.setImageDrawable(apngDrawable)
                    apngDrawable?.resume()


                }
                State.FAILED -> {
                    progressBar?.visibility = View.GONE
                    volumeTextView?.visibility = View.GONE
                    // loadingImageView keeps its current visibility here; only its drawable is
                    // cleared.
                    if (reloadClickListener != null) {
                        reloadTextView?.visibility = View.VISIBLE
                    } else {
                        reloadTextView?.visibility = View.GONE
                    }
                    loadingImageView?.setImageDrawable(null)
                    apngDrawable?.pause()
                }
            }
        } else {
            progressBar?.visibility = View.VISIBLE
            volumeTextView?.visibility = View.VISIBLE
            reloadTextView?.visibility = View.GONE
            loadingImageView?.visibility = View.GONE
        }

    }

    /**
     * Integer division rounds toward zero to a step multiple, e.g. step 5 and 23 gives 20, and -3
     * gives 0. Unlike a drag, this never rounds up.
     */
    fun setProgress(progress: Int) {
        val progressNew = progress / step
        currentProgress = progressNew * step
        progressBar?.progress = currentProgress
        updateProgressText()
    }


    fun setText(text: String) {
        itemText = text
        itemTextView?.text = text
    }

    fun setText(text: Int) {
        itemText = resources.getString(text)
        itemTextView?.text = resources.getString(text)
    }

    private fun inflateLayout(context: Context): View? {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        return inflater.inflate(R.layout.layout_widget_setting_progress_item, this, true)
    }

    private fun setupSeekBarListener() {
        progressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Setting seekBar.progress below re-enters this method with the snapped value, and
                // setProgress also triggers it. In both cases the value already equals
                // currentProgress, so this check ends the call.
                if (currentProgress == progress) {
                    return
                }
                // Snap to the nearest multiple of step
                currentProgress = (progress / step + (if (progress % step > step / 2) 1 else 0)) * step

                Log.d(logTag, "onProgressChanged progressInt = $progress")
                Log.d(logTag, "onProgressChanged currentProgress = $currentProgress")
                // For example, with step 5, 23 has remainder 3 > 2 and becomes 25, while 22 has
                // remainder 2 and becomes 20. Writing the value back moves the thumb to the
                // snapped position.
                seekBar?.progress = currentProgress
                seekBar?.invalidate()
                updateProgressText()
                // fromUser is ignored, so any bar change that survives the early return is
                // reported with the snapped value, not the raw one.
                onProgressChangeListener?.onProgressChanged2(this@ProgressSettingItem, currentProgress)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                lastProgress = seekBar?.progress ?: 0
                Log.d(logTag, "onStartTrackingTouch lastProgress = $lastProgress")
                onProgressChangeListener?.onStartTrackingTouch2(this@ProgressSettingItem)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(
                    logTag,
                    "onStopTrackingTouch lastProgress = $lastProgress currentProgress = $currentProgress"
                )

                // The last snapped value is reported as the final one; lastProgress is only
                // logged.
                onProgressChangeListener?.onStopTrackingTouch2(this@ProgressSettingItem, currentProgress)

            }


        })


    }

    /**
     * A chainable form of the step setter that clamps to the same 1..100 range.
     */
    fun withStep(step: Int): ProgressSettingItem {
        this.step = step.coerceIn(1, 100)
        return this
    }


    enum class State {
        LOADING,
        LOADED,
        FAILED
    }

    interface OnProgressChangeListener {
        fun onProgressChanged2(item: ProgressSettingItem, progressInt: Int): Unit

        /**
         * This method has an empty default body, so implementers only need to provide the other
         * two.
         */
        fun onStartTrackingTouch2(item: ProgressSettingItem) {

        }

        fun onStopTrackingTouch2(item: ProgressSettingItem, progress: Int)
    }
}
