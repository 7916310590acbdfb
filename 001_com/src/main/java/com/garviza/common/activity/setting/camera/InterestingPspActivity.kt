/*
 * Lets the user pick one of a device's visit points as its interesting point, or clear the choice.
 * On each resume, loadPspInfo shows a loading dialog, looks the device up in DeviceCache and asks
 * pspPresenter for its points. onVisitPointsObtained stores those points and asks
 * interestingPspPresenter for the current selection, which onGetInterestingPsp then shows. If
 * loading fails, the points come from VisitPointCache instead. A choice made in the UI goes
 * through setInterestingPsp, and its answer arrives in onSetInterestingPsp; visitPoints and
 * selectedPspId are the state these callbacks share.
 */
package com.garviza.common.activity.setting.camera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityInterestingPspBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.CustomInterestPspDialog
import com.garviza.common.dialog.LoadingDialog
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.InterestingPspContract
import com.lanlevio.adapter.lemon.InterestingPspPresenter
import com.lanlevio.adapter.lemon.PspController
import com.lanlevio.adapter.lemon.PspPresenter
import com.lanlevio.adapter.lemon.PspView
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.VisitPointCache
import com.velravik.sdk.device.bean.Psp_PspInfo
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint

open class InterestingPspActivity:BaseActivity(), InterestingPspContract.View, PspView {

    lateinit var binding : ActivityInterestingPspBinding

    lateinit var interestingPspPresenter : InterestingPspContract.Presenter

    lateinit var pspPresenter : PspController

    lateinit var deviceId:String

    var visitPoints=mutableListOf<VisitPoint>()
    /**
     * Matched against each point's point_id by its string form, so id 3 matches point_id "3"; the
     * "none" option sets it to -1.
     */
    var selectedPspId = 1

