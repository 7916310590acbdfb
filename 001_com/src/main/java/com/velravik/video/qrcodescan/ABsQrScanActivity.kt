/*
 * Ties a ZBar scanner view to the activity lifecycle: the delegate is registered in onStart,
 * spotting runs between onResume and onPause, and the delegate is cleared in onDestroy. Subclasses
 * supply the view. A decoded text is returned to the caller as an OK result under the "result"
 * extra.
 */
package com.velravik.video.qrcodescan

import android.app.Activity
import android.content.Intent

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView

import com.velravik.video.base.context.BaseActivity

abstract class ABsQrScanActivity : BaseActivity(), QRCodeView.Delegate {
    protected abstract fun getZBarView(): ZBarView

    override fun onStart() {
        super.onStart()
        getZBarView().setDelegate(this)
    }

    override fun onResume() {
        super.onResume()
        getZBarView().startSpot()
    }

    override fun onPause() {
        super.onPause()
        getZBarView().stopSpot()
    }

    override fun onDestroy() {
        // The delegate is cleared before super.onDestroy runs.
        getZBarView().setDelegate(null)
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // A null result is ignored, and the activity stays open.
        result?.let {
            val data = Intent()
            data.putExtra("result", result)
            setResult(Activity.RESULT_OK, data)
            finishAfterTransition()
        }
    }

    override fun onCameraAmbientBrightnessChanged(brightness: Boolean) {

    }

    override fun onScanQRCodeOpenCameraError() {

    }
}
