/*
 * Base for ad views that inflate a layout at construction and leave layout params, binding and an
 * optional shown hook to subclasses.
 */
package com.zj.ada

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zj.ada.ys.R

abstract class BaseAdView2(var context: Context, layoutId: Int, var enabled: Boolean) {
    /**
     * Inflated with no parent, so the result is a detached root, and the cast throws if that root
     * is not a ViewGroup.
     */
    var contentView: ViewGroup = LayoutInflater.from(context).inflate(layoutId, null) as ViewGroup

    init {
        // 布局中必须包含内容文本控件，否则此处抛出异常
        val contentTv: TextView = contentView.findViewById(R.id.zjadc_content_tv)
    }

    abstract fun createLayoutParams(): ViewGroup.MarginLayoutParams

    abstract fun onBind()

    open fun onShown() {}
}
