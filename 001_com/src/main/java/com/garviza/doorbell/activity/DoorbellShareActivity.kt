/*
 * Shows and edits the sharing permissions of one doorbell device through two switch rows, live and
 * audio, backed by SharePermissionViewModel. The device id arrives as the "device_id" intent
 * extra; permissions are reloaded on every resume and whenever a row is tapped, and switch changes
 * are sent to the view model as toggles. Results come back as ViewAction codes collected on the
 * lifecycle scope and are mapped onto the rows in onViewAction. The audio row can only be used
 * while live permission is on; applyPermissions enforces that rule after each result.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.garviza.common.base.BaseActivity
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.common.viewmodel.SharePermissionViewModel
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityDoorbellShareBinding
import com.lanlevio.adapter.lemon.DoorBellSharePermission2
import com.lanlevio.adapter.lemon.ViewAction
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * 门铃分享管理页
 */
class DoorbellShareActivity : BaseActivity() {
    private lateinit var binding: ActivityDoorbellShareBinding
    /**
     * Created lazily on first use, which happens inside initListener during onCreate.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(SharePermissionViewModel::class.java) }
    /**
     * Stays empty until read from the intent; onCreate finishes the page when the extra is absent.
     */
    private var deviceId = ""

    companion object {
        /**
         * 进入分享详情页
         */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, DoorbellShareActivity::class.java)
            // Under the same key that onCreate reads back; a null id is put as is and makes the
            // page finish itself.
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoorbellShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Views and listeners are set up before deviceId is read, so the listeners read the field
        // when they fire rather than capturing its current value.
        initView()
        initListener()

        deviceId =
            intent.getStringExtra("device_id") ?: run {
                finish()
                return
            }
        Log.i(TAG, "onCreate deviceId $deviceId")
    }

    private fun initView() {
        binding.titleBar.titleText.setText(R.string.setting_share_manage)

        // Both rows start in the loaded state, so nothing shows as loading before the first result
        // comes back.
        binding.livePermissionItem.state = SwitchableSettingItem.State.LOADED
        binding.audioPermissionItem.state = SwitchableSettingItem.State.LOADED
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the page, so permissions changed elsewhere are shown again.
        viewModel.loadSharePermission(deviceId)
    }

    private fun initListener() {
        lifecycleScope.launch {
            // The first value the flow delivers is skipped; only later actions reach onViewAction.
            viewModel.viewActions.drop(1).collect { onViewAction(it) }
        }
        //返回
        binding.titleBar.backButton.setOnClickListener {
            finish()
        }
        //直播权限
        binding.livePermissionItem.eventListener = object : SwitchableSettingItem.SettingItemListener {
            override fun onClicked(ssi: SwitchableSettingItem) {
                ssi.state = SwitchableSettingItem.State.LOADING
                // Tapping the row retries the load; the row stays LOADING until a result code
                // changes its state.
                viewModel.loadSharePermission(deviceId)
            }

            override fun onCheckChanged(ssi: SwitchableSettingItem, isChecked: Boolean) {
                viewModel.togglePermission(SharePermissionViewModel.PermissionType.LIVE, deviceId)
                // Updates the audio row at once, before the toggle result arrives: turning live
                // off forces audio off and locks it.
                updateLiveSwitch(isChecked)
            }
        }
        //通话权限
        binding.audioPermissionItem.eventListener = object : SwitchableSettingItem.SettingItemListener {
            override fun onClicked(ssi: SwitchableSettingItem) {
                ssi.state = SwitchableSettingItem.State.LOADING
                viewModel.loadSharePermission(deviceId)
            }

            override fun onCheckChanged(ssi: SwitchableSettingItem, isChecked: Boolean) {
                // The row is not updated here; the result code 3 or -3 syncs it later.
                viewModel.togglePermission(SharePermissionViewModel.PermissionType.AUDIO, deviceId)
            }
        }
    }

    /**
     * Same rule as applyPermissions, but the audio value comes from the permission the view model
     * currently holds.
     */
    private fun updateLiveSwitch(isCheck: Boolean) {
        if (isCheck) {
            binding.audioPermissionItem.actionable = true
            binding.audioPermissionItem.setSwitchAndMarkLoaded(viewModel.sharePermission.audioPermission)
        } else {
            binding.audioPermissionItem.actionable = false
            binding.audioPermissionItem.setSwitchAndMarkLoaded(false)
        }
    }

    /**
     * For example live=false, audio=true gives an audio switch shown off and not actionable;
     * live=true, audio=true gives it on and usable.
     */
    private fun applyPermissions(liveEnabled: Boolean, audioEnabled: Boolean) {
        if (liveEnabled) {
            binding.audioPermissionItem.actionable = true
            binding.audioPermissionItem.setSwitchAndMarkLoaded(audioEnabled)
        } else {
            binding.audioPermissionItem.actionable = false
            binding.audioPermissionItem.setSwitchAndMarkLoaded(false)
        }
    }

    private fun syncPermissions() {
        val sharePermission = viewModel.sharePermission
        applyPermissions(
            sharePermission.livePermission,
            sharePermission.audioPermission
        )
    }

    /**
     * Codes 1 and -1 carry load results; 2 and -2 follow the live toggle, 3 and -3 the audio
     * toggle. Negative codes put the switch back to the view model's stored value. Any other code
     * is ignored.
     */
    private fun onViewAction(action: ViewAction) {
        Log.i(TAG, "onViewAction $action")
        when (action.action) {

            // switch 控件ui事件
            1 -> {
                // The payload is expected to be this type for code 1; its values set both rows
                // directly.
                val sharePermission = action.data as DoorBellSharePermission2
                //直播权限
                binding.livePermissionItem.setSwitchAndMarkLoaded(
                    sharePermission.livePermission
                )
                //通话权限
                applyPermissions(
                    sharePermission.livePermission,
                    sharePermission.audioPermission
                )
            }
            -1 -> {
                // On a failed load both rows show the failed state, and tapping either one loads
                // again.
                binding.livePermissionItem.state = SwitchableSettingItem.State.FAILED
                binding.audioPermissionItem.state = SwitchableSettingItem.State.FAILED
            }
            2 -> {
                binding.livePermissionItem.state = SwitchableSettingItem.State.LOADED
                syncPermissions()
            }
            -2 -> {
                binding.livePermissionItem.setSwitchAndMarkLoaded(viewModel.sharePermission.livePermission)
                syncPermissions()
            }
            3 -> {
                binding.audioPermissionItem.state = SwitchableSettingItem.State.LOADED
                syncPermissions()
            }
            -3 -> {
                binding.audioPermissionItem.setSwitchAndMarkLoaded(viewModel.sharePermission.audioPermission)
                syncPermissions()
            }
        }
    }

}
