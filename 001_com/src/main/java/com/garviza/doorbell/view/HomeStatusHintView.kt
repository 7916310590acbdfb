/*
 * A horizontal hint bar with a left icon, a description and a dismiss icon, inflated from
 * ViewHomeStatusHintBinding in the constructor. The description is either plain text through
 * setDescText or text with a clickable part through setClickableText, and setDescText undoes the
 * click setup that setClickableText installs. setColor tints icon and text together, and setShown
 * switches between VISIBLE and GONE.
 */
package com.garviza.doorbell.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ViewHomeStatusHintBinding
import com.lanlevio.adapter.lemon.SpanUtil

class HomeStatusHintView : LinearLayout {
    var hintStatus = DoorbellOverview.HintTip.NOT_UPLOADED
    private val binding: ViewHomeStatusHintBinding
    var onDismissClickListener: (() -> Unit)? = null

    /**
     * The shorter constructors chain to the three-argument one, so inflation and the dismiss
     * binding run once whichever is used.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        binding = ViewHomeStatusHintBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivHint.setImageResource(R.drawable.ic_tips01)
        bindDismissClick()
    }
    fun setOnDismissClick(listener: () -> Unit) {
        this.onDismissClickListener = listener
    }
    /**
     * The color parameters are color resource IDs resolved with ContextCompat, not color values.
     */
    fun setClickableText(
        fullText: String,
        clickableText: String,
        textColor: Int=R.color.hm_main_text_color,
        clickColor: Int=R.color.hm_primary_blue,
        highColor:Int=R.color.transparent,
        onClick: () -> Unit,
    ){

        val finalTextColor = ContextCompat.getColor(context,textColor)
        val finalClickColor = ContextCompat.getColor(context,clickColor)
        val finalHighColor = ContextCompat.getColor(context,highColor)

        val desc = SpanUtil.highlightClickable(fullText, clickableText, finalClickColor,finalTextColor){
            // Whenever SpanUtil invokes this callback, it sets a click listener on the whole
            // tvDesc that runs onClick.
            binding.tvDesc.setOnClickListener {
                onClick.invoke()
            }
        }
        binding.ivHint.setColorFilter(finalTextColor)
        binding.tvDesc.text = desc
        // LinkMovementMethod lets clickable spans receive taps. The highlight color, transparent
        // by default, is what shows behind a pressed span.
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDesc.highlightColor = finalHighColor
    }

    fun setColor(color:Int ){
        binding.ivHint.setColorFilter(ContextCompat.getColor(context,color))
        binding.tvDesc.setTextColor(ContextCompat.getColor(context,color))
    }
    fun setDescText(text: String) {
        binding.tvDesc.text = text
        // Clears the listener and movement method left by setClickableText, so the plain text no
        // longer reacts to taps.
        binding.tvDesc.setOnClickListener(null)
        binding.tvDesc.movementMethod = null
    }

    fun setLeftIcon(drawable: Drawable) {
        binding.ivHint.setImageDrawable(drawable)
    }

    fun setLeftIcon(resId: Int) {
        binding.ivHint.setImageResource(resId)
    }

    fun setRightIcon(drawable: Drawable) {
        binding.ivDismiss.setImageDrawable(drawable)
    }

    fun setRightIcon(resId: Int) {
        binding.ivDismiss.setImageResource(resId)
    }

    fun setShown(isShow: Boolean) {
        visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun bindDismissClick() {
        // The listener is read at click time, so onDismissClickListener may be assigned before or
        // after this binding.
        binding.ivDismiss.setOnClickListener() {
            onDismissClickListener?.invoke()
        }
    }

}
