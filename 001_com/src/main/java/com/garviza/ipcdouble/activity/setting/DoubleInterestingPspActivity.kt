/*
 * Extends the base hot-zone settings screen with a second channel. Visit points are fetched off
 * the main thread and grouped by pspChn: channel 2 stays as VisitPointV2 in visitPoints2, and
 * every other channel is converted into the inherited visitPoints list. After that, the presenter
 * reloads the current selection. The presenter's callbacks drive two separate views:
 * refreshPspView for the inherited list and updatePspSelection for channel 2. Picking a channel-2
 * point or "none" shows loading and calls setPsp, and the selection icons only change once
 * onSetPspResult arrives.
 */
package com.garviza.ipcdouble.activity.setting

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.garviza.common.R
import com.garviza.common.activity.setting.camera.InterestingPspActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.CustomInterestPspDialog
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.mvvm.viewmodel.ControlViewModel
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.PspViewHelper
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 热区设置页
 */
class DoubleInterestingPspActivity : InterestingPspActivity() {
    /**
     * Built on first use, which is the first loadData2 call.
     */
    private val repository by lazy { createRepository() }

    private val visitPoints2 = mutableListOf<VisitPointV2>()
    /**
     * Starts at 1, is overwritten by onPspInfoLoaded or by a dialog pick, and becomes -1 when
     * "none" is clicked.
     */
    private var selectedPspId2 = 1

