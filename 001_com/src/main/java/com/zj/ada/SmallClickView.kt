/*
 * Shows an animated hand GIF as a click hint, laid out full width and wrap-content tall. Its side
 * margins come from 40F and its bottom margin from 50F, both through DensityUtils.dp2px.
 */
package com.zj.ada

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zj.ada.ys.R

class SmallClickView(context: Context, isLandscape: Boolean) :
    BaseAdView2(context, R.layout.zjadc_small_click_view, isLandscape) {

    override fun onBind() {
        val ctx = context
        // Glide.with throws for a destroyed Activity, so binding is skipped in that case.
        if (ctx is Activity && ctx.isDestroyed) {
            return
        }
        val lavInteractiveBg = contentView.findViewById<ImageView>(R.id.zjadc_lav_click)
        Glide.with(context)
            .asGif().load(R.drawable.zjadc_ad_hand).into(lavInteractiveBg)
    }

    override fun createLayoutParams(): ViewGroup.MarginLayoutParams {
        return ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = DensityUtils.dp2px(context, 50F)
            leftMargin = DensityUtils.dp2px(context, 40F)
            rightMargin = DensityUtils.dp2px(context, 40F)
        }
    }
}
