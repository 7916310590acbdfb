/*
 * Edits one boundary-alarm region on the inherited gesture view and saves it through the
 * BoundaryAlarmViewModel passed in the launching Intent. Every request is subscribed here and its
 * disposable handed to the view model's saveDisposable. After layout, the saved region is scaled
 * from percentages to the view's pixel size, or replaced by the default points. The save icon
 * opens a confirmation dialog. Its OK button resets the points to the defaults and saves them, and
 * the activity closes when the save succeeds.
 */
package com.garviza.common.activity.setting.ai

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.View
import com.garviza.common.R
import com.garviza.common.dialog.CommonDialog
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.vm.BoundaryAlarmViewModel
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device

/**
 * 设置警戒区域界面
 */
class BoundaryAlertAreaSetActivity : ElectronicFenceAcitivity() {
    /**
     * Runs once, on first access. It casts the EXTRA_VIEW_MODEL extra, so that extra must be a
     * BoundaryAlarmViewModel, and registers it as an observer of this activity's lifecycle.
     */
    private val viewModel by lazy {
        Log.i(TAG, "create view model")
        val serializable = intent.getSerializableExtra(EXTRA_VIEW_MODEL) as BoundaryAlarmViewModel
        lifecycle.addObserver(serializable)
        return@lazy serializable
    }
    /**
     * This class only writes the flag, setting it when the reset dialog is confirmed.
     */
    var confirmed = false
    private var device: Device? = null

    /**
     * Built on the first tap of the save icon and reused after that. OK replaces the drawn points
     * with the defaults before saving them, and every button dismisses the dialog.
     */
    private val saveDialog by lazy {
        CommonDialog.create(this).setInfoTitle(R.string.text_reset_boundary_alert_area_tip)
            .setokButtonText(R.string.ensure).setcancelButtonText(R.string.cancel)
            .onDialogClick { dialog, which, buttonStatus ->
                if (buttonStatus == CommonDialog.BUTTON.OK) {
                    confirmed = true
                    setDefaultPointList()
                    saveScopeRegion2()
                }
                dialog.dismiss()
            }
    }

    companion object {
        const val EXTRA_VIEW_MODEL = "BOUNDARY_ALARM_VIEW_MODEL"
        @JvmStatic
        fun startActivity(
            context: Activity,
            deviceId: String,
            viewModel: ViewModelJni
        ) {
            context.startActivity(Intent(context, BoundaryAlertAreaSetActivity::class.java).apply {
                putExtra("device_id", deviceId)
                // Stored under the same key that the lazy viewModel reads back.
                putExtra(EXTRA_VIEW_MODEL, viewModel)
            })
        }
    }

    override fun applySavedRegionLater() {
        // Posting waits until the gesture view is laid out, so width and height hold its measured
        // size rather than zero.
        binding.gestureView.post {
        viewModel.saveDisposable(
            viewModel.getBoundaryAlarmStatus(0).subscribe({
                Log.d(TAG, "getBoundaryAlarmStatus succ: $it")

                // Only the first saved rectangle is drawn. Its points are percentages of the view,
                // so x = 25 on an 800-pixel-wide view becomes 25 * 800 / 100 = 200.
                if(it.rectCnt != 0) {
                    val width: Int = binding.gestureView.width
                    val height: Int = binding.gestureView.height
                    val pointFList = mutableListOf<PointF>()
                    for (region in it.rects[0].points) {
                        pointFList.add(PointF((region.x * width / 100).toFloat(), (region.y * height / 100).toFloat()))
                    }
                    binding.gestureView.setPointList(ArrayList(pointFList))
                }
                else { // set default region
                    // With no saved region the view is made movable and given the default points.
                    // A failed query also loads the defaults but leaves the move setting
                    // unchanged.
                    binding.gestureView.setMove(true)
                    setDefaultPointList()
                }
            }, { err ->
                setDefaultPointList()
                Log.e(TAG, "getBoundaryAlarmStatus err: ", err)
            })
        )
        }
    }

    override fun saveScopeRegion2() {
        // Nothing is sent when getRegion() returns null. A failed save keeps the activity open
        // with the drawn region so the user can retry.
        if (getRegion() == null) {
            return
        }

        viewModel.saveDisposable(
            viewModel
                .setBoundaryAlarmRect(listOf(getRegion()))
                .subscribe({
                    Log.d(TAG, "setBoundaryAlarmRect succ: $it")
                    ToastUtil.showShortRes(this, R.string.save_success)
                    finish()
                }, { err ->
                    ToastUtil.showShortRes(this, R.string.set_fail)
                    Log.e(TAG, "setBoundaryAlarmRect err:", err)
                })
        )
    }

    override fun initView() {
        super.initView()
        device = DeviceCache.getInstance().getDevice(deviceId)
        binding.tvLabel6.setText(R.string.set_boundary_alert)
        binding.tvLabel2.setText(R.string.boundary_alert_area_long_tip1)
        binding.tvLabel3.setText(R.string.boundary_alert_area_long_tip2)
        binding.tvLabel4.setText(R.string.boundary_alert_area_long_tip3)
        binding.tvLabel5.setText(R.string.boundary_alert_area_long_tip4)
        binding.tvLabel5.visibility = View.VISIBLE

        binding.gestureView.run {
            setProhibitConcaveQuadrilateral(true)
            setRegionColor(resources.getColor(R.color.transparent))
            setShowLines(true)
            setLineWidth(2.0f)
            setLineColor(resources.getColor(R.color.hm_primary_blue))
        }
        binding.rlFenceBar.visibility = View.VISIBLE
        binding.ivIcon2.visibility = View.VISIBLE

        // The icon does not save directly; only the dialog's OK leads to saveScopeRegion2.
        binding.ivIcon2.setOnClickListener {
            saveDialog.show()
        }
    }

    override fun getSaveTitleRes(): Int = R.string.setting_save_unsaved_changes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
