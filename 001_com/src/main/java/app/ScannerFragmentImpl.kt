/*
 * Hosts an HMS RemoteView camera scanner inside a data-bound FrameLayout, decodes codes from
 * picked images, and renders strings to QR bitmaps. initView adds the view to binding.root, so it
 * depends on onCreateView having inflated the binding. Each fragment lifecycle callback is
 * forwarded to the current RemoteView. When the scan rectangle changes, the view is torn down and
 * rebuilt, then brought back to the fragment's current state. Only the first decoded value reaches
 * resultListener.
 */
package app

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.garviza.app.ui.adddevice.BaseScannerFragment
import com.garviza.foundation.logger.Log
import com.garviza.smarthome.R
import com.garviza.smarthome.databinding.FragmentFrameLayoutBinding
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import java.io.IOException

class ScannerFragmentImpl : BaseScannerFragment() {
    private var remoteView: RemoteView? = null
    private lateinit var binding: FragmentFrameLayoutBinding

    override fun decodeImgQr(uri: Uri?): String? {
        // Returns an empty string, not null, when nothing is decoded or the image cannot be read.
        // Only IOException is caught.
        var result = ""
        try {
            val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)
            // 调用智能分析接口
            val options: HmsScanAnalyzerOptions =
                HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
            val hmsScans: Array<HmsScan?>? =
                ScanUtil.decodeWithBitmap(getActivity(), bitmap, options)
            // Only the first detected code is used, so an image holding two codes yields whichever
            // one the scanner lists at index 0.
            if (hmsScans != null && hmsScans.size>0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0]!!.getOriginalValue())) {
                result = hmsScans[0]!!.getOriginalValue()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    private val SCAN_FRAME_SIZE = 240

    /**
     * Only a denied CAMERA permission shows the tip; other denied permissions are ignored.
     */
    override fun disallowPermission(vararg permissions: String) {
        if (permissions.contains(Manifest.permission.CAMERA)) {
            notifyShowCamaraOpenPermissionTip()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to setDefaultScanRect when no scan rectangle exists yet, before the rectangle
        // is read as the bounding box.
        if (null == getScanRect()) {
            setDefaultScanRect()
        }

        // 8191: all scan formats
        val builder = RemoteView.Builder().setContext(getActivity())
            .setBoundingBox(getScanRect()).setFormat(8191)
        remoteView = builder.build()
        remoteView!!.setOnLightVisibleCallback { visible ->
            if (visible) {
                Log.i(TAG, "remoteView onVisibleChanged visible $visible")
            }
        }
        // Results with no entries, a null first entry or an empty first value are dropped
        // silently. Only result[0] is forwarded.
        remoteView!!.setOnResultCallback { result ->
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(
                    result[0].getOriginalValue()
                )
            ) {
                Log.i(TAG, "analyse success $result")
                if (!TextUtils.isEmpty(result[0].getOriginalValue())) {
                    resultListener.onScanResult(result[0].getOriginalValue())
                }
            }
        }
        // Initialize the RemoteView.
        remoteView!!.onCreate(savedInstanceState)
        // Add the RemoteView to the layout.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.root.addView(remoteView, params)
        // If the fragment is already resumed when the view is built, its onResume has already
        // passed, so the RemoteView is resumed here to catch up.
        if (isResumed) {
            remoteView?.onResume()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Photo-pick results are left to the base class through super and are not passed to the
        // RemoteView.
        if (isPickPhotoRequest(requestCode)) {
            return
        }
        remoteView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_frame_layout, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onScanRectChanged() {
        Log.d(TAG, "onScanRectChanged: ${getScanRect()}")
        // Before initView has built a view there is nothing to rebuild. The current rectangle is
        // read when initView runs.
        if (remoteView == null) {
            return
        }
        recreateRemoteView()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun switchLight(isOn: Boolean) {
        // Toggles only when the current state differs, so calling switchLight(true) twice leaves
        // the light on. With no view, the safe call does nothing.
        if (remoteView?.getLightStatus() != isOn) remoteView?.switchLight()
    }

    override fun isLightOn(): Boolean {
        return remoteView?.getLightStatus() ?: false
    }

    private fun recreateRemoteView() {
        // The old view is stepped down through pause, stop and destroy, the reverse of its
        // lifecycle, before it is removed.
        remoteView?.onPause()
        remoteView?.onStop()
        remoteView?.onDestroy()

        // Clears the container so that only the new RemoteView remains in it.
        binding.root.removeAllViews()
        remoteView = RemoteView.Builder().setContext(getActivity())
            .setBoundingBox(getScanRect()).setFormat(8191)
            .build()

        remoteView!!.setOnLightVisibleCallback { visible ->
            if (visible) {
                Log.i(TAG, "remoteView onVisibleChanged visible $visible")
            }
        }
        remoteView!!.setOnResultCallback { result ->
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(
                    result[0].getOriginalValue()
                )
            ) {
                Log.i(TAG, "analyse success $result")
                if (!TextUtils.isEmpty(result[0].getOriginalValue())) {
                    resultListener.onScanResult(result[0].getOriginalValue())
                }
            }
        }
        // No saved state is passed, so the rebuilt view starts fresh.
        remoteView!!.onCreate(null)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.root.addView(remoteView, params);

        // The new view is replayed only as far as the fragment has got. For example, a started but
        // paused fragment gets onStart alone.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            remoteView?.onStart()
        }
        if (isResumed) {
            remoteView?.onResume()
        }
    }

    companion object {
        /**
         * Builds a size-by-size bitmap for data with a margin of 1. A WriterException is rethrown
         * as an unchecked RuntimeException, so callers never get null from a failed encode.
         */
        fun data2QR(data: String?, size: Int): Bitmap? {
            var barcodeBitmap: Bitmap? = null;

            val options = HmsBuildBitmapOption.Creator().setBitmapMargin(1).create();
            barcodeBitmap = try {
                ScanUtil.buildBitmap(
                    data,
                    0,
                    size,
                    size,
                    options
                );
            } catch (e: WriterException) {
                throw RuntimeException(e)
            }
            return barcodeBitmap;
        }
    }
}
