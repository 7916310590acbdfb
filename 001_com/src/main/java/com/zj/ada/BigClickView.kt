/*
 * A full-width click hint view inflated from zjadc_big_click_view that plays an animated hand GIF.
 * The enabled flag given at construction sets its bottom margin.
 */
package com.zj.ada

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zj.ada.ys.R

class BigClickView(context: Context, enabled: Boolean) :
    BaseAdView2(context, R.layout.zjadc_big_click_view, enabled) {
    override fun createLayoutParams(): ViewGroup.MarginLayoutParams {
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 80dp from the bottom when enabled, 50dp otherwise, with 15dp on each side.
        lp.bottomMargin = (if (enabled) DensityUtils.dpToPx(context, 80f) else DensityUtils.dpToPx(context, 50f))
        lp.leftMargin = DensityUtils.dpToPx(context, 15f)
        lp.rightMargin = DensityUtils.dpToPx(context, 15f)
        return lp
    }

    override fun onBind() {
        // Glide.with on a destroyed Activity throws, so binding stops there.
        if (context is Activity && (context as Activity).isDestroyed) return
        val imageView = contentView.findViewById<ImageView>(R.id.zjadc_lav_click)
        Glide.with(context).asGif().load(R.drawable.zjadc_ad_hand).into(imageView)
    }
}