    companion object {
        fun start(context: Context, deviceId: String?, pspId: Int?, pspIdDouble: Int?) {
            val intent = Intent(context, DoubleInterestingPspActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("pspId", pspId)
            intent.putExtra("pspIdDouble", pspIdDouble)
            context.startActivity(intent)
        }
    }

    /**
     * Routes every refresh through the two-channel loader instead of the base one.
     */
    override fun refreshPspInfo() {
        loadData2()
    }

    private fun loadData2() {
        Log.i(TAG, "loadData()")
        loading()

        lifecycleScope.launch {
            // The fetch runs on the IO dispatcher; the list updates below run back on the main
            // thread.
            val list = withContext(Dispatchers.IO) {
                repository.getPspVisitPoints(deviceId)
            }
            // Without fresh data, refreshPointList re-splits the points cached in ControlViewModel
            // from an earlier load. If that cache is empty, it only cancels loading.
            if (list == null) {
                Log.e(TAG, "getPspPointFromCmd list = null")
                refreshPointList()
                return@launch
            }

            //保存到store
            ControlViewModel.visitPoints.clear()
            // This shared cache is what the null-result fallback in refreshPointList reads.
            ControlViewModel.visitPoints.addAll(list)

            // Channel 2 keeps VisitPointV2, every other channel is converted to VisitPoint
            list.groupBy { it.pspInfo?.pspChn }.forEach { (key, groups) ->
                if (key == 2) {
                    visitPoints2.clear()
                    visitPoints2.addAll(groups)
                } else {
                    visitPoints.clear()
                    visitPoints.addAll(groups.map {
                        VisitPoint().apply {
                            point_id = it.pointId
                            point_int_id = it.pointIntId
                            name = it.name
                            // Only the first image URL is kept; it is null when there are no
                            // images.
                            image_url = it.image?.firstOrNull()?.imageUrl
                            psp_pspInfo = it.pspInfo
                        }
                    })
                }
            }
            // The answer comes back through onPspInfoLoaded.
            interestingPspPresenter.loadPspInfo(deviceId)
        }
    }

    /**
     * Ids are matched by comparing their decimal string with point_id or pointId. For example,
     * pspId2 = 3 matches pointId "3", and an id with no matching point shows the "none" state.
     */
    override fun onPspInfoLoaded(pspId: Int, pspId2: Int) {
        selectedPspId = pspId
        selectedPspId2 = pspId2

        val showNone = visitPoints.firstOrNull { it.point_id == pspId.toString() } == null
        refreshPspView(showNone)

        val showNone2 = visitPoints2.firstOrNull { it.pointId == pspId2.toString() } == null
        updatePspSelection(showNone2)

        cancelLoading()
    }

    /**
     * pspChn 2 updates the channel-2 view and anything else updates the inherited one. pspId 0
     * always shows "none"; otherwise the view shows "none" when needAdd is true.
     */
    override fun onSetPspResult(needAdd: Boolean, pspId: Int, pspChn: Int) {
        //刷新选中状态
        if (pspChn == 2) {
            if (pspId == 0) {
                updatePspSelection(true)
            } else {
                updatePspSelection(!needAdd)
            }
        } else {
            if (pspId == 0) {
                refreshPspView(true)
            } else {
                refreshPspView(!needAdd)
            }
        }
        cancelLoading()
    }

    override fun initView() {
        super.initView()
        binding.setPspChecked(true)
        binding.fourthIcon.setOnClickListener { onNoneClick(it) }
        binding.secondIcon.setOnClickListener { onAddPspClick(it) }
        binding.secondRow.setOnClickListener { onAddPspEntryClick(it) }
    }

    /**
     * With no channel-2 points, this offers to add one. Otherwise the points are converted to
     * VisitPoint for the picker, with selectedPspId2 preselected.
     */
    fun showPspDialog2() {
        if (visitPoints2.isEmpty()) {
            CommonDialog.create(this).hasTitleView(true).hasButtonCancel(true)
                    .setokButtonText(R.string.text_to_add)
                    .setInfoTitle(R.string.text_custom_psp_tips)
                    .onDialogClick { dialog, view, which ->
                        onAddPspDialogClick(dialog, view, which)
                    }.show()
        } else {
            CustomInterestPspDialog(
                    this, VisitPointV2.run { visitPoints2.toVisitPoints() }, selectedPspId2
            ) { code, pspId ->
                onPspSelected(code, pspId)
            }.show()
        }
    }

    /**
     * The label is looked up by selectedPspId2, so that field must be set before this call. If no
     * point matches, the label is set to null.
     */
    fun updatePspSelection(showNone: Boolean) {
        if (!showNone) {
            binding.fourthIcon.setImageResource(R.drawable.dot_not_choose)
            binding.secondIcon.setImageResource(R.drawable.dot_choose)
            binding.txtSecondLabel.text = visitPoints2.firstOrNull { it.pointId == selectedPspId2.toString() }?.name
            binding.setPspEnabled(true)
        } else {
            binding.fourthIcon.setImageResource(R.drawable.dot_choose)
            binding.secondIcon.setImageResource(R.drawable.dot_not_choose)
            binding.setPspEnabled(false)
        }
    }

    fun refreshPointList() {
        cancelLoading()

        //刷新热区位置
        if (ControlViewModel.visitPoints.isEmpty()) {
            return
        }

        // Unlike loadData2, this path drops points whose pointId is "0" before splitting.
        val list = ControlViewModel.visitPoints.filter { !TextUtils.equals(it.pointId, "0") }
        list.groupBy { it.pspInfo?.pspChn }.forEach { (key, groups) ->
            if (key == 2) {
                visitPoints2.clear()
                visitPoints2.addAll(groups)
            } else {
                visitPoints.clear()
                visitPoints.addAll(VisitPointV2.run { groups.toVisitPoints() })
            }
        }
        interestingPspPresenter.loadPspInfo(deviceId)
    }

    private fun createRepository(): PspViewHelper {
        return PspViewHelper()
    }

    private fun onNoneClick(view: View) {
        // The request sends selectedPspId with flag 0 on channel 2, whereas a dialog pick sends
        // the picked id with flag 1.
        selectedPspId2 = -1
        loading()
        interestingPspPresenter.setPsp(deviceId, selectedPspId, 0, 2)
    }

    private fun onAddPspClick(view: View) {
        showPspDialog2()
    }

    private fun onAddPspEntryClick(view: View) {
        showPspDialog2()
    }

    private fun onAddPspDialogClick(dialog: CommonDialog, view: View?, which: CommonDialog.BUTTON) {
        if (CommonDialog.BUTTON.OK == which) {
            startVideoMainForPsp(2, true)
        }
        dialog.dismiss()
    }

    private fun onPspSelected(code: Int, pspId: Int) {
        // Code 1001 stores the pick and sends it, 1003 opens the add flow, and any other code is
        // ignored.
        when (code) {
            1001 -> {
                Log.i(TAG, "select pspId=$pspId")

                selectedPspId2 = pspId

                loading()
                interestingPspPresenter.setPsp(deviceId, pspId, 1, 2)
            }
            1003 -> startVideoMainForPsp(2, true)
        }
    }

    /**
     * isCustomPsp is forced to true whatever the caller passes.
     */
    override fun startVideoMainForPsp(pspId: Int, isCustomPsp: Boolean) {
        super.startVideoMainForPsp(pspId, true)
    }
}
