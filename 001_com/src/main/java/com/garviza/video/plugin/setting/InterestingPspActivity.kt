/*
 * Lets the user choose which preset point a device treats as its interesting point: either the
 * default or one custom point from the device's visit-point list. On resume the list comes from
 * the shared PspViewHelperV2 cache the first time, or otherwise from the server through
 * pspPresenter, whose onGetPspFromServer callback then asks interestingPspPresenter for the
 * current choice. Both paths end in onGetInterestingPsp, which matches pspId against visitPoint to
 * tick either the default or the custom radio image. Taps send setInterestingPsp behind a loading
 * dialog, and the result or error callbacks redraw the selection and dismiss the dialog.
 */
package com.garviza.video.plugin.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.video.helper.PspViewHelperV2
import com.garviza.common.databinding.ActivityInterestingPspBinding
import com.garviza.video.plugin.home.SpecialHomeVideoActivity
import com.velravik.sdk.device.bean.Psp_PspInfo
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint
import com.velravik.video.base.context.BaseActivity
import com.zendanor.video.tip.CommonDialog
import com.zendanor.video.tip.CustomInterestPspDialog
import com.zendanor.video.tip.LoadingDialog
import com.lanlevio.adapter.lemon.ToastUtil
import psppresenter.PspPresenter
import psppresenter.PspPresenterImpl
import pspview.PspView
import settingcontract.InterestingPspContract
import settingpresenter.InterestingPspPresenterImpl

open class InterestingPspActivity : BaseActivity(), InterestingPspContract.InterestingPspView, PspView {

    protected lateinit var binding: ActivityInterestingPspBinding
    protected lateinit var interestingPspPresenter: InterestingPspContract.InterestingPspPresenter
    protected lateinit var pspPresenter: PspPresenter
    protected lateinit var deviceId: String
    /**
     * Holds the visit points offered in the custom dialog; it is refilled in place so the list
     * object given to CustomInterestPspDialog stays current.
     */
    protected var visitPoint = mutableListOf<VisitPoint>()
    /**
     * Current interesting point id; -1 is written when the default is chosen, and any id with no
     * matching point_id in visitPoint is shown as default.
     */
    protected var pspId = 1
    /**
     * Stays true until the shared cache has been used once, so the cache is read on at most one
     * resume.
     */
    protected var isFirst = true


    companion object {
        //启动感兴趣的预置点页面
        fun startActivity(context: Context, deviceId: String?, pspId: Int?) {
            // A null deviceId or pspId is still put as an extra; the activity then reads deviceId
            // as empty and pspId as -1.
            var intent = Intent(context, InterestingPspActivity::class.java);
            intent.putExtra("device_id", deviceId);
            intent.putExtra("pspId", pspId);
            context.startActivity(intent);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_interesting_psp)
        // deviceId must be set before initView's listeners and the first onResume use it.
        loadIntent()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the add-point screen reloads the list from the
        // server once the cache has been used.
        checkVisitPointsCache()
    }

    override fun onGetPspFromServer(visitPoints: MutableList<VisitPoint>?) {
        visitPoint.clear()
        visitPoints?.let {
            this.visitPoint.addAll(it)
        }
        // The current choice is requested only after the list is replaced, because
        // onGetInterestingPsp looks up names in visitPoint.
        interestingPspPresenter.getInterestingPsp(1, deviceId);
    }

    override fun onCallPspCucess() {
    }

    override fun onGetPspPoint(pspInfos: MutableList<Psp_PspInfo>?) {
    }

    /**
     * 添加预置点对话框
     */
    private fun customPspCheck() {
        // With no points to choose from, the only option offered is to add one.
        if (visitPoint.isEmpty()) {//弹出确认框
            CommonDialog.create(this)
                    .setTitleVisible(true)
                    .setCancelVisible(true)
                    .setOkText(R.string.text_to_add)
                    .setTitleText(R.string.text_custom_psp_tips)
                    .setButtonListener { dialog, view, button ->
                        if (button === CommonDialog.BUTTON.OK) {
                            intentToPspAdd()
                        }
                        dialog.dismiss()
                    }.show()
        } else {//弹出添加预置点对话框
            CustomInterestPspDialog(this, visitPoint, pspId) { which, channel ->
                when (which) {
                    // select an existing preset point
                    1001 -> {
                        Log.i(TAG, "select pspId=$channel")
                        // pspId is updated before the server confirms, so the custom label can
                        // show this point once onSetInterestingPsp reports success.
                        pspId = channel
                        loading()
                        interestingPspPresenter.setInterestingPsp(deviceId, channel, 1)
                    }

                    // go to adding a preset point
                    1003 -> {
                        intentToPspAdd()
                    }
                }
            }.show()
        }
    }

