/*
 * Shows a centered dialog, 312dp wide, with an alias, account text, an avatar and a QR code.
 * setQrInfo fills in the texts and either uses a default header for type 2 or loads the cached
 * user's photo with Glide. It then encodes a small JSON of the type and the cached account name
 * into a rounded QR bitmap. Its methods return the dialog, so calls such as hideHead can be
 * chained before show.
 */
package com.garviza.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.DataBindingUtil

import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.DialogDisplayQrCodeBinding
import com.lanlevio.adapter.lemon.AppConfig
import com.lanlevio.adapter.lemon.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.velravik.sdk.platform.cache.UserCache

import org.json.JSONException
import org.json.JSONObject

class AppQRDialog(context: Context) : Dialog(context) {
    private val binding: DialogDisplayQrCodeBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_display_qr_code,
        null,
        false
    )
    private val FAMILY_TYPE = 2

    /**
     * The transparent background and zero decor padding leave only the layout's own content
     * visible; setAttributes must run for the new width and gravity to take effect.
     */
    init {
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val attrs = window?.attributes
        attrs?.width = ScreenUtil.dpToPxContext(context, 312F)
        attrs?.gravity = Gravity.CENTER
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setAttributes(attrs)

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun createQR(username: String) {
        val qrBitmap = AppConfig.getInstance().data2QR(username, 256)
        val rbd = RoundedBitmapDrawableFactory.create(context.resources, qrBitmap)

        // cornerRadius is measured in pixels, not dp.
        rbd.cornerRadius = 8F
        // post defers setting the image until the view's message queue runs it.
        binding.displayMarginView.post {
            binding.displayMarginView.setImageDrawable(rbd)
        }
    }

    private fun loadLocalPic() {
        Glide.with(context).asBitmap().load(UserCache.getCache().getUser().getPhotoUrl()).into(
            object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    binding.headImage.setImageBitmap(resource)
                }
            })
    }

    /**
     * For accName "abc" and type 1 the result is {"qr_type":1,"qr_content":"abc"}; a JSONException
     * is only printed, and whatever was already put is still returned.
     */
    private fun setQrJson(accName: String, type: Int): String {
        val qrinfo = JSONObject()
        try {
            qrinfo.put("qr_type", type)
            qrinfo.put("qr_content", accName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return qrinfo.toString()
    }


    fun setQrInfo(mAlias: String?, account: String, type: Int): AppQRDialog {
        binding.usernameText.text = mAlias

        binding.accountText.text = account

        // Type 2 shows the bundled default header; any other type loads the cached user's photo
        // asynchronously.
        if (type == FAMILY_TYPE) {
            binding.headImage.setImageResource(R.drawable.default_header)
        } else {
            loadLocalPic()
        }
        // The QR content comes from the cached user's account name, not from the account argument,
        // which only fills the text view.
        createQR(setQrJson(UserCache.getCache().getUser().getAccountName(), type))
        return this
    }

    fun hideHead(): AppQRDialog {
        binding.headImage.visibility=View.GONE
        return this
    }
}
