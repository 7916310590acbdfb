/*
 * Shows and edits one device's voice-assistant settings. onCreate reads the device id and optional
 * gif resource ids from the intent and builds each section: title, banner, switches, reminder, AI
 * model, sound and common settings. On every resume it asks the presenter for the current status,
 * and the presenter answers through onGetVoiceStatus or onGetVoiceStatusFailed, which set the
 * switches and decide which rows show. A toggle writes into the cached voiceStatus and sends it
 * back through presenter.saveStatus or saveVoiceStatus, and the result returns in
 * onSetVoiceStatusResult. Turning wake-up on may first query NAS state, and turning the location
 * toggle on first goes through a confirmation dialog.
 */
package com.garviza.common.activity.setting.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import app.VelravikApplication

import com.garviza.common.R
import com.garviza.common.activity.setting.voice.voiceclone.ToneSettingActivity
import com.garviza.common.activity.web.CloudServiceUtil
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.VoiceAidesStatus
import com.garviza.common.databinding.ActivityVoiceAidesBinding
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.util.PopupWindowUtil
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.common.view.VoiceAidesSettingsView
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.NasViewModel
import com.lanlevio.adapter.lemon.VoiceAidesContract
import com.lanlevio.adapter.lemon.VoiceAidesPresenterImpl
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DialogHelper
import com.lanlevio.adapter.lemon.ImageLoader2
import com.lanlevio.adapter.lemon.ProductHintFlags
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.PayWebServerCache
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.entity.device.ImgResInfo
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.stx.xhb.xbanner.XBanner

/**
 * Acts as the presenter's View. binding, presenter and deviceId are lateinit and assigned in
 * onCreate, so initView and every later callback depend on onCreate having run first.
 */
class VoiceAidesActivity : BaseActivity(), VoiceAidesContract.View {
    private lateinit var binding: ActivityVoiceAidesBinding
    private lateinit var presenter: VoiceAidesContract.Presenter
    private lateinit var deviceId: String
    /**
     * Holds the last status the presenter delivered. It is null until the first onGetVoiceStatus,
     * so any toggle before then changes nothing here because every write uses ?.
     */
    var voiceStatus: VoiceAidesStatus? = null
    /**
     * Set by the location dialog's confirm button and read by its dismiss listener, which decides
     * whether to enable location; the listener resets it after each dismissal.
     */
    private var pendingLocationOpen = false
    /**
     * Computed once in initAiModelStrategy; updateAiModelEntryVisibility combines it with the
     * current wake-up state.
     */
    private var showAiModelEntry = false
    /**
     * Created only in the inline-settings branch of initCommonSettingsStrategy and null otherwise,
     * which is why every use goes through ?. or a null check.
     */
    private var settingsView: VoiceAidesSettingsView? = null
    /**
     * Each closure disposes one NAS-state subscription; onDestroy runs them all and then clears
     * the list.
     */
    private val nasCheckDisposers = mutableListOf<() -> Unit>()
    /**
     * Lazy, so it is built on first use in checkNasAndEnable, after deviceId has been assigned.
     */
    private val nasViewModel by lazy {
        NasViewModel(deviceId)
    }
    /**
     * The product flag is read once and reused by the AI model, sound, conversation and
     * common-settings sections.
     */
    private val isAiModelSupported by lazy {
        ProductFeature.get().isSupportVoiceAIModel
    }

    /**
     * Runs once from onCreate after deviceId is set, because the banner's gif lookup and the AI
     * model URL lookup both read it. initBannerStrategy may return early, but that only skips its
     * own autoplay step.
     */
    private fun initView() {
        initTitlebarStrategy()
        initBannerStrategy()
        initSwitchStrategy()
        initVoiceReminderStrategy()

        setNeedUpdateWidthView(binding.layoutMainBody)

        initAiModelStrategy()
        initSoundSettingStrategy()
        initCommonSettingsStrategy()
    }


    private fun initTitlebarStrategy() {
        binding.titlebar.titleTextview.text = getString(R.string.garviza_voice_setting)
        binding.titlebar.leftIcon.setOnClickListener { this.onBackClicked(it) }
    }

