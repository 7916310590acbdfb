/*
 * Builds a developer-options screen whose toggles, option buttons and action buttons read and
 * write flags held by VgregionDetectContract. onCreate inflates the layout through data binding,
 * exposes VgregionDetectContract to the layout as dbgCb, and then calls initView. initView fills
 * every control from the current value in VgregionDetectContract and then attaches listeners that
 * write the user's changes back to it. The activity keeps no setting state of its own, so
 * VgregionDetectContract is the single place where these values live. The order in onCreate
 * matters because initView reaches every view through the binding field.
 */
package com.garviza.video.plugin.c314.debug

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import app.VelravikApplication

import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem
import com.garviza.common.databinding.ActivityDbgBinding
import com.garviza.video.web.DevUnbindActivity
import com.garviza.common.activity.web.NewH5WebBuildActivity
import com.garviza.common.base.BaseActivity

import com.lanlevio.adapter.lemon.ToastUtil

import debugconfig.VgregionDetectContract

/**
 * Screen opened to change debug-only behaviour. Each control maps one-to-one to a getter and
 * setter pair on VgregionDetectContract.
 */
class DebugActivity : BaseActivity() {

    /**
     * Stays null until setContentView in onCreate returns. Every access goes through a safe call,
     * so code that runs before that point, or a view the layout lacks, is skipped silently instead
     * of throwing.
     */
    var binding : ActivityDbgBinding? = null

    /**
     * Call order is fixed: super first, then the binding, then the layout variable, then initView,
     * which needs the binding to be set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates R.layout.activity_dbg, sets it as the content view and returns the generated
        // binding in one step.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dbg)
        // Passes the VgregionDetectContract object into the layout as the variable dbgCb, so
        // binding expressions in the layout can read from it directly.
        binding?.dbgCb = VgregionDetectContract
        // Runs only after the binding and dbgCb are set, so the initial values it reads and the
        // views it looks up are all available.
        initView()
    }

    /**
     * Wires up every control once per onCreate. For the switch rows, the listener is attached
     * first and the row is then set from the stored value, so the row matches
     * VgregionDetectContract each time the screen opens.
     */
    fun initView() {

        // The title text is the fixed string literal given here, not a string resource.
        binding?.titleBar?.titleText?.let {
            it.text = "开发者选项"
        }
        // Back only finishes this activity. Values were already written as each control changed,
        // so leaving needs no save step.
        binding?.titleBar?.backButton?.let {
            it.setOnClickListener{ finish() }
        }

        binding?.dumpHprofItem?.let {
            it.setOnClickListener {
            }
        }

        // Each switch row below uses the same shape: the listener logs the new state under the tag
        // "TAG" and passes it to the matching setter, onClickReload does nothing, and
        // setSwitchAndMarkLoaded shows the current value from the matching getter.
        binding?.debugLogItem?.let {
            // Writes on every change the user makes. Nothing is batched, and the confirm button is
            // not needed for this value to be stored.
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "debugLogSetting() $isChecked")
                    VgregionDetectContract.setDebugLogEnabled(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            // Sets the switch from the stored flag and marks the row loaded. For example, if
            // isDebugLogEnabled() returns true, the row opens switched on.
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugLogEnabled())
        }

