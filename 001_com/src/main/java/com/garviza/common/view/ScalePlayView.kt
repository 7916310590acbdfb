/*
 * A zoomable video surface. applyViewType inflates the layout with data binding, hooks the
 * ScaleTextureView's scale and touch-limit callbacks, and for DoubleDoorbell restyles the zoom
 * label. Each scale reported through setScaleListener passes through onScale, which records it,
 * may show a guide, may save it under a device-and-channel key, and posts a label update such as
 * 1.50X. onScale2 and single taps are forwarded to touchListener. binding is only assigned in
 * applyViewType, so that call must come before any other member that touches binding.
 */
package com.garviza.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.constant.ViewType
import com.garviza.common.databinding.LayoutScalePlayerBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.ScaleGuideHelper
import com.velravik.sdk.utils.dp2Px
import com.fenravio.libijkplayer.widget.ScaleTextureView
import com.fenravio.libijkplayer.widget.ScaleTextureView.TouchLimitListener

class ScalePlayView : ConstraintLayout {
    @SuppressLint("DefaultLocale")
    private fun updateScaleText(scaleFactor: Float) {
        if (scaleFactor != 1.0F) {
            binding.tvScale.visibility = View.VISIBLE
        } else {
            binding.tvScale.visibility = View.GONE
        }
        binding.tvScale.text = "${String.format("%1.2f", scaleFactor)}X"
    }

    /**
     * Reading this before applyViewType throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutScalePlayerBinding
    var scale = 1.0f
    var needSaveScale = false
    var viewType: ViewType = ViewType.DoubleDoorbell
    var devId: String? = null
    var channel = 0
    var touchListener: TouchLimitListener? = null

    /**
     * No constructor inflates anything; the view stays empty until applyViewType runs.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun applyViewType(viewType: ViewType) {
        this.viewType = viewType
        binding = DataBindingUtil.inflate<LayoutScalePlayerBinding>(
            LayoutInflater.from(context),
            R.layout.layout_scale_player,
            this,
            true
        )
        binding.apply {
            scaleTextureView.enableTouch()
            scaleTextureView.setScaleListener { scale ->
                onScale(scale)
            }
            scaleTextureView.setScaleTextureOnTouchLimitListener(object : TouchLimitListener {
                override fun onLimitLeft(land: Boolean) {

                }

                override fun onLimitRight(land: Boolean) {
                }

                override fun onLimitTop(land: Boolean) {
                }

                override fun onLimitBottom(land: Boolean) {
                }

                // This path applies the scale to the texture view and forwards it without going
                // through onScale, so nothing is saved or labelled here.
                override fun onScale2(scale: Float) {
                    binding.scaleTextureView.setScale(scale)
                    touchListener?.onScale2(scale)
                }

                override fun onFinish() {
                }

                override fun onSingleTap() {
                    touchListener?.onSingleTap()
                }

            })
            when (this@ScalePlayView.viewType) {
                ViewType.DoubleDoorbell -> {
                    this@ScalePlayView.styleScaleLabel()
                }
                else -> {

                }
            }
        }
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    fun onScale(scale: Float) {
        Log.d("ScalePlayView", "onScale: $scale")

        this.scale = scale
        if (scale != 1f) {
            ScaleGuideHelper.showScaleGuide(
                devId ?: "",
                binding.tvGuideFirstScale,
                resources.configuration.orientation,
                channel
            )
        }
        // The key joins the DeviceKeyFactory.sha256Hex result for devId with the channel number,
        // e.g. channel 1 puts 1 at the end, so each channel of a device keeps its own value.
        if (needSaveScale) {
            AnalyticsTracker.putFloat(
                "SCALE_" + DeviceKeyFactory.sha256Hex(devId) + channel,
                scale
            )
        }
        // The update is posted to tvScale's queue, so the label changes on the UI thread after the
        // current call returns.
        binding.tvScale.post {
            updateScaleText(scale)
        }
    }

    fun styleScaleLabel() {
        binding.tvScale.apply {
            // Converting 36 dp to pixels for both sides makes the label square; setTextSize(float)
            // takes scaled pixels.
            layoutParams.height = 36f.dp2Px(context).toInt()
            layoutParams.width = 36f.dp2Px(context).toInt()
            setTextSize(14f)
            setBackgroundResource(R.drawable.black_circle_bg_without_size)
        }
    }

    /**
     * 添加监听
     */
    fun setScaleListener(listener: TouchLimitListener) {
        touchListener = listener
    }

    /**
     * 获取scale文本控件
     */
    fun getScaleTextView(): TextView {
        return binding.tvScale
    }

    /**
     * 获取的textureView
     */
    fun getTextureView(): ScaleTextureView {
        return binding.scaleTextureView
    }

    /**
     * This resets the texture, the field and the label at once without posting. Unlike onScale, it
     * neither saves the value nor shows the guide.
     */
    fun resetTextureScale() {
        binding.scaleTextureView.setScale(1.0f)
        scale = 1.0f
        updateScaleText(1.0f)
        binding.scaleTextureView.enableInterceptWhenZoomed()
    }
}
