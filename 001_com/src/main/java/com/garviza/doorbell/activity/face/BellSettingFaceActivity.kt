/*
 * Runs the doorbell's face-recognition settings page, reading and writing one device data point
 * named aiDetectionConfig through a DoorbellDpViewModel created in setupData. When the device
 * comes online, the point is fetched, parsed from JSON and cached, and its faceDetectStatus sets
 * the switch. Turning the switch on first asks for consent in a dialog, while turning it off
 * writes straight away. Each write sends the cached config with a changed status, and the switch
 * moves from LOADING to LOADED, or to FAILED after a failed read. All subscriptions go into one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.garviza.doorbell.activity.face

import android.content.Context
import android.content.Intent
import android.view.Gravity
import com.garviza.common.activity.setting.ai.face.SettingFaceActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.AIDetectionConfig
import com.garviza.doorbell.bean.DoorbellDetectionSettingInfo
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.ToastUtil
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function

class BellSettingFaceActivity : SettingFaceActivity() {

    /**
     * Filled only by a successful read in onDeviceOnline; while it is null, every toggle is
     * reverted with a failure toast.
     */
    private var aiDetectionConfig: AIDetectionConfig? = null
    private lateinit var dpViewModel: DoorbellDpViewModel
    private val disposables = CompositeDisposable()
    /**
     * Lazy, so the intent is read on first use and not at construction; a missing extra gives an
     * empty id.
     */
    private val deviceIdLazy = lazy { intent.getStringExtra("device_id") ?: "" }
    val deviceId: String get() = deviceIdLazy.value

    /**
     * Used as the RxJava map step, so a Gson parse exception thrown here reaches the subscriber's
     * error branch and marks the switch FAILED.
     */
    private object SettingInfoParser : Function<String, DoorbellDetectionSettingInfo> {
        override fun apply(dpNodeJson: String): DoorbellDetectionSettingInfo =
            Gson().fromJson(dpNodeJson, DoorbellDetectionSettingInfo::class.java)
    }

    override fun setupData() {
        // The view model must exist before onDeviceOnline or setFaceDetectEnabled runs, since both
        // use it through the lateinit field.
        dpViewModel = DoorbellDpViewModel(deviceId, true)
    }

    override fun onDeviceOnline() {
        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADING)
        val faceSwitchQueryDisposable = dpViewModel.getDpNodes(arrayOf("aiDetectionConfig"))
            .map(SettingInfoParser)
            .subscribe(
                { info: DoorbellDetectionSettingInfo ->
                    Log.d(this.tag, "requestSettingInfo: $info")
                    // A response without a config marks the switch FAILED. A config updates the
                    // switch and is cached for updateFaceDetectStatus.
                    if (info.aiDetectionConfig?.value == null) {
                        faceDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED)
                        notifyItemsChanged(faceDetectItem.position)
                    }
                    info.aiDetectionConfig?.value?.let { config ->
                        aiDetectionConfig = config
                        // A faceDetectStatus of 1 shows the switch on; any other value, such as 2,
                        // shows it off.
                        faceDetectItem.setChecked(config.faceDetectStatus == 1)
                        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED)
                        notifyItemsChanged(faceDetectItem.position)
                    }
                },
                { error ->
                    faceDetectItem.setSwitchState(SwitchableSettingItem.State.FAILED)
                    notifyItemsChanged(faceDetectItem.position)
                }
            )
        disposables.add(faceSwitchQueryDisposable)
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy drops pending read and write callbacks, so they no
        // longer update the item list.
        disposables.clear()
        super.onDestroy()
    }

    override fun setFaceDetectEnabled(isEnabled: Boolean) {
        // The switch shows LOADING at once and stays that way until consent, the write result or a
        // revert sets it to LOADED.
        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADING)
        notifyItemsChanged(faceDetectItem.position)

        if (isEnabled) {
            showConsentDialog { isConsented ->
                if (isConsented) {
                    ToastUtil.showShortRes(this, R.string.opened_face_recognize)
                    updateFaceDetectStatus(isEnabled)
                } else {
                    // Declining sends nothing to the device and only unchecks the switch locally.
                    ToastUtil.showShortRes(this, R.string.closed_face_recognize)
                    faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED)
                    faceDetectItem.setChecked(false)
                    notifyItemsChanged(faceDetectItem.position)
                }
            }
        } else {
            updateFaceDetectStatus(isEnabled)
        }
    }

    private fun updateFaceDetectStatus(isEnabled: Boolean) {
        val config = aiDetectionConfig
        if (config != null) {
            // The encoding is 1 for on and 2 for off. The cached object itself is changed and then
            // sent whole under the same key; for example, turning the switch off sends
            // faceDetectStatus 2.
            config.faceDetectStatus = if (isEnabled) 1 else 2
            disposables.add(dpViewModel.setDpNodes(mapOf("aiDetectionConfig" to config))
                .subscribe(
                    { ret: String ->
                        Log.d(this.tag, "faceDectSwitch: $ret")
                        faceDetectItem.setChecked(isEnabled)
                        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED)
                        notifyItemsChanged(faceDetectItem.position)
                    },
                    { error ->
                        Log.d(this.tag, "faceDectSwitch: ", error)
                        ToastUtil.showShortRes(this, R.string.set_status_failed)
                        // On a failed write, the switch returns to its state before the toggle
                        // through !isEnabled.
                        faceDetectItem.setChecked(!isEnabled)
                        faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED)
                        notifyItemsChanged(faceDetectItem.position)
                    }
                ))
        } else {
            // Without a cached config there is nothing to send, so the toggle is undone at once.
            ToastUtil.showShortRes(this, R.string.set_status_failed)
            faceDetectItem.setChecked(!isEnabled)
            faceDetectItem.setSwitchState(SwitchableSettingItem.State.LOADED)
            notifyItemsChanged(faceDetectItem.position)
        }
    }

    private fun showConsentDialog(onConsent: (Boolean) -> Unit) {
        val dialog = CommonDialog.create(this)
            .setInfoTitle(R.string.doorbell_face_recognize_tip_title)
            .hasSubTitle(true)
            .setSubTitle(R.string.doorbell_face_recognize_tip, 12, Gravity.START)
            .setokButtonText(R.string.agree)
            .setcancelButtonText(R.string.disagree)
            .onDialogClick { dialog, view, button ->
                // 非取消按钮视为同意
                onConsent.invoke(button != CommonDialog.BUTTON.CANCEL)
                dialog.dismiss() // 確保在回調後關閉對話框
            }
        // Not cancelable, so the back key and outside taps do not close it, leaving the buttons as
        // the only way out.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun buildSettingItems() {
        super.buildSettingItems()
        // Adds the explanatory subtext after the base class has built the item list.
        faceDetectItem.setSubText(getString(R.string.doorbell_face_detect_switch_tip_text))
    }

    override fun openFaceEntering() {
        // Opens face enrolment for the same device id.
        BellFaceRecognitionActivity.startActivity(this, deviceId)
    }

    companion object Launcher {
        /**
         * The "ai_detection_config" extra is added only when a config is given, while the device
         * id is always put, even when it is null.
         */
        fun startActivity(context: Context, deviceId: String?, aiDetectionConfig: AIDetectionConfig?) {
            val intent = Intent(context, BellSettingFaceActivity::class.java).apply {
                putExtra("device_id", deviceId)
                aiDetectionConfig?.let {
                    putExtra("ai_detection_config", it)
                }
            }
            context.startActivity(intent)
        }
    }
}
