package com.youzan.androidsdk.adapter

import android.widget.ImageView

/**
 * Host-supplied image loading, from either a URL or a resource id.
 */
interface IImageAdapter {
    /**
     * 默认图片加载
     * @param imageView
     * @param url
     */
    fun setImage(imageView: ImageView, url: String)

    /**
     * 默认图片加载
     * @param imageView
     * @param resId
     */
    fun setImage(imageView: ImageView, resId: Int): Boolean
}