    /**
     * 选择按钮状态切换
     */
    protected fun updateSelectItem(isDefault: Boolean) {
        if (!isDefault) {
            binding.ivDefault.setImageResource(R.drawable.dot_not_choose)
            binding.ivCustom.setImageResource(R.drawable.dot_choose)
            // The label is null when pspId matches no point_id.
            binding.tvCustomPsp.text = visitPoint?.firstOrNull {
                it.point_id == pspId.toString()
            }?.name
            binding.setIsCustom(true)
        } else {
            binding.ivDefault.setImageResource(R.drawable.dot_choose)
            binding.ivCustom.setImageResource(R.drawable.dot_not_choose)
            binding.setIsCustom(false)
        }
    }

    override fun onGetInterestingPsp(pspId: Int) {
        this.pspId = pspId;
        var pspInfo = visitPoint?.firstOrNull {
            it.point_id == pspId.toString()
        };
        // Example: with points whose ids are "2" and "5", pspId 5 selects custom and shows its
        // name, while pspId -1 or 7 selects default.
        updateSelectItem(pspInfo == null);
        cancelLoading();
    }

    override fun onGetPspImage(pspId: Int, url: String?) {
    }

    override fun onSetInterestingPsp(isSuccess: Boolean, status: Int, chanNo: Int) {
        // Status 0 always shows default; any other status shows custom only when isSuccess is
        // true.
        if (status == 0) {
            updateSelectItem(true);
        } else {
            updateSelectItem(!isSuccess);
        }
        cancelLoading();
    }

    override fun onPspError(error: String?) {
        cancleLoading()
        ToastUtil.show(this, resources.getString(R.string.get_psp_fail));
        // On error the screen falls back to the default selection.
        updateSelectItem(true);
    }

    override fun onSetPspSuccess(isDelete: Boolean, isPspNull: Boolean, ismodify: Boolean) {

    }

    override fun cancelLoading() {
        // Presenter callbacks may arrive off the main thread, so dismissal is posted to the UI
        // thread and skipped once the activity is destroyed.
        runOnUiThread {
            var loadingDialog = LoadingDialog.getInstance()
            if (loadingDialog != null && !isDestroyed) {
                loadingDialog.dismiss()
            }
        }
    }

    //检测是否从首页预置点中读取了预置点列表
    open fun checkVisitPointsCache() {
        if (isFirst && PspViewHelperV2.visitPoints != null && PspViewHelperV2.visitPoints.size > 0) {
            isFirst = false
            visitPoint.clear()
            visitPoint.addAll(PspViewHelperV2.visitPoints);
            // A trailing entry whose point_id is "0" is dropped from the copy so it never appears
            // as a custom choice.
            if (TextUtils.equals(visitPoint[visitPoint.size - 1].point_id, "0")) {
                visitPoint.removeAt(visitPoint.size - 1);
            }
            // Reuses the server-result path with the pspId passed at launch, -1 when absent.
            onGetInterestingPsp(intent.getIntExtra("pspId", -1));
        } else {
            // Also taken on the first resume when the cache is null or empty, leaving isFirst
            // true.
            loadData();
        }
    }


    open fun initView() {
        interestingPspPresenter = InterestingPspPresenterImpl(this, this)
        pspPresenter = PspPresenterImpl(this)
        binding.titleBar.tvTitle.text = getString(R.string.setting_interesting_psp)
        binding.titleBar.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivDefault.setOnClickListener {
            pspId = -1;
            loading();
            // The default request sends -1 with a final argument of 0, while a custom choice sends
            // the point id with 1.
            interestingPspPresenter.setInterestingPsp(deviceId, pspId, 0)
        }
        binding.ivCustom.setOnClickListener {
            customPspCheck()
        }
        binding.rlCustomPsp.setOnClickListener {
            customPspCheck()
        }
        setNeedUpdateWidthView(binding.contentLayout)
    }

    override fun loading() {
        // No loading dialog is shown while paused.
        if (!isActivityPaused) {
            val loadingDialog = LoadingDialog.create(this)
            loadingDialog.setCanceledOnTouchOutside(false)
            loadingDialog.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed()
                }
                // Returning false leaves the back key unconsumed after onBackPressed has run.
                return@setOnKeyListener false
            }
            loadingDialog.show()
        }
    }

    override fun cancleLoading() {
        cancelLoading()
    }

    /**
     * 跳转到添加预置点
     */
    open fun intentToPspAdd(channel: Int = 1) {
        SpecialHomeVideoActivity.start(this, deviceId)
    }


    /**
     * 请求预置点
     */
    private fun loadData() {
        loading()
        // The device is looked up by deviceId in DeviceCache and passed to getPspFromServer as
        // returned.
        var device = DeviceCache.getInstance().getDevice(deviceId)
        pspPresenter.getPspFromServer(device, 1)
    }

    //加载请求信息
    private fun loadIntent() {
        // A missing extra leaves deviceId as an empty string instead of throwing.
        deviceId = intent.getStringExtra("device_id") ?: "";
        Log.i(TAG, "loadIntent deviceId=$deviceId")
    }

}
