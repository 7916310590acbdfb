/*
 * Lets the user draw and save the monitored area for a device's scope alarm on the inherited
 * gesture view. A saved region arrives as an intent extra and is kept in the view model's
 * zoneStatus. Its points are stored as percentages of the view size and are turned into pixels
 * once the view has been laid out. Saving writes the current region into zoneStatus and sends it
 * through the view model, whose stateLiveData reports success (101) or failure (-101). The reset
 * button resets the points and saves at once, and saveRequested keeps the page open after that
 * save.
 */
package com.garviza.common.activity.setting.ai.scopealarm

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.R
import com.garviza.common.activity.setting.ai.ElectronicFenceAcitivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.fungroup.ai.scopealarm.ScopeAlarmViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.entity.device.Device

/**
 * 画面范围设置
 */
class ScopeAlarmAreaSetActivity : ElectronicFenceAcitivity() {

    /**
     * Activity-scoped view model, created on first use; its zoneStatus is shared by
     * applySavedRegionLater, loadSavedArea and saveScopeRegion2.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this).get(ScopeAlarmViewModel::class.java)
    }

    // Set when the area is saved after a reset, so the page stays open after the save succeeds
    var saveRequested: Boolean = false

    /**
     * Set in initView from DeviceCache using the inherited deviceId; only read there to pick the
     * label text.
     */
    private lateinit var device: Device
    private val confirmDialog by lazy {
        CommonDialog.create(this)
            .setInfoTitle(R.string.text_reset_monitoring_area_tip)
            .setokButtonText(R.string.ensure)
            .setcancelButtonText(R.string.cancel)
            .onDialogClick { dialog, v, button ->
                if (button == CommonDialog.BUTTON.OK) {
                    // Must be set before saving so the 101 handler clears the flag instead of
                    // calling finish().
                    saveRequested = true
                    // The points are reset first, then saveScopeRegion2 sends the inherited
                    // region.
                    setDefaultPointList()
                    saveScopeRegion2()
                }
                // Dismissed on either button; only OK triggers the reset and save.
                dialog.dismiss()
            }
    }

    override fun initView() {
        super.initView()
        device = DeviceCache.getInstance().getDevice(deviceId)
        // Devices without the car-detect feature get the alternative label text.
        if (!device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_CAR_DETECT)) {
            binding.tvLabel3.setText(R.string.alarm_scope_long_tips_2_dual)
        }
        binding.gestureView.prohibitConcaveQuadrilateral = true
        binding.rlFenceBar.visibility = View.VISIBLE
        binding.ivIcon2.visibility = View.VISIBLE
        binding.ivIcon2.setOnClickListener {
            confirmDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only actions 101 and -101 are handled; any other action code is ignored here.
        viewModel.stateLiveData.observe(this) { action ->
            when (action.action) {
                // save succeeded
                101 -> {
                    ToastHelper.showShortRes(this, R.string.save_success)
                    // For example, a save after a reset leaves the flag true, so the toast shows,
                    // the flag clears and the page stays open; a save with the flag false closes
                    // the page.
                    if (this.saveRequested) {
                        this.saveRequested = false
                    } else {
                        finish()
                    }
                }
                // save failed
                -101 -> {
                    ToastHelper.showShortRes(this, R.string.set_fail)
                    // Cleared on failure so the next save will finish the page if it succeeds.
                    this.saveRequested = false
                }
            }
        }
    }

    override fun applySavedRegionLater() {
        val intent = intent
        val serializable = intent.getSerializableExtra(EXTRA_SCOPE_AREA_SET)
        if (serializable != null) {
            // The cast throws if the extra holds any other Serializable type.
            viewModel.zoneStatus = serializable as GetScopeAlarmStatusResponse
        }

        // Posting defers loading until the gesture view has its size; called earlier, width and
        // height could still be 0 and every point would collapse to the corner.
        binding.gestureView.post { loadSavedArea() }
    }

    override fun isAdapterOrientation(): Boolean {
        return false
    }

    override fun saveScopeRegion2() {
        val status = viewModel.zoneStatus
        if (status != null) {
            // Replaces all existing rects with the single current region.
            status.rects = listOf(region)
            viewModel.setScopeStatus(this.deviceId, listOf(status))
        } else {
            // With no status nothing is sent, so no 101 or -101 arrives; the flag is reset here
            // instead.
            Log.e(TAG, "on click listener status is null")
            saveRequested = false
        }
    }

    override fun getSaveTitleRes(): Int {
        return R.string.is_save_area_set
    }

    private fun loadSavedArea() {
        val status = viewModel.zoneStatus
        // Only the first rect is loaded; a missing status or a zero rectCnt falls back to the
        // default points.
        if (status != null && status.rectCnt != 0) {
            val viewWidth = binding.gestureView.width
            val viewHeight = binding.gestureView.height
            val pointList = mutableListOf<PointF>()
            // saved points are percentages of the view size
            status.rects[0].points.forEach {
                // Example: a saved point (25, 50) on an 800×600 view becomes (200, 300).
                pointList.add(PointF((it.x * viewWidth / 100).toFloat(), (it.y * viewHeight / 100).toFloat()))
            }
            binding.gestureView.setPointList(ArrayList(pointList))
        } else {
            setDefaultPointList()
        }
    }

    companion object {
        const val EXTRA_SCOPE_AREA_SET = "INTENT_SCOPE_AREA_SET"

        @JvmStatic
        fun startActivity(context: Activity, deviceId: String, status: GetScopeAlarmStatusResponse?) {
            val intent = Intent(context, ScopeAlarmAreaSetActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra(EXTRA_SCOPE_AREA_SET, status)
            context.startActivity(intent)
        }
    }
}
