/*
 * Shows an error panel with a title, back and OK actions, an icon, and a message rendered as HTML
 * that can end in a colored retry label, plus a tip panel shown and hidden by btnNps. The
 * constructors all inflate the layout through initView. In edit mode no binding is created, so the
 * methods that use binding!! throw there, while hideActions simply does nothing. Callers set the
 * title and listeners with setTitleAndBack or setTitleAndButtons, then choose a message with
 * showError, setMessage, showErrorWithAction or setMessageHtml.
 */
package com.garviza.common.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.garviza.common.R
import com.garviza.common.databinding.LayoutDeviceInitErrorTipBinding
import com.lanlevio.adapter.lemon.ScreenUtil

class DeviceInitErrorView : RelativeLayout {
    private val TAG = "DeviceInitErrorView"
    /**
     * This stays null when the view is inflated in edit mode.
     */
    var binding: LayoutDeviceInitErrorTipBinding? = null

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        initView(context)
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int, styleRes: Int) : super(context, attributeSet, defStyle, styleRes) {
        initView(context)
    }

    fun hideActions() {
        binding?.let { binding ->
            binding.ivBack.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
            binding.tvOk.visibility = View.GONE
        }
    }

    fun setTitleAndBack(title: String, backListener: OnClickListener) {
        binding!!.run {
            // A top margin of notchHeightCached moves the content below the notch. The cast throws
            // if rootLayout's params are not this LayoutParams type.
            val params = rootLayout.layoutParams as LayoutParams
            params.setMargins(0, ScreenUtil.notchHeightCached, 0, 0)
            rootLayout.layoutParams = params
            // The back icon and the OK label both run backListener.
            ivBack.setOnClickListener(backListener)
            tvOk.setOnClickListener(backListener)
            tvTitle.text = title
            this.tvTitle.text = title
        }
    }

    fun setTitleAndButtons(title: String, backListener: OnClickListener, retryListener: OnClickListener) {
        setTitleAndBack(title, backListener)
        // The retry action is bound to the whole message text, which carries the retry label at
        // its end.
        binding!!.tvTip.setOnClickListener(retryListener)
    }

    fun initView(context: Context?) {
        if (isInEditMode) {
            // In edit mode the plain inflate leaves binding null.
            LayoutInflater.from(context).inflate(R.layout.layout_device_init_error_tip, this, true)
        } else {
            binding = LayoutDeviceInitErrorTipBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    fun resetMargins() {
        // This undoes the top margin that setTitleAndBack adds.
        val params = binding!!.rootLayout.layoutParams as LayoutParams
        // The params object is changed in place and set back on the view to request a layout.
        params.setMargins(0, 0, 0, 0)
        binding!!.rootLayout.layoutParams = params
    }

    fun showError(msgRes: Int, iconResId: Int = 0, showRetry: Boolean = true) {
        val message = context.getString(msgRes)
        setMessageHtml(message, showRetry)
        // An iconResId of 0 leaves the icon already shown.
        if (iconResId != 0) {
            binding!!.imgIcon.setImageResource(iconResId)
        }
    }

    /**
     * This is the same as showError without an icon change.
     */
    fun setMessage(msgRes: Int, showRetry: Boolean = true) {
        val message = context.getString(msgRes)
        setMessageHtml(message, showRetry)
    }

    fun showErrorWithAction(msg: String, iconResId: Int = 0, showRetry: Boolean = true, listener: OnClickListener) {
        setMessageHtml(msg, showRetry)
        binding!!.run {
            // The OK listener here replaces the one set by setTitleAndBack.
            tvOk.setOnClickListener(listener)
            if (iconResId != 0) {
                imgIcon.setImageResource(iconResId)
            } else {
                // Unlike showError, a zero icon here resets the image to icon_error_tip1.
                imgIcon.setImageResource(R.drawable.icon_error_tip1)
            }
        }
    }

    fun setMessageHtml(msg: String, showRetry: Boolean = true) {
        var htmlText = msg
        if (showRetry) {
            // The retry label is appended directly after the message with no separator. Its text
            // comes from R.string.retry in a fixed blue color.
            htmlText += "<font color=\"" + "#007dff" + "\">" + context.getString(R.string.retry) + "</font>"
        }
        // The message itself is parsed as HTML too, so any markup in msg is interpreted.
        binding!!.tvTip.text = Html.fromHtml(htmlText)
    }

    fun setDetailsVisible(visible: Boolean) {
        binding!!.run {
            val visibility = View.VISIBLE
            this.btnNps.visibility = visibility
            // btnNps is always made visible. Only the tip panel follows the flag.
            layoutNpsTip.root.visibility = if (visible) visibility else View.GONE
        }
    }

    fun initNps(listener: OnClickListener) {
        binding!!.layoutNpsTip.npsTipNow.setOnClickListener { view: View? ->
            binding!!.layoutNpsTip.root.visibility = GONE
            // The listener receives this view rather than the clicked child, after the tip is
            // hidden.
            listener.onClick(this)
        }
        binding!!.btnNps.setOnClickListener { view: View? ->
            binding!!.layoutNpsTip.root.visibility = if (binding!!.layoutNpsTip.root.visibility == View.VISIBLE) GONE else View.VISIBLE
        }
        // Choosing later hides the tip without calling the listener.
        binding!!.layoutNpsTip.npsTipLater.setOnClickListener { view: View? ->
            binding!!.layoutNpsTip.root.visibility = GONE
        }
    }
}
