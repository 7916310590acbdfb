package com.lanlevio.adapter.lemon

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads the picture of a push message with Glide and hands the drawable (or the failure) to the caller. */
object MsgImageLoader {
    @JvmStatic
    fun loadMsgImage(
        context: Context,
        msg: Any,
        @DrawableRes placeholder: Int,
        onReady: (Drawable) -> Unit,
        onFailed: (Drawable?) -> Unit
    ) {
        Glide.with(context).load(msg).placeholder(placeholder).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = onReady(resource)

            override fun onLoadFailed(errorDrawable: Drawable?) = onFailed(errorDrawable)

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