    companion object Launcher {
        /**
         * loadDeviceIdFromIntent reads the device id back under the same "device_id" key.
         */
        fun startActivity(context: Context, deviceId: String?,pspId:Int?) {
            val intent = Intent(context, InterestingPspActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("pspId",pspId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_interesting_psp)
        loadDeviceIdFromIntent()
        initView()
    }

    override fun onResume() {
        super.onResume()
        refreshPspInfo()
    }

    fun loadDeviceIdFromIntent(){
        // A missing extra becomes an empty string, so the lateinit field is always set before
        // onResume uses it.
        deviceId = intent.getStringExtra("device_id")?:""
        Log.i(TAG, "loadIntent deviceId=$deviceId")
    }

    override fun loading() {
        // No dialog is shown while the activity is paused. The key listener returns false, so the
        // back key still reaches the dialog after onBackPressed runs.
        if (!isActivityPaused) {
            val create = LoadingDialog.createDefault(this)
            create.setCanceledOnTouchOutside(false)
            create.setOnKeyListener { dialogInterface, i, keyEvent ->
                if (i == KeyEvent.KEYCODE_BACK) {
                    onBackPressed()
                }
                false
            }
            create.show()
        }
    }

    override fun cancelLoading() {
        // The dismiss is posted to the UI thread, so presenter callbacks can call this from any
        // thread, and it is skipped once the activity is destroyed.
        runOnUiThread {
            val dialog = LoadingDialog.getDialog()
            if (dialog != null && !isDestroyed) {
                dialog.dismiss()
            }
        }
    }

    open fun initView(){
        // Both presenters are created here, so no presenter call may run before initView. onCreate
        // loads deviceId first because the click handlers and loadPspInfo send it.
        interestingPspPresenter = InterestingPspPresenter(this,this)
        pspPresenter = PspPresenter(this)
        binding.titlebar.run {
            titleTextview.text = getString(R.string.setting_interesting_psp)
            rightIcon.setOnClickListener {
                onBackPressed()
            }
        }
        binding.thirdIcon.setOnClickListener {
            // -1 means no visit point is selected
            selectedPspId = -1
            loading()
            interestingPspPresenter.setInterestingPsp(deviceId, selectedPspId, 0)
        }
        binding.firstIcon.setOnClickListener {
            showPspDialog()
        }
        binding.firstRow.setOnClickListener {
            showPspDialog()
        }
        setNeedUpdateWidthView(binding.thirdLayout)
    }

    fun showPspDialog() {
        // With no points loaded, the user is offered the screen for adding one instead of an empty
        // picker.
        if (visitPoints.isEmpty()) {
            CommonDialog.create(this).hasTitleView(true).hasButtonCancel(true)
                .setokButtonText(R.string.text_to_add).setInfoTitle(R.string.text_custom_psp_tips)
                .onDialogClick { dialog, view, button ->
                    if (button == CommonDialog.BUTTON.OK) {
                        startVideoMainForPsp()
                    }
                    dialog.dismiss()
                }.show()
            return
        }
        // The current selectedPspId is passed in so the dialog can mark it. Code 1001 carries the
        // picked id, 1003 asks to add a point, and any other code is ignored.
        val createDefault = CustomInterestPspDialog(this, visitPoints, selectedPspId) { result, selectPspId ->
            when (result) {
                // a visit point was picked
                1001 -> {
                    Log.i(TAG, "select pspId=$selectPspId")
                    selectedPspId = selectPspId
                    loading()
                    interestingPspPresenter.setInterestingPsp(
                        deviceId, selectPspId, 1
                    )
                }
                // adding a new visit point was requested
                1003 -> {
                    startVideoMainForPsp()
                }
                else -> {
                }
            }
        }
        createDefault.show()
    }

    open fun startVideoMainForPsp(channelSelect: Int = 1, isShareDevice:Boolean=false) {
        val intent = Intent()
        // The target class comes from the smart home manager and depends on isShareDevice. The
        // extras open that screen in point-setup mode for this device and channel.
        intent.setClass(this, AppHelper.getSmartHomeManager2().getVideoMainActivity(isShareDevice))
        intent.putExtra("isForPsp", true)
        intent.putExtra("uuid", deviceId)
        intent.putExtra("channelSelect", channelSelect)
        startActivity(intent)
    }

    override fun onVisitPointsObtained(visitPoints: MutableList<VisitPoint>?) {
        // The list is cleared first, so a null result leaves it empty. The selection is only
        // requested after the points are stored, because onGetInterestingPsp looks the id up in
        // this list.
        this.visitPoints.clear()
        visitPoints?.let {
            this.visitPoints.addAll(it)
        }
        interestingPspPresenter.getInterestingPsp(1, deviceId)
    }

    override fun onPspUpdated() {

    }

    override fun hideLoading() {
        cancelLoading()
    }

    override fun showLoading() {
        loading()
    }

    override fun showPspName(pspName: String?) {}

    override fun setControls(show: Boolean, clearVisitPoint: Boolean, enableSwitch: Boolean) {}

    override fun showPspError(pspErrorCode: Int, pspError: String?) {}

    override fun onSetPspPointResult(isDelete: Boolean, isNull: Boolean, isModify: Boolean) {}

    override fun onPspImageObtained(index: Int, image: String?) {}

    override fun onPspPointsObtained(pspInfos: MutableList<Psp_PspInfo>?) {

    }

    override fun onGetInterestingPsp(pspId: Int) {
        selectedPspId = pspId
        // The "none" view is shown whenever the id matches no loaded point. For example, id -1, or
        // id 5 when only points "1" and "2" exist, selects the third option.
        refreshPspView(visitPoints.find {
            it.point_id == selectedPspId.toString()
        }==null)
        cancelLoading()
    }

    override fun onPspFailed(message: String?) {
        hideLoading()
        ToastUtil.showShortWithContext(this, resources.getString(R.string.get_psp_fail))
        // fall back to the cached visit points
        if (VisitPointCache.visitPoints.isNotEmpty()) {
            visitPoints.clear()
            visitPoints.addAll(VisitPointCache.visitPoints)
            // a trailing point with id "0" is not listed
            if (TextUtils.equals(visitPoints.get(visitPoints.size - 1).point_id, "0")) {
                visitPoints.removeAt(visitPoints.size - 1)
            }
            interestingPspPresenter.getInterestingPsp(1, deviceId)
        } else {
            // With no points from either source, the cleared state is shown.
            refreshPspView(true)
        }
    }

    override fun onInterestingPspSettingChanged(
        isInterestingPspSetting: Boolean,
        isInterestingPspChange: Boolean,
        isSdcardOff: Boolean,
    ) {

    }

    override fun onPspError(code: Int, message: String?) {

    }

    override fun onPspResult(result: Int, pspId: Int) {
        super<InterestingPspContract.View>.onPspResult(result, pspId)
    }

    override fun onSetInterestingPsp(isFullScreen: Boolean, result: Int, pspId: Int) {
        // Result 0 always shows the "none" option. Otherwise isFullScreen decides: for example,
        // result 1 with isFullScreen false highlights the first row.
        if (result == 0) {
            refreshPspView(true)
        } else {
            refreshPspView(!isFullScreen)
        }
        cancelLoading()
    }

    open fun refreshPspInfo() {
        loadPspInfo()
    }

    fun loadPspInfo() {
        loading()
        // A device missing from DeviceCache takes the same failure path as a failed load, so the
        // cached points are used.
        val device = DeviceCache.getInstance().getDevice(deviceId)
        if (device == null) {
            onPspFailed("")
            return
        }
        pspPresenter.obtainPspPoints(device, 1)
    }

    fun refreshPspView(showThirdView: Boolean) {
        // When false, the first row is marked and labelled with the selected point's name; the
        // label becomes null if no point matches. When true, the third option is marked.
        // interestingEnabled follows the row that is shown.
        if (!showThirdView) {
            binding.thirdIcon.setImageResource(R.drawable.dot_not_choose)
            binding.firstIcon.setImageResource(R.drawable.dot_choose)
            val selectPsp = visitPoints.find {
                it.point_id == selectedPspId.toString()
            }
            binding.txtFirstLabel.text = selectPsp?.name
            binding.interestingEnabled = true
        } else {
            binding.thirdIcon.setImageResource(R.drawable.dot_choose)
            binding.firstIcon.setImageResource(R.drawable.dot_not_choose)
            binding.interestingEnabled = false
        }
    }


}
