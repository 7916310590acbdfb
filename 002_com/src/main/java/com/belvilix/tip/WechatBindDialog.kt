/*
 * Shows a dialog anchored to the bottom of the screen with a QR image loaded from qrCodeUrl and a
 * button that saves the llArea layout to the photo album as an image. The view comes from the
 * binding delegate. onViewCreated wires the image and the button, onStart moves the window, and
 * handleSave reports the result with a toast.
 */
package com.belvilix.tip

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garviza.kotlin.FragmentViewBindingDelegate
import com.garviza.kotlin.load
import com.garviza.kotlin.singleClick
import com.garviza.video.plugin.db001.R
import com.garviza.video.plugin.db001.databinding.LayoutWechatBindBinding
import com.blankj.utilcode.util.ImageUtils
import com.belvilix.util.ToastUtil

class WechatBindDialog(val deviceId: String, val qrCodeUrl: String) : BaseDialogFragment() {

    /**
     * Inflated through the delegate on first access. onCreateView returns its root, so the views
     * used in onViewCreated and handleSave all come from this one binding.
     */
    private val binding: LayoutWechatBindBinding by FragmentViewBindingDelegate(
        LayoutWechatBindBinding::class.java, this
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.iv .load(qrCodeUrl)

        binding.btn.singleClick {
            handleSave()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so its attributes are read here, set to bottom
        // gravity and assigned back to the window.
        dialog?.window?.let {
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    private fun handleSave() {
        // Captures llArea as it is currently drawn, so the saved image holds what that area shows,
        // including the loaded QR image.
        val bitmap = ImageUtils.view2Bitmap(binding.llArea)

        val file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat .PNG , true)
        // A null result from save2Album means the save failed, and any returned file is treated as
        // success.
        if (file == null) {
            ToastUtil.showToast(requireContext(), getString(R.string.file_save_failed))
        } else {
            ToastUtil.showToast(requireContext(), getString(R.string.file_save_success))
        }

    }

}
