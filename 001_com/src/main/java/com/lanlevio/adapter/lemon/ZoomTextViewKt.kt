/*
 * Shows a zoom ratio as text such as "1.50X" and hides the view when the ratio is exactly 1.
 */
package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

/**
 * 设置文本内容
 */
@SuppressLint("SetTextI18n", "DefaultLocale")
fun TextView.setZoomText(zoomRatio: Float) {
    // Formats with the default locale, so the decimal separator may be a comma.
    this.text = "${String.format("%1.2f",zoomRatio)}X"

    // 根据缩放比例控制可见性
    if(zoomRatio == 1f){
        this.visibility = View.GONE
    }else{
        this.visibility = View.VISIBLE
    }
}