        // Same pattern as above, for the red-point flag.
        binding?.redPointItem?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "debugShowRedPointAlways() $isChecked")
                    VgregionDetectContract.setShowRedPointAlways(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isShowRedPointAlways())
        }

        binding?.offlineRecordTipItem?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "debugAlwaysShowOfflineRecordTip() $isChecked")
                    VgregionDetectContract.setAlwaysShowOfflineRecordTip(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isAlwaysShowOfflineRecordTip())
        }

        binding?.sdNoOriginTipItem?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "debugAlwaysShowSdNoOriginTip() $isChecked")
                    VgregionDetectContract.setAlwaysShowSdNoOriginTip(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isAlwaysShowSdNoOriginTip())
        }

        // Same pattern as above. The stored value comes from isPrivacySetting() and is changed
        // with setPrivacySetting.
        binding?.privacyItem?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "privacySetting() $isChecked")
                    VgregionDetectContract.setPrivacySetting(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isPrivacySetting())
        }

        // Same pattern as above. It stores the H265 flag through setDownSaveH265 and reads it back
        // with isDownSaveH265.
        binding?.downSaveH265Item?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "downSaveH265() $isChecked")
                    VgregionDetectContract.setDownSaveH265(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDownSaveH265())
        }

        binding?.disableCacheItem?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "disableCache() $isChecked")
                    VgregionDetectContract.setDisableCache(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDisableCache())
        }

        binding?.alwaysShowGuideItem?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setAlwaysShowGuide(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isAlwaysShowGuide())
        }

        // Rows debugSwitch11 through debugSwitch22 map by number to setDebugFlagNN and
        // isDebugFlagNN. A new row must use the binding field and the flag accessors with the same
        // number.
        binding?.debugSwitch11?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag11(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag11())
        }

        binding?.debugSwitch12?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag12(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag12())
        }

        binding?.debugSwitch13?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag13(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag13())
        }

        binding?.debugSwitch14?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag14(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag14())
        }

        // Same pattern as above. It reads and writes the flag through isCloseHardDecode and
        // setCloseHardDecode.
        binding?.closeHardDecodeItem?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "closeHardDecode() $isChecked")
                    VgregionDetectContract.setCloseHardDecode(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isCloseHardDecode())
        }

        binding?.debugSwitch16?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag16(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag16())
        }

        // Same pattern as above. It maps to setIjkCustom and isIjkCustom.
        binding?.ijkCustomItem?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "debugSetIjkCustom() $isChecked")
                    VgregionDetectContract.setIjkCustom(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isIjkCustom())
        }

        binding?.debugSwitch18?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag18(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag18())
        }

        binding?.debugSwitch19?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag19(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag19())
        }

        binding?.debugSwitch20?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag20(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag20())
        }

        binding?.debugSwitch21?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag21(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag21())
        }

        binding?.debugSwitch22?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "AlwaysShowGuide() $isChecked")
                    VgregionDetectContract.setDebugFlag22(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isDebugFlag22())
        }




        // Check the option button matching the stored value
        when (VgregionDetectContract.getSelectedOption()) {
            // Only five stored values check a button. Any other value from getSelectedOption()
            // matches no branch, because the when has no else, and all five buttons stay
            // unchecked. For example, a stored 8752 checks only option8752Button.
            7 -> binding?.option7Button?.isChecked = true
            8750 -> binding?.option8750Button?.isChecked = true
            8751 -> binding?.option8751Button?.isChecked = true
            8752 -> binding?.option8752Button?.isChecked = true
            8753 -> binding?.option8753Button?.isChecked = true
        }

        //监听改变
        binding?.option8750Button?.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked) VgregionDetectContract.setSelectedOption(8750)}
        // These listeners are attached after the initial check above, so setting the starting
        // button never writes its value back. A write happens only when a button becomes checked.
        // When a button is unchecked, nothing is stored, so the newly checked button's value is
        // the one kept.
        binding?.option8751Button?.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked) VgregionDetectContract.setSelectedOption(8751)}
        binding?.option8752Button?.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked) VgregionDetectContract.setSelectedOption(8752)}
        binding?.option8753Button?.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked) VgregionDetectContract.setSelectedOption(8753)}
        // Each button stores its own constant. For example, tapping option7Button after 8751 was
        // stored changes the stored value to 7.
        binding?.option7Button?.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked) VgregionDetectContract.setSelectedOption(7)}

        //强制解绑设备
        binding?.unbindDeviceButton?.setOnClickListener {
            // Reads the device id from the application instance at click time, not when the screen
            // was built, so it uses the id current when the button is pressed.
            DevUnbindActivity.startActivity(this, VelravikApplication.get().dnDeviceId)
        }

        binding?.npsWebButton?.setOnClickListener {
            // Builds an explicit intent for NewH5WebBuildActivity. The extra keys are plain
            // strings, so they must match the keys the target activity reads.
            val intent = Intent(this, NewH5WebBuildActivity::class.java)
            intent.putExtra("hostUrl", "")
            // Sets the hasNps extra to true every time this button opens the page.
            intent.putExtra("hasNps", true)
            startActivity(intent)
        }

        binding?.confirmButton?.setOnClickListener {
            // Sets the applied flag to true and shows the success toast on every tap. No code on
            // this screen sets the flag back to false.
            VgregionDetectContract.setSettingApplied(true)
            ToastUtil.show(this,"设置成功！")
        }

        // Same switch pattern as above. It reads and writes the flag through isUuidEmpty and
        // setUuidEmpty.
        binding?.uuidEmptyItem?.let {
            it.setEventListener(object : SwitchableSettingItem.EventListener {
                override fun onSwitchCheckedChange(item: SwitchableSettingItem?, isChecked: Boolean) {
                    Log.i("TAG", "setUuidEmpty() $isChecked")
                    VgregionDetectContract.setUuidEmpty(isChecked)
                }

                override fun onClickReload(item: SwitchableSettingItem?) {}
            })
            it.setSwitchAndMarkLoaded(VgregionDetectContract.isUuidEmpty())
        }
    }

    /**
     * Logs the start, then hands the actual heap-dump work to VgregionDetectContract, passing this
     * activity as its context.
     */
    private fun dumpHprofData(activity: DebugActivity) {
        Log.i(TAG, "logDebugDumpHprofData start")
        // The dump itself, and where its output goes, are decided inside
        // VgregionDetectContract.dumpHprofData.
        VgregionDetectContract.dumpHprofData(activity)
    }
}