    /**
     * The adapter handles two model types: Int drawable ids that come from the intent, and
     * ImgResInfo entries whose resource_md5 is passed along with the URL. Both use the corner
     * value 16. The page listener keeps the dot indicator and the two tip texts in step with the
     * visible page.
     */
    private fun initBannerStrategy() {
        binding.xbEmmc.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(context: Context, banner: XBanner, model: Any, view: View, position: Int) {
                // The banner's item view must be an ImageView, or this cast throws.
                view as ImageView
                view.scaleType = ImageView.ScaleType.FIT_CENTER
                // A model of any other type leaves the view without an image.
                when (model) {
                    is Int -> ImageLoader2.loadGifRounded(this@VoiceAidesActivity, model, 16, view)
                    is ImgResInfo -> ImageLoader2.loadGifWithSignature(
                        this@VoiceAidesActivity,
                        model.resource_url,
                        model.resource_md5,
                        16,
                        view
                    )
                }
            }

            override fun onPageListener(): ViewPager.OnPageChangeListener {
                return object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        binding.xbDotView.setSelected(position)
                        when (position) {
                            0 -> {
                                binding.xiaoqueTips1.setText(R.string.text_xiaoque_tips_1)
                                binding.xiaoqueTips2.setText(R.string.text_xiaoque_sub_tips_1)
                            }
                            1 -> {
                                binding.xiaoqueTips1.setText(R.string.text_xiaoque_tips_2)
                                binding.xiaoqueTips2.setText(R.string.text_xiaoque_sub_tips_2)
                            }
                            // Page 2's subtitle is picked in priority order: the MiriZo text, then
                            // the device-local-album text, then the no-album text.
                            2 -> {
                                binding.xiaoqueTips1.setText(R.string.text_xiaoque_tips_3)
                                if (ProductFeature.get().isSupportMiriZo) {
                                    binding.xiaoqueTips2.setText(R.string.text_xiaoque_sub_tips_3)

                                } else {
                                    if (ProductFeature.get()
                                            .device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_DEVICE_LOCAL_ALBUM)
                                    ) {
                                        binding.xiaoqueTips2.setText(R.string.text_xiaoque_sub_tips_33)

                                    } else {
                                        binding.xiaoqueTips2.setText(R.string.text_xiaoque_sub_tips_3_no_device_album)

                                    }
                                }
                            }
                            else -> {
                                // Positions past 2 reuse the texts of page 0.
                                binding.xiaoqueTips1.setText(R.string.text_xiaoque_tips_1)
                                binding.xiaoqueTips2.setText(R.string.text_xiaoque_sub_tips_1)
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                }
            }
        })
        // The remote list takes priority: if the cached JSON for this product yields any entries,
        // the intent's gifList is ignored. For example, 3 remote entries and 2 intent ids give a
        // dot count of 3.
        var gifList = loadVoiceGifList()
        if (gifList.isNotEmpty()) {
            binding.xbDotView.setNum(gifList.size)
            binding.xbEmmc.setData(gifList, null)
            Log.e(TAG, "url type")
        } else {
            // A missing extra is treated the same as an empty array.
            var array = intent.getIntArrayExtra("gifList") ?: intArrayOf()
            // With no images from either source, the banner, dots and both tips are hidden, and
            // the method returns before autoplay is turned on.
            if (array.isEmpty()) {
                binding.xbEmmc.visibility = View.GONE
                binding.xbDotView.visibility = View.GONE
                binding.xiaoqueTips1.visibility = View.GONE
                binding.xiaoqueTips2.visibility = View.GONE
                return
            } else {
                var resList = array.toList()
                binding.xbDotView.setNum(resList.size)
                binding.xbEmmc.setData(resList, null)
                Log.e(TAG, "local res type")
            }
        }
        binding.xbEmmc.setAutoPlayAble(true)
    }

    /**
     * With NAS support, switching on puts the item in loading state and defers the save to
     * checkNasAndEnable, while switching off saves at once. Without NAS support, both directions
     * save at once and refresh the location row.
     */
    private fun initSwitchStrategy() {
        binding.voiceWakeupItem.setEventListener(object :
            SwitchableSettingItem.SettingItemListener {
            override fun onCheckChanged(view: SwitchableSettingItem, isChecked: Boolean) {
                if (ProductFeature.get().isSupportNASNetworkStorage) {
                    if (isChecked) {
                        view.setState(SwitchableSettingItem.State.LOADING)
                        checkNasAndEnable(view)
                    } else {
                        // saveVoiceStatus takes the switch positions from the views, not from
                        // voiceStatus, so setting the cached field afterwards does not change what
                        // is sent.
                        saveVoiceStatus()
                        voiceStatus?.voiceWakeupSwitch = 0
                    }
                } else {
                    saveVoiceStatus()
                    voiceStatus?.voiceWakeupSwitch = if (isChecked) 1 else 0
                    updateVoiceLocationSwitch(isChecked)
                }
            }

            // Clicking the item reloads the status for every row, not only for this one.
            override fun onClicked(view: SwitchableSettingItem) {
                requestVoiceStatus()
            }
        })

        binding.voiceCtrlPowerItem.setEventListener(object :
            SwitchableSettingItem.SettingItemListener {
            override fun onCheckChanged(view: SwitchableSettingItem, isChecked: Boolean) {
                // Updates the cached field and then sends the whole status object. Before the
                // first status arrives, voiceStatus is null and nothing is sent.
                voiceStatus?.voiceCtrlPowerSwitch = if (isChecked) 1 else 0
                voiceStatus?.let { presenter.saveStatus(deviceId, it) }
            }

            override fun onClicked(view: SwitchableSettingItem) {
                requestVoiceStatus()
            }
        })
        // The help tip is anchored to the item's own help view; the v passed to the listener is
        // not used for placement.
        binding.voiceCtrlPowerItem.setGuideHelpVisibility(true)
        binding.voiceCtrlPowerItem.setGuideHelpListener { v ->
            showVoiceCtrlPowerTip(v)
        }
        binding.voiceprintAuthentication.setOnClickListener(this::startVoiceInstruction)
    }

    /**
     * The row shows if either reminder feature flag is set. The click listener is attached
     * whatever the visibility.
     */
    private fun initVoiceReminderStrategy() {
        binding.voiceReminderItem.visibility =
            if (ProductFeature.get().isSupportCustomVoice || ProductFeature.get().isOnlySupportAlarmVoiceReminder) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.voiceReminderItem.setOnClickListener(this::startCustomVoice)
    }

    /**
     * The entry needs both a non-empty URL for this device and AI model support; for example, a
     * URL on an unsupported product gives false. Visibility itself is applied later through
     * updateAiModelEntryVisibility.
     */
    private fun initAiModelStrategy() {
        val url = PayWebServerCache.getInstance().getAiBigModelUrl(deviceId)
        showAiModelEntry = !url.isNullOrEmpty() && isAiModelSupported
        Log.d(TAG, "showAiModelEntry = $showAiModelEntry，isSupportAIModel = $isAiModelSupported")

        if (showAiModelEntry) {
            binding.fenravioAiModelItem.setOnClickListener { view ->
                openCloudService(url, view)
            }
        }

        // The listeners are attached only on supported products; whether the row shows is decided
        // by updateConversationVisibility.
        if (isAiModelSupported) {
            binding.voiceUninterruptedConversation.setGuideHelpVisibility(true)
            binding.voiceUninterruptedConversation.setGuideHelpListener {
                showUninterruptedTip(it!!)
            }
            binding.voiceUninterruptedConversation.setEventListener(object : SwitchableSettingItem.SettingItemListener {
                override fun onClicked(view: SwitchableSettingItem) {
                    requestVoiceStatus()
                }

                override fun onCheckChanged(view: SwitchableSettingItem, isChecked: Boolean) {
                    voiceStatus?.fullDuplex = if (isChecked) 1 else 0
                    voiceStatus?.let { presenter.saveStatus(deviceId, it) }
                }
            })
        }
    }

    /**
     * The click is bound only when both flags hold. The row's visibility is set in
     * updateConversationVisibility.
     */
    private fun initSoundSettingStrategy() {
        if (isAiModelSupported && ProductFeature.get().isSupportAldaTor) {
            binding.soundSetting.setOnClickListener(this::startToneSetting)
        }
    }

    /**
     * Chooses between two layouts. If AI model support and simple mode are both supported, a
     * single aidesSetting entry opens a separate screen; otherwise an inline
     * VoiceAidesSettingsView is added to the container.
     */
    private fun initCommonSettingsStrategy() {
        Log.i(
            TAG,
            "initView isSupportCustomVoiceSimpleMode " + ProductFeature.get().isSupportCustomVoiceSimpleMode
        )
        if (isAiModelSupported && ProductFeature.get().isSupportCustomVoiceSimpleMode()) {
            binding.aidesSetting.visibility = View.VISIBLE
            binding.aidesSetting.setOnClickListener(this::startSettingVoiceAides)
        } else {
            settingsView = VoiceAidesSettingsView(this)

            // In this branch showPlan can be true only when simple mode is supported but AI model
            // support is not, and it then shows the plan row, the simple-mode row and the
            // separator line.
            val showPlan = ProductFeature.get().isSupportCustomVoiceSimpleMode()
            binding.voiceSettingLine.visibility = if (showPlan) View.VISIBLE else View.GONE
            settingsView!!.setOpenPlanVisible(showPlan)
            settingsView!!.setSimpleModeVisible(showPlan)

            // Switching location on goes through the confirmation dialog, which saves only if the
            // user confirms. Switching it off clears soundResourceSwitch and saves straight away.
            settingsView!!.callback = object : VoiceAidesSettingsView.Callback2 {
                override fun onOpenPlan() {
                    VoiceAidesPlanActivity.startActivity(this@VoiceAidesActivity, deviceId)
                }

                override fun onVoiceLocationChanged(isChecked: Boolean) {
                    if (isChecked) {
                        showLocationPermissionDialog(false)
                    } else {
                        voiceStatus?.soundResourceSwitch = 0
                        saveVoiceStatus()
                    }
                }

                override fun onRetry() {
                    requestVoiceStatus()
                }

                override fun onSimpleModeChanged(isChecked: Boolean) {
                    voiceStatus?.simpleMode = if (isChecked) 1 else 0
                    voiceStatus?.let { presenter.saveStatus(deviceId, it) }
                }
            }
            binding.commonSettingsContainer.addView(settingsView)
        }
    }

    /**
     * Puts the rows in loading state and then asks the presenter. The answer arrives in
     * onGetVoiceStatus or onGetVoiceStatusFailed. It is called on every resume, on item clicks,
     * from the settings view's retry and after a failed save.
     */
    private fun requestVoiceStatus() {
        binding.voiceWakeupItem.setState(SwitchableSettingItem.State.LOADING)
        binding.voiceCtrlPowerItem.setState(SwitchableSettingItem.State.LOADING)
        settingsView?.setLoading()
        presenter.loadStatus(deviceId, 1, isAiModelSupported)
    }

    /**
     * Caches the status and derives the visibility of the dependent rows from the wake-up switch.
     */
    override fun onGetVoiceStatus(status: VoiceAidesStatus) {
        Log.i(TAG, "onGetVoiceStatus = $status")
        voiceStatus = status

        binding.voiceWakeupItem.setState(SwitchableSettingItem.State.LOADED)
        binding.voiceWakeupItem.setSwitchChecked(status.voiceWakeupSwitch == 1)
        // For example, wake-up 1 with the simple-mode hint flag set gives true; wake-up 0 always
        // gives false.
        val showVoiceLocation =
            status.voiceWakeupSwitch == 1 && ProductHintFlags.isVoiceSimpleModeShown()

        // Row visibility comes from the presenter's getConversationSupport, while
        // status.fullDuplex only sets the switch position further down.
        updateConversationVisibility(presenter.getConversationSupport())

        if (status.voiceWakeupSwitch == 1) {
            binding.layoutVoiceLocation.visibility = View.VISIBLE
            updateAiModelEntryVisibility(true)
            val view = settingsView
            if (view != null) {
                view.updateStatus(status, showVoiceLocation)
                if (showVoiceLocation) {
                    // 只在第一次进来时展示
                    AnalyticsTracker.putValue("SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW", false)
                }
            } else {
                binding.aidesSetting.postNewTipVisible(showVoiceLocation)
            }
        } else {
            binding.layoutVoiceLocation.visibility = View.GONE
            updateAiModelEntryVisibility(false)
            // With wake-up off, the new-feature tip moves onto the wake-up item itself.
            binding.voiceWakeupItem.setNewTipVisible(ProductHintFlags.isVoiceSimpleModeShown())
        }
        applyVoiceCtrlPowerStatus(status)
        // Depends on the visibility that updateConversationVisibility has just set, so that call
        // must come before this check.
        if (binding.voiceUninterruptedConversation.visibility == View.VISIBLE) {
            binding.voiceUninterruptedConversation.setSwitchAndMarkLoaded(status.fullDuplex == 1)
        }
    }

    /**
     * A null voiceCtrlPowerSwitch leaves the switch untouched and hides the row. For example,
     * wake-up 1 with power 0 shows the row unchecked, and power null hides it.
     */
    private fun applyVoiceCtrlPowerStatus(status: VoiceAidesStatus) {
        val voiceCtrlSwitch = status.voiceCtrlPowerSwitch

        if (voiceCtrlSwitch != null) {
            binding.voiceCtrlPowerItem.setSwitchAndMarkLoaded(status.voiceCtrlPowerSwitch == 1)
        }

        val showVoiceCtrlPower =
            status.voiceWakeupSwitch == 1 && status.voiceCtrlPowerSwitch != null
        updateVoiceCtrlVisibility(showVoiceCtrlPower)
    }

    /**
     * Acts only when wake-up is switched on; switching off changes nothing here, and
     * onSetVoiceStatusResult hides the location row instead.
     */
    private fun updateVoiceLocationSwitch(voiceWakeupSettingOn: Boolean) {
        if (voiceWakeupSettingOn) {
            val view = settingsView
            if (view != null) {
                view.applyEnabled(ProductHintFlags.isVoiceSimpleModeShown())
                if (ProductHintFlags.isVoiceSimpleModeShown()) {
                    // 只在第一次进来时展示
                    AnalyticsTracker.putValue("SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW", false)
                }
            } else {
                binding.aidesSetting.postNewTipVisible(ProductHintFlags.isVoiceSimpleModeShown())
            }
            binding.voiceWakeupItem.setNewTipVisible(false)
        }
    }

    /**
     * Reads cached JSON stored under a key built from the device's product code. It returns an
     * empty list when the device is not cached, when the text does not look like a JSON array,
     * when Gson returns null or when parsing throws.
     */
    private fun loadVoiceGifList(): List<ImgResInfo> {
        val device = DeviceCache.getInstance().getDevice(deviceId) ?: return emptyList()
        val key = "img_voice_gif_" + device.productCode
        val gifJson = AnalyticsTracker.getString(key, "")
        Log.e(TAG, "getVoiceGif gifJson $gifJson")
        val gson = Gson()

        // The bracket check keeps text that is not an array from reaching Gson.
        if (gifJson!!.isNotEmpty() && gifJson.startsWith("[") && gifJson.endsWith("]")) {
            try {
                return gson.fromJson(gifJson, object : TypeToken<List<ImgResInfo>>() {}.type) ?: emptyList()
            } catch (e: Exception) {
                Log.e(TAG, "解析GIF配置失败", e)
            }
        }
        return emptyList()
    }

    /**
     * Blocks the switch only when NAS is enabled and its status is not 1. For example, nasEnabled
     * 1 with status 0 opens the NAS dialog and saves nothing, while nasEnabled 0 saves wake-up on.
     * A failed query is handled as if it were allowed and also saves wake-up on.
     */
    private fun checkNasAndEnable(item: SwitchableSettingItem) {
        nasViewModel.saveDisposable(
            nasViewModel.getNasState().subscribe({
                Log.i(TAG, "getNasState $it")
                item.setState(SwitchableSettingItem.State.LOADED)
                if (it.nasEnabled == 1 && it.status != 1) {
                    showNasRequiredDialog()
                } else {
                    saveVoiceStatus()
                    voiceStatus?.voiceWakeupSwitch = 1
                    updateVoiceLocationSwitch(item.getSwitchChecked())
                }
            }, { it ->
                item.setState(SwitchableSettingItem.State.LOADED)
                Log.e(TAG, "getNasState error", it)
                saveVoiceStatus()
                voiceStatus?.voiceWakeupSwitch = 1
                updateVoiceLocationSwitch(item.getSwitchChecked())
            }).also { d -> nasCheckDisposers.add { d.dispose() } }
        )
    }

    /**
     * Location is forced off when wake-up is off, and the view's checkbox is cleared to match. For
     * example, wake-up off with location checked sends (false, false) and unchecks location.
     */
    private fun saveVoiceStatus() {
        val voiceWakeupOn = binding.voiceWakeupItem.getSwitchChecked()
        val voiceLocationOn = settingsView?.voiceLocationChecked ?: false
        if (!voiceWakeupOn) {
            settingsView?.voiceLocationChecked = false
        }
        presenter.saveVoiceStatus(
            deviceId,
            voiceWakeupOn,
            if (voiceWakeupOn) voiceLocationOn else false
        )
    }

    private fun updateVoiceCtrlVisibility(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.voiceCtrlLine.visibility = visibility
        binding.voiceCtrlPowerItem.visibility = visibility
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * On success, row visibility is worked out again from the current wake-up switch. On failure,
     * the status is reloaded so the switches match the device again.
     */
    override fun onSetVoiceStatusResult(result: Result<Any>) {
        Log.i(TAG, "onSetVoiceStatus result=$result")

        result.onSuccess {
            val voiceWakeupOn = binding.voiceWakeupItem.getSwitchChecked()
            val show = voiceWakeupOn && voiceStatus?.voiceCtrlPowerSwitch != null
            updateVoiceCtrlVisibility(show)
            binding.layoutVoiceLocation.visibility = if (voiceWakeupOn) View.VISIBLE else View.GONE
            updateAiModelEntryVisibility(voiceWakeupOn)
        }.onFailure {
            Log.e(TAG, "onSetVoiceStatus onFailure ", it)
            requestVoiceStatus()
        }
    }

    /**
     * Moves the rows into their failed state, where clicking an item retries through
     * requestVoiceStatus.
     */
    override fun onGetVoiceStatusFailed(errorCode: Int?) {
        Log.e(TAG, "onGetVoiceStatusFailed errorCode=$errorCode")
        binding.voiceWakeupItem.setState(SwitchableSettingItem.State.FAILED)
        binding.voiceCtrlPowerItem.setState(SwitchableSettingItem.State.FAILED)
        settingsView?.setLoadFailed()
    }

    /**
     * The entry shows only when it was enabled in initAiModelStrategy and wake-up is on.
     */
    private fun updateAiModelEntryVisibility(voiceWakeupOn: Boolean) {
        Log.d(TAG, "updateAiModelEntryVisibility: showAiModelEntry = $showAiModelEntry, voiceWakeupOn =  $voiceWakeupOn")
        val visibility = if (showAiModelEntry && voiceWakeupOn) View.VISIBLE else View.GONE
        binding.tvAiModelTitle.visibility = visibility
        binding.layoutAiModel.visibility = visibility
    }

    /**
     * The argument is the presenter's conversation-support value, and 1 shows the rows. The method
     * does nothing without AI model support, and the sound rows are touched only with AldaTor
     * support.
     */
    private fun updateConversationVisibility(fullDuplex: Int) {
        if (!isAiModelSupported) {
            return
        }
        val visible = fullDuplex == 1
        binding.voiceUninterruptedConversation.visibility = if (visible) View.VISIBLE else View.GONE
        binding.voiceUninterruptedConversationLine.visibility = if (visible) View.VISIBLE else View.GONE
        if (ProductFeature.get().isSupportAldaTor) {
            binding.soundSettingLine.visibility = if (visible) View.VISIBLE else View.GONE
            binding.soundSetting.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The arrow placement depends on the app's locale: bottom-left for Chinese, bottom-center
     * otherwise.
     */
    private fun showUninterruptedTip(v: View) {
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().local)) {
            PopupWindowUtil.showPopupWindowNoOffset(
                this,
                v,
                PopupWindowUtil.PopArrow.BOTTOM_LEFT,
                0,
                0,
                R.string.uninterrupted_conversation_tip,
                null
            )
        } else {
            PopupWindowUtil.showPopupWindowNoOffset(
                this,
                v,
                PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                0,
                0,
                R.string.uninterrupted_conversation_tip,
                null
            )
        }
    }

    /**
     * With showMessage true, the dialog explains that NAS must be closed and offers a
     * go-to-settings button. With false, it asks to confirm enabling location. In this class it is
     * called only with false.
     */
    private fun showLocationPermissionDialog(showMessage: Boolean) {
        val dialog = OpenpermissionDialog(this)
        dialog.setDialogTitle(this.resources.getString(R.string.text_voice_location))
        if (showMessage) {
            dialog.setCanceledOnTouchOutside(false)

            dialog.setDescWithHighlight(
                getString(R.string.voice_location_open_tips_to_close_nas),
                getString(R.string.nas_main_title)
            )
        } else {
            dialog.setDesc(this.resources.getString(R.string.voice_location_open_tips))
        }
        dialog.setOkButton(this.resources.getString(if (showMessage) R.string.go_setting else R.string.text_voice_location_open_btn))
        dialog.setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
            override fun onConfirm() {
                if (showMessage) {
                    AppHelper.getSmartHomeManager2().toNASActivity(this@VoiceAidesActivity, deviceId)
                    settingsView?.voiceLocationChecked = false
                    dialog.dismiss()
                } else {
                    // Confirming only sets the flag and dismisses; the dismiss listener does the
                    // actual enable and save.
                    pendingLocationOpen = true
                    dialog.dismiss()
                }
            }

            override fun cancel() {
                // Clearing the flag makes the dismiss listener revert the toggle.
                pendingLocationOpen = false
                if (showMessage) {
                    settingsView?.voiceLocationChecked = false
                }
                dialog.dismiss()
            }
        })
        if (!showMessage) {
            // Runs on every way of dismissing, including back press and touches outside, so any
            // dismissal without a confirm unchecks location and sets soundResourceSwitch to 0.
            dialog.setOnDismissListener {
                if (pendingLocationOpen) {
                    voiceStatus?.soundResourceSwitch = 1
                    saveVoiceStatus()
                } else {
                    voiceStatus?.soundResourceSwitch = 0
                    settingsView?.voiceLocationChecked = false
                }
                // The reset means the next dialog starts from false.
                pendingLocationOpen = false
            }
        } else {
            dialog.setOnDismissListener {
                Log.i(TAG, "OnDismiss NAS")
                settingsView?.voiceLocationChecked = false
            }
        }
        dialog.show()
    }

    /**
     * The first callback opens the NAS screen for this device, and the second unchecks the wake-up
     * switch. Which dialog action triggers each is decided by DialogHelper.
     */
    private fun showNasRequiredDialog() {
        DialogHelper.createVoiceAidesDialog(
            this,
            { AppHelper.getSmartHomeManager2().toNASActivity(this, deviceId) },
            { binding.voiceWakeupItem.setSwitchChecked(false) }).show()
    }

    /**
     * The argument is ignored; the popup always anchors to the power item's help view.
     */
    private fun showVoiceCtrlPowerTip(v: View?) {
        PopupWindowUtil.showPopupWindowNoOffset(
            this,
            binding.voiceCtrlPowerItem.getGuideHelpView(),
            PopupWindowUtil.PopArrow.BOTTOM_CENTER,
            0,
            0,
            R.string.garviza_voice_ctrl_power_tip,
            null
        )
    }

    private fun startCustomVoice(view: View) {
        SettingCustomVoiceActivity.startActivity(
            this,
            deviceId
        )
    }

    private fun startToneSetting(view: View?) {
        ToneSettingActivity.startActivity(this, deviceId)
    }

    private fun openCloudService(url: String?, view: View?) {
        // The click listener is bound only when showAiModelEntry is true, and that requires a
        // non-empty URL.
        CloudServiceUtil.jumpToBigModel(this, url!!, deviceId)
    }

    private fun startSettingVoiceAides(view: View) {
        SettingVoiceAidesActivity.startActivity(this, deviceId)
    }

    private fun startVoiceInstruction(view: View) {
        VoiceInstructionActivity.startActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding has to exist before initView runs, because every init step reads views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_aides)
        presenter = VoiceAidesPresenterImpl(this)
        deviceId = intent.getStringExtra("device_id").toString()
        // The application's dnDeviceId is updated only for a non-empty id.
        if (!TextUtils.isEmpty(deviceId)) {
            val application = VelravikApplication.get()
            application.dnDeviceId = deviceId
        }
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from the plan, tone or NAS screens shows the
        // current state.
        requestVoiceStatus()
    }

    override fun onDestroy() {
        // Subscriptions are disposed before super.onDestroy, so no callback runs on a destroyed
        // activity.
        nasCheckDisposers.forEach { it() }
        nasCheckDisposers.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Stores the device id under "device_id" and the drawable ids as an int array under
         * "gifList"; initBannerStrategy reads that array when no remote gif list is cached.
         */
        fun startActivity(context: Context, deviceId: String, gifList: List<Int>) {
            val intent = Intent(context, VoiceAidesActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("gifList", gifList.toIntArray())
            context.startActivity(intent)
        }
    }
}
