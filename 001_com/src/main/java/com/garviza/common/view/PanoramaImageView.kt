/*
 * Compound view that shows a panorama strip in one of the PanoramaStatus states, held in
 * viewStatus. The show methods set the status, update a hint text or load the thumbnail through
 * Glide, then recompute the add or cover icon's visibility. When the user releases the seek bar,
 * its progress goes to controller together with the channel that setChannel stored in the icon's
 * tag. updateHeight resizes the view and rebuilds the seek bar thumb to match the new height.
 */
package com.garviza.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.garviza.common.R
import com.garviza.common.databinding.LayoutPanoramaImageViewBinding
import com.lanlevio.adapter.lemon.ControlCallback
import com.lanlevio.adapter.lemon.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class PanoramaImageView : ConstraintLayout {
    var controller: ControlCallback? = null
    lateinit var binding: LayoutPanoramaImageViewBinding

    /**
     * These are captured in initView so that updateHeight can restore the original thumb and
     * padding after replacing them.
     */
    private var defaultThumb: Drawable? = null
    private var defaultPaddingStart: Int = 0
    private var defaultPaddingEnd: Int = 0

    val TAG: String = "PanoramaImageView"

    /**
     * Held in an ObservableField so that data-bound views can react when the state changes.
     */
    var viewStatus: ObservableField<PanoramaStatus> = ObservableField(PanoramaStatus.NoImage)

    var needChannelName = true

    var addBtnVisible = true
        set(value) {
            // Any change to this flag reapplies the icon visibility against the current status.
            field = value
            refreshAddBtnVisibility()
        }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_panorama_image_view,
            this, true
        )
        // Exposes this view to the inflated layout's binding variable.
        binding.panoramaImage = this
        // Read before updateHeight can swap in a generated thumb.
        defaultThumb = binding.panoramaSeekBar.thumb
        defaultPaddingStart = binding.panoramaSeekBar.paddingStart
        defaultPaddingEnd = binding.panoramaSeekBar.paddingEnd
        binding.panoramaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Log.i(TAG, "onStopTrackingTouch ${seekBar.progress}")
                // Reports only when the touch ends, not on each progress step; the last argument
                // is the channel that setChannel put in the icon's tag.
                controller?.onPresetSelected(seekBar.progress,
                        114,
                        binding.panoramaIcon.tag as Int)
            }
        })
    }

    fun showNoImage(resId: Int, share: Boolean) {
        Log.i(TAG, "setNoImage")
        viewStatus.set(if (share) PanoramaStatus.NoImageAndShare else PanoramaStatus.NoImage);
        // In the share state the first hint text is left unchanged.
        if (!share) {
            binding.panoramaHintOne.setText(resId)
        }
        refreshAddBtnVisibility()
    }

    fun showDrawSuccess(url: String?, share: Boolean) {
        Log.i(TAG, "showDrawSuccess $url")
        viewStatus.set(if (share) PanoramaStatus.DrawSuccessAndShare else PanoramaStatus.DrawSuccess);
        // Skipping the memory cache and disabling the disk cache makes every call fetch the url
        // again; panorama_default shows while loading and on failure.
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.panorama_default)
                    .error(R.drawable.panorama_default)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(binding.panoramaThumb)
        refreshAddBtnVisibility()
    }

    fun showDrawing(resId: Int) {
        Log.i(TAG, "showDrawing")
        viewStatus.set(PanoramaStatus.Drawing);
        binding.panoramaHintTwo.setText(resId)
        refreshAddBtnVisibility()
    }

    fun refreshAddBtnVisibility() {
        val status = viewStatus.get() ?: return
        // The icon shows only in DrawSuccess or NoImage while addBtnVisible is true; for example,
        // DrawSuccessAndShare or Drawing always hides it.
        val deviceLiveVisible = status == PanoramaStatus.DrawSuccess || status == PanoramaStatus.NoImage
        binding.panoramaIcon.visibility = if (addBtnVisible && deviceLiveVisible) View.VISIBLE else View.GONE
    }

    // A positive height scales the seek bar thumb to the image; otherwise the default size and thumb are restored.
    fun updateHeight(hei: Int) {
        // The view and the thumbnail image take the same height.
        Log.i(TAG, "updateHeight $hei")
        layoutParams.height = hei
        if (hei > 0) {
            binding.panoramaThumb.layoutParams.height = hei
            // The scale is measured against a 50dp reference, so a height equal to 100dp gives a
            // scale of 2 and a thumb width of 176dp in pixels.
            val scale = hei.toFloat() / ScreenUtil.dpToPxContext(context, 50F)
            val thumbWidth = (ScreenUtil.dpToPxContext(context, 88f) * scale).toInt()
            binding.panoramaSeekBar.thumb =
                GradientDrawable().apply {
                    this.shape = GradientDrawable.RECTANGLE
                    this.setStroke(ScreenUtil.dpToPxContext(context, 1F), Color.WHITE)
                    this.cornerRadius = ScreenUtil.dpToPxContext(context, 4F).toFloat()
                    this.setSize(thumbWidth, hei)
                    this.setColor(Color.TRANSPARENT)
                }
            // Half the thumb width of padding on each side keeps the whole thumb inside the bar at
            // both ends of its range.
            binding.panoramaSeekBar.setPadding(thumbWidth / 2, 5, thumbWidth / 2, 5)
        } else {
            val defaultHei = ScreenUtil.dpToPxContext(context, 52F)
            binding.panoramaThumb.layoutParams.height = defaultHei
            // A zero or negative height is replaced by 52dp for both the view and the thumbnail.
            layoutParams.height = defaultHei
            // The default thumb is restored only if one was captured at inflation.
            defaultThumb?.apply {
                binding.panoramaSeekBar.thumb = this
            }

            binding.panoramaSeekBar.setPadding(defaultPaddingStart, 0, defaultPaddingEnd, 0)
        }
        requestLayout()
    }

    @MainThread
    fun setChannel(channel: Int) {
        // The seek bar listener reads this tag back as the channel.
        binding.panoramaIcon.tag = channel
        // Any channel other than 1 shows the channel-two label.
        binding.panoramaLabel.setText(if (channel == 1) R.string.select_channel_one else R.string.select_channel_two)
    }

    fun setOnClickAddOrCover(onClickListener: View.OnClickListener) {
        binding.panoramaIcon.setOnClickListener(onClickListener)
    }

    fun setAddOrCoverImg(resId: Int) {
        binding.panoramaIcon.setImageResource(resId)
    }

    fun setProgress(progress: Int) {
        binding.panoramaSeekBar.progress = progress
    }
}
