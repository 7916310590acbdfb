/*
 * Lets the user place one four-point alarm region on each lens of a two-lens camera while its live
 * video plays, then saves those regions to the device. Regions arrive as percentage points in the
 * shared ScopeAlarmViewModel.zoneAlarmCache. showRegions scales them into pixel points on
 * gestureView1 or gestureView2, and getRegion scales the dragged points back into percentages.
 * saveRegions writes those regions into the same cache and sends them through the view model,
 * whose stateLiveData reports the result to handleEvent. The confirm button and region views are
 * active only while onVideoStatusChange reports a playing stream.
 */
package com.garviza.ipcdouble.activity.setting

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.activity.home.live.SimpleLiveActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.fungroup.ai.scopealarm.ScopeAlarmViewModel
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.ActivityDoubleScopeAlarmAreaSetBinding
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.device.bean.PointForRegion
import com.velravik.sdk.device.bean.Region
import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus

open class DoubleScopeAlarmAreaSetActivity : SimpleLiveActivity() {
    /**
     * Half of the smallest crop size: initView limits the crop rect views to at least twice this,
     * 24dp, converted to pixels.
     */
    private val minHandleDp = 12f
    lateinit var binding: ActivityDoubleScopeAlarmAreaSetBinding
    lateinit var scopeViewModel: ScopeAlarmViewModel
    /**
     * Set when a save comes from the reset dialog, so that a successful result keeps the screen
     * open instead of finishing it; either save result clears it.
     */
    var saveRequested = false
    /**
     * Lens chosen by tapping a gesture view (1 or 2). It drives the lens border highlight and
     * decides which view the reset dialog restores. It stays -1 until initView completes.
     */
    var selectedChannel = -1
    companion object {
        @JvmStatic
        fun startActivity(context: Activity,deviceId:String){
            val intent = Intent(context,DoubleScopeAlarmAreaSetActivity::class.java)
            intent.putExtra("device_id",deviceId)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_double_scope_alarm_area_set
        )
        scopeViewModel = ViewModelProvider(this).get(ScopeAlarmViewModel::class.java)
        attachFragment(R.id.fl_player_container)
        initView()
        // Region views and the confirm button start hidden and disabled until the player reports a
        // playing status.
        updatePlayerControls(false)
    }

