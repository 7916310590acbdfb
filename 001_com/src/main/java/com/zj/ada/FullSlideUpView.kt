/*
 * Hosts an ad's content view inside a slide-up gesture container with an animated hint, laid out
 * full width and wrap-content tall. onBind enables the slide-up gesture, takes the fling distance
 * from config, attaches contentLayout and loads the GIF. In landscape, the click area height is
 * set from 237F through DensityUtils.dp2px.
 */
package com.zj.ada

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.zj.ada.ys.R
import com.zj.ada.ys.biz.loader.view.widget.AdDetectorContainerLayout
import com.zj.ada.ys.biz.manager.EzvizAdConfigManager

class FullSlideUpView(context: Context, val contentLayout: AdDetectorContainerLayout, isLandscape: Boolean) :
    BaseAdView2(context, R.layout.zjadc_layout_full_slide_up, isLandscape) {

    override fun onBind() {
        // Glide.with throws for a destroyed Activity, so binding stops before any view work.
        if ((context as? Activity)?.isDestroyed == true) {
            return
        }
        val slideUp = contentView.findViewById<AdDetectorContainerLayout>(R.id.zjadc_layout_full_slide_up)
        slideUp.setUsingSlideUpGesture(true, false)
        slideUp.setFlingMinDistance(EzvizAdConfigManager.getAdFlingMinDp())
        slideUp.setAdContentView(contentLayout)
        val lavInteractiveBg = contentView.findViewById<ImageView>(R.id.zjadc_lav_full_slide_up)
        Glide.with(context)
            .asGif().load(R.drawable.zjadc_ad_full_slide_up).into(lavInteractiveBg)
        if (isLandscape) {
            val layoutSlideUpAdFull = contentView.findViewById<LinearLayout>(R.id.zjadc_layout_slide_up_click)
            layoutSlideUpAdFull.layoutParams.height = DensityUtils.dp2px(context, 237F)
        }
    }

    override fun createLayoutParams(): ViewGroup.MarginLayoutParams {
        return ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

}
