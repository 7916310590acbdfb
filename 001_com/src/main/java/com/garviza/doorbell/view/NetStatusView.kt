package com.garviza.doorbell.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garviza.doorbell.R
import com.lanlevio.adapter.lemon.ScreenUtil

/**
 * Doorbell network quality: a signal icon with its label below. showLoading cycles the icon
 * until a status is set or stopAnimation is called.
 */
class NetStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class NetStatus(val iconRes: Int, val textRes: Int) {
        NO_NET(R.drawable.signal_length_0, R.string.network_detect_failed),
        OFFLINE(R.drawable.signal_length_0, R.string.doorbell_install_net_offline),
        HIGH(R.drawable.signal_length_4, R.string.net_level_high),
        MID(R.drawable.signal_length_3, R.string.net_level_mid),
        LOW(R.drawable.signal_length_1, R.string.net_level_low),
        ERROR(R.drawable.signal_length_0, R.string.network_detect_failed)
    }

    private val imageView = ImageView(context)
    private val textView = TextView(context)
    private var loadingAnimator: ValueAnimator? = null

    /** True while showLoading's animation runs. */
    val isAnimating: Boolean
        get() = loadingAnimator?.isRunning == true

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(imageView)
        addView(textView)
        setStatus(NetStatus.NO_NET)
    }

    fun setImgSize(sizeDp: Int) {
        val size = ScreenUtil.dpToPxInt(sizeDp)
        imageView.layoutParams = LayoutParams(size, size)
    }

    fun setTextHidden(hidden: Boolean) {
        textView.visibility = if (hidden) GONE else VISIBLE
    }

    fun showLoading() {
        stopAnimation()
        loadingAnimator = ValueAnimator.ofInt(0, LOADING_ICONS.size - 1).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { imageView.setImageResource(LOADING_ICONS[it.animatedValue as Int]) }
            start()
        }
    }

    fun stopAnimation() {
        loadingAnimator?.cancel()
        loadingAnimator = null
    }

    fun setStatus(status: NetStatus) {
        stopAnimation()
        imageView.setImageResource(status.iconRes)
        textView.setText(status.textRes)
    }

    /** Install guide: the status with its label shown. */
    fun setBellInstallStatus(status: NetStatus) {
        setStatus(status)
        setTextHidden(false)
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    companion object {
        private val LOADING_ICONS = intArrayOf(
            R.drawable.signal_length_0, R.drawable.signal_length_1, R.drawable.signal_length_2,
            R.drawable.signal_length_3, R.drawable.signal_length_4
        )
    }
}