    override fun isAdapterOrientation(): Boolean = false
    override fun onVideoStatusChange(videoStatus: VideoStatus) {
        // Posted to the overlay so the visibility and border updates run on the UI thread,
        // whatever thread reports the status.
        binding.flRegionOverlay.post {
            when (videoStatus) {
                VideoStatus.Playing,
                VideoStatus.Resume,
                VideoStatus.Play_Device_Opened_Sleep -> {
                    updatePlayerControls(true)
                }
                else -> {
                    updatePlayerControls(false)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()

    }

    open fun initView() {
        binding.imgTitlebarLeft.setOnClickListener {
            onBackPressed()
        }
        // Without a device id the screen shows a toast and stops setting up, so only the back
        // listener is set: no regions are drawn and no observer is attached.
        if (TextUtils.isEmpty(deviceId)) {
            ToastHelper.showShortRes(this, R.string.no_device_id_tips)
            return
        }

        binding.cropRectView1.setMinWidth(ScreenUtil.dpToPxFloat(minHandleDp * 2).toFloat())
        binding.cropRectView1.setMinHeight(ScreenUtil.dpToPxFloat(minHandleDp * 2).toFloat())
        binding.cropRectView2.setMinWidth(ScreenUtil.dpToPxFloat(minHandleDp * 2).toFloat())
        binding.cropRectView2.setMinHeight(ScreenUtil.dpToPxFloat(minHandleDp * 2).toFloat())

        binding.gestureView1.setProhibitConcaveQuadrilateral(true)
        binding.gestureView2.setProhibitConcaveQuadrilateral(true)

        binding.gestureView1.setWidthLimit(0, 0)
        binding.gestureView2.setWidthLimit(0, 0)

        binding.imgTitleRightConfirm.setOnClickListener {
            saveRegions()
        }
        binding.imgTitleRightRefresh.setOnClickListener {
            showResetDialog()
        }

        binding.gestureView1.setOnSingleClickListener {
            selectedChannel = 1
            refreshLensStates()
        }
        binding.gestureView2.setOnSingleClickListener {
            selectedChannel = 2
            refreshLensStates()
        }

        // With isInit true the cached rects are drawn as they are; an empty cache falls back to
        // default rectangles on both views.
        showRegions(ScopeAlarmViewModel.zoneAlarmCache, true)
        // Save results from setScopeStatus come back through this observer to handleEvent.
        scopeViewModel.stateLiveData.observe(this, Observer(::handleEvent))

        // Lens 1 is the default selection. It is set here without refreshing the borders, which
        // updatePlayerControls(true) does once the stream plays.
        selectedChannel = 1
    }

    private fun showResetDialog() {
        CommonDialog.create(this)
            .setInfoTitle(
                String.format(
                    "%s",
                    getString(R.string.text_reset_monitoring_area_tip_dual, selectedChannel)
                )
            )
            .setokButtonText(R.string.ensure)
            .setcancelButtonText(R.string.cancel)
            .onDialogClick { dialog, view, button ->
                if (button == CommonDialog.BUTTON.OK) {
                    // Marks this save as reset-driven so the success handler keeps the screen
                    // open.
                    saveRequested = true
                    // The save runs only after the posted default points are in place, so
                    // getRegion reads the reset rectangle rather than the old points.
                    setDefaultPoints(selectedChannel) {
                        saveRegions()
                    }
                }
                dialog.dismiss()
            }.show()
    }

    private fun setDefaultPoints(
        channel: Int = 0,
        function: (() -> Unit)? = null
    ) {
        Log.e(TAG, "setDefaultPoints channel=$channel ")
        // Channel 1 or 2 resets one view; any other value, including the default 0, resets both.
        val gests = when (channel) {
            1 -> arrayListOf(binding.gestureView1)
            2 -> arrayListOf(binding.gestureView2)
            else -> arrayListOf(binding.gestureView1, binding.gestureView2)
        }
        var count = 0
        gests.forEach { gest ->
            gest.post {
                val width = gest.width.toFloat()
                val height = gest.height.toFloat()
                val widthPadding = width / 4
                val heightPadding = height / 4
                var left = widthPadding
                var top = heightPadding
                var right = width - widthPadding
                var bottom = height - heightPadding
                gest.setPointList(
                    arrayListOf(
                        PointF(left, top),
                        PointF(right, top),
                        PointF(right, bottom),
                        PointF(left, bottom)
                    )
                )
                // The posted runnables all run on the UI thread, so the callback fires once, after
                // the last view has been reset.
                count++
                if (count == gests.size) function?.invoke()
            }
        }
    }

    open fun showRegions(
        newStatus: List<GetScopeAlarmStatusResponse>,
        isInit: Boolean
    ) {
        Log.e(TAG, "showRegion isInit=${isInit} ")
        // After the first display, each cached status is refreshed from the points currently on
        // screen before drawing.
        if (!isInit && newStatus.isNotEmpty()) {
            newStatus.forEach {
                it.rects = listOf(getRegion(it.chNo))
            }
        }
        if (newStatus.isEmpty()) {
            Log.e(TAG, "showRegion empty def ")
            setDefaultPoints()
            return
        }
        newStatus.forEach {
            // A status with rectCnt 0 has no stored region and gets the default rectangle instead.
            if (it.rectCnt != 0) {
                Log.e(TAG, "showRegion rectCnt=${it.chNo} ")
                val flRegionOverlay = binding.flRegionOverlay
                flRegionOverlay.post {
                    val width = flRegionOverlay.width.toFloat()
                    // Height is taken as 16:9 of the overlay width, and only the first rect is
                    // drawn. Points are percentages: with width 1080, height is 607.5 and point
                    // (50, 50) becomes (540, 303.75).
                    val height = (width * 9) / 16
                    Log.e(TAG, "showRegion width=${width} ")

                    val region = arrayListOf<PointF>()
                    it.rects.get(0).points.forEach { point ->
                        region.add(
                            PointF(
                                width * point.x / 100,
                                height * point.y / 100
                            )
                        )
                    }
                    // Any channel number other than 1 draws on the second view.
                    if (it.chNo == 1)
                        binding.gestureView1.setPointList(region)
                    else
                        binding.gestureView2.setPointList(region)
                }
            } else {
                Log.e(TAG, "showRegion rectCnt==0 def ")
                // Only this channel's gesture view is reset, matching the view it would draw on.
                setDefaultPoints(if (it.chNo == 1) 1 else 2)
            }
        }
    }

    open fun getRegion(channel: Int): Region? {
        Log.i(TAG, "getRegion channel=$channel")
        val gestureView = when (channel) {
            1 -> binding.gestureView1
            else -> binding.gestureView2
        }
        val pointList: MutableList<PointF> = gestureView.getPointList()

        val width = gestureView.width
        val height = gestureView.height

        // Only a four-point shape is converted; any other count returns null. Each coordinate
        // becomes a rounded percentage of the view size, with x measured from minX: on a 1080x608
        // view with minX 0, (540, 304) becomes (50, 50).
        if (pointList.size == 4) {
            val pointForRegions = arrayOfNulls<PointForRegion>(4)
            for (i in 0 until 4) {
                pointForRegions[i] = PointForRegion(
                    Math.round((pointList[i].x - gestureView.minX) * 100 / width),
                    Math.round((pointList[i].y) * 100 / height)
                )
            }
            val region = Region()
            region.setPoints(pointForRegions)
            region.setPoints_count(4)
            return region
        } else {
            Log.i(TAG, "getRegionV2() point num error")
            return null
        }
    }

    open fun saveRegions() {
        // The shared cache is edited in place, so the rects sent here are also what later
        // showRegions calls read.
        val status = ScopeAlarmViewModel.zoneAlarmCache
        // With nothing cached there is no status to attach regions to, and nothing is sent.
        if (status.isNotEmpty()) {
            status.forEach {
                it.rects = listOf(getRegion(it.chNo))
            }
            scopeViewModel.setScopeStatus(deviceId, status)
        } else {
            Log.e(TAG, "on click listener status is null")
        }
    }

    private fun handleEvent(viewAction: ViewAction) {
        // 101 marks a saved configuration and -101 a failed save; other codes are ignored.
        when (viewAction.component1()) {
            101 -> {
                //保存成功
                ToastHelper.showShortRes(this, R.string.save_success)
                binding.gestureView1.setMove(false)
                binding.gestureView2.setMove(false)
                // A reset-driven save leaves the screen open for further edits, while a save from
                // confirm closes it.
                if (saveRequested) {
                    saveRequested = false
                } else {
                    finish()
                }
            }
            -101 -> {
                //保存失败
                ToastHelper.showShortRes(this, R.string.set_fail)
                // Clearing the flag on failure lets a later confirm save close the screen as
                // usual.
                saveRequested = false
            }
        }
    }

    override fun onBackPressed() {
        // The unsaved-changes prompt appears only when a view reports movement and the stream is
        // up (confirm enabled); otherwise back works as normal.
        if (binding.gestureView1.isMoving() || binding.gestureView2.isMoving()) {
            if (binding.imgTitleRightConfirm.isEnabled) {
                CommonDialog.create(this)
                    .setInfoTitle(R.string.setting_save_unsaved_changes)
                    .setokButtonText(R.string.save)
                    .setcancelButtonText(R.string.cancel)
                    .onDialogClick { dialog: CommonDialog, view: View?, button: CommonDialog.BUTTON ->
                        if (button == CommonDialog.BUTTON.OK) {
                            // The screen closes right after the save request is sent, without
                            // waiting for handleEvent.
                            saveRegions()
                            finish()
                        } else if (button == CommonDialog.BUTTON.CANCEL) {
                            // Cancel discards the edits and closes the screen.
                            finish()
                        }
                        dialog.dismiss()
                    }.show()
                return
            }
        }
        super.onBackPressed()
    }

    open fun updatePlayerControls(hasStream: Boolean) {
        binding.rlRegion1.visibility = if (hasStream) View.VISIBLE else View.GONE
        binding.rlRegion2.visibility = if (hasStream) View.VISIBLE else View.GONE
        if (hasStream) {
            refreshLensStates()
        } else {
            // The player view is read only once the fragment's view exists, so the borders are
            // cleared only when there is a player to update.
            val playerView = if (liveFragment?.view != null) liveFragment?.getPlayerView() else null
            playerView?.camLenStateView1?.setViewBorderLine(false)
            playerView?.camLenStateView2?.setViewBorderLine(false)
        }
        // With no stream, confirm is disabled and dimmed to half opacity, which also blocks the
        // unsaved-changes prompt in onBackPressed.
        binding.imgTitleRightConfirm.isEnabled = hasStream
        binding.imgTitleRightConfirm.alpha = if (hasStream) 1.0f else 0.5f
    }

    private fun refreshLensStates() {
        // Highlights the border of the lens matching selectedChannel and clears the other one;
        // does nothing before the player fragment has a view.
        val playerView = if (liveFragment?.view != null) liveFragment?.getPlayerView() else null
        if (playerView != null) {
            playerView.camLenStateView1.setViewBorderLine(
                selectedChannel == 1,
                R.drawable.bg_select_player_channel
            )
            playerView.camLenStateView2.setViewBorderLine(
                selectedChannel == 2,
                R.drawable.bg_select_player_channel
            )
        }
    }
}
