/*
 * Shows and edits one device's voice-assistant settings: a set of SwitchableSettingItem switches,
 * an image banner with tip text, and links to related screens. The device id comes from the
 * launching intent, and the activity hands itself to VoicePresenterImpl as its VoiceView. On every
 * resume, loadData marks G and x as loading and asks the presenter to refresh;
 * onGetGarvizaVoiceStatus then stores the VoiceAidesStatus in voiceStatus and syncs the switches
 * from it. Switch handlers edit voiceStatus and push changes through setStatus or saveVoiceStatus,
 * so edits made before the first status arrives are dropped. With NAS storage support, switching G
 * on first checks NasViewModel's state and may send the user to the NAS page instead.
 */
package com.garviza.video.plugin.setting.voice.aides

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.VelravikApplication
import cache.DeviceVoiceCache
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.NasState
import com.garviza.oasis.android.vm.NasViewModel
import com.garviza.video.plugin.R
import com.garviza.video.plugin.c314.setting.activity.NASMainActivity
import com.garviza.video.plugin.c314.setting.activity.VoiceAidesPlanActivity
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog
import com.garviza.video.plugin.databinding.ActivityVoiceAidesBinding
import com.garviza.video.plugin.setting.voice.SettingCustomVoiceActivity
import com.garviza.video.views.PopupWindowUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.entity.device.ImgResInfo
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries
import com.velravik.video.base.context.BaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.stx.xhb.xbanner.XBanner
import contract.VoiceContract
import dialog.DialogFactory
import entity.VoiceAidesStatus
import helper.CaptureHelper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Result
import presenter.VoicePresenterImpl
import setting.SimpleModeSetting
import util.ImageLoader
import util.SpUtil

/**
 * 小鹊：设置-设置语音-语音助手
 *
 */
class VoiceAidesActivity : BaseActivity(), VoiceContract.VoiceView {

    /**
     * Created in onCreate before initView, because the listeners attached there call loadData and
     * saveVoiceStatus on it.
     */
    private lateinit var presenter: VoiceContract.VoicePresenter
    private lateinit var binding: ActivityVoiceAidesBinding
    /**
     * Assigned in onCreate before initView runs, since initView reads the share URL and the GIF
     * config by this id. nasViewModel also reads it lazily, so it must be set before that view
     * model is first used.
     */
    private lateinit var deviceId: String
    /**
     * Holds the last status the presenter delivered and stays null until then. Every write goes
     * through ?., so a toggle made before the first status is not kept here.
     */
    var voiceStatus: VoiceAidesStatus? = null

    /**
     * Built on first use in setVoiceAidesWithNasState with the deviceId set at that moment, so it
     * must not be touched before onCreate.
     */
    private val nasViewModel by lazy {
        NasViewModel(deviceId)
    }

    /**
     * Read once and cached for the activity's lifetime. It gates the share entry, the E switch and
     * the red-point check.
     */
    private val isSupportAIModel: Boolean by lazy {
        ProductFeature.get().isSupportVoiceAIModel()
    }

    /**
     * Set to true only by the confirm button of the location dialog opened with closeNas false.
     * onLocationDialogDismissed reads it to decide whether location stays on, then clears it.
     */
    private var nasConfirmed: Boolean = false

    /**
     * Keeps the latest NAS-state subscription so that onDestroy can dispose it. Each new G toggle
     * overwrites the reference.
     */
    private var nasDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first: every later step reads views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_aides)
        presenter = VoicePresenterImpl(this)

        deviceId = intent.getStringExtra("device_id").toString()
        // The id is pushed to the application only when it is non-empty.
        if (!TextUtils.isEmpty(deviceId)) {
            val application = VelravikApplication.get()
            application.setDnDeviceId(deviceId)
        }

        initView()
    }

    private fun initView() {

        binding.v.t.text = getString(R.string.garviza_voice_setting)

        binding.v.r.setOnClickListener { onBackClicked(it) }

        initBanner()

        // With NAS storage support, switching on shows a loading state and defers the decision to
        // setVoiceAidesWithNasState, while switching off saves at once and clears nasEnabled.
        // Without that support, both directions save immediately, mirror the value into
        // voiceStatus and go through applyNasOpenState.
        binding.G.setEventListener(object : SwitchableSettingItem.SwitchEventListener {
            override fun onCheckedChange(settingItem: SwitchableSettingItem, isChecked: Boolean) {
                if (ProductFeature.get().isSupportNASNetworkStorage()) {
                    if (isChecked) {
                        settingItem.setState(SwitchableSettingItem.State.LOADING)
                        setVoiceAidesWithNasState(settingItem)
                    } else {
                        // setStatus reads the switch states, not voiceStatus, so the order
                        // relative to the nasEnabled write does not change what is sent.
                        setStatus()
                        voiceStatus?.nasEnabled = 0
                    }
                } else {
                    setStatus()
                    voiceStatus?.nasEnabled = if (isChecked) 1 else 0
                    // applyNasOpenState acts only when isChecked is true.
                    applyNasOpenState(isChecked)
                }
            }

            // Tapping the item, as opposed to toggling it, reloads the whole status.
            override fun onItemClick(settingItem: SwitchableSettingItem) {
                loadData()
            }

        })

        binding.x.setGuideHelpVisibility(true)
        binding.x.setGuideHelpListener { view -> onLocationHelpClicked(view) }
        // Switching x on saves nothing yet: the location dialog opens and the outcome is settled
        // when it is dismissed. Switching it off clears locationEnabled and saves right away.
        binding.x.setEventListener(object : SwitchableSettingItem.SwitchEventListener {
            override fun onItemClick(settingItem: SwitchableSettingItem) {
                loadData()
            }

            override fun onCheckedChange(settingItem: SwitchableSettingItem, isChecked: Boolean) {
                if (isChecked) {
                    // false selects the plain location prompt, not the close-NAS variant.
                    showVoiceLocationOpenDialog(false)
                } else {
                    voiceStatus?.locationEnabled = 0
                    setStatus()
                }
            }

        })

        binding.w.setOnClickListener { onInstructionClicked(it) }
        binding.A.visibility = if (ProductFeature.get().isSupportCustomVoice()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.A.setOnClickListener { onCustomVoiceClicked(it) }
        setNeedUpdateWidthView(binding.s)
        val shareUrl = DeviceVoiceCache.getInstance().getUrl(deviceId)
        // The share listener is attached only when the cache holds a non-empty URL and the AI
        // model is supported.
        if (!shareUrl.isNullOrEmpty() && isSupportAIModel) {
            binding.u.visibility = View.VISIBLE
            binding.q.visibility = View.VISIBLE
            binding.q.setOnClickListener { onVoiceShareClicked(shareUrl, it) }
        }

        if (isSupportAIModel) {
            binding.E.setGuideHelpVisibility(true)
            binding.E.setGuideHelpListener { view -> voiceUninterruptedConversationHelp(view) }
            // Each toggle writes uninterruptedEnabled and saves the whole voiceStatus. If no
            // status has arrived yet, nothing is saved.
            binding.E.setEventListener(object : SwitchableSettingItem.SwitchEventListener {
                override fun onCheckedChange(settingItem: SwitchableSettingItem, isChecked: Boolean) {
                    voiceStatus?.uninterruptedEnabled = if (isChecked) 1 else 0
                    voiceStatus?.let {
                        presenter.saveVoiceStatus(deviceId, it)
                    }
                }

                override fun onItemClick(settingItem: SwitchableSettingItem) {
                    loadData()
                }

            })
        }

        Log.i(TAG, "initView isSupportCustomVoiceSimpleMode ${ProductFeature.get().isSupportCustomVoiceSimpleMode()}")
        // y and z are shown together, and y opens the simple-mode plan screen for this device.
        if (ProductFeature.get().isSupportCustomVoiceSimpleMode()) {
            binding.y.visibility = View.VISIBLE
            binding.z.visibility = View.VISIBLE
            binding.y.setOnClickListener { onSimpleModePlanClicked(it) }
        }

        if (ProductFeature.get().isSupportCustomVoiceSimpleMode()) {
            binding.B.visibility = View.VISIBLE
            binding.B.setGuideHelpVisibility(true)
            binding.B.setGuideHelpListener { view -> onSimpleModeHelpClicked(view) }
            binding.C.visibility = View.VISIBLE
            // Unlike loadData, onItemClick here calls updateNasState without first marking G and x
            // as loading. onCheckedChange saves simpleModeEnabled together with the rest of
            // voiceStatus.
            binding.B.setEventListener(object : SwitchableSettingItem.SwitchEventListener {
                override fun onItemClick(settingItem: SwitchableSettingItem) {
                    presenter.updateNasState(deviceId, 1 ,isSupportAIModel)
                }

                override fun onCheckedChange(settingItem: SwitchableSettingItem, isChecked: Boolean) {
                    Log.i(TAG, "onSwitchCheckedChange isChecked $isChecked ${voiceStatus}")
                    voiceStatus?.let {
                        it.simpleModeEnabled = (if (isChecked) 1 else 0)
                        presenter.saveVoiceStatus(deviceId, it)
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume picks up changes made in screens opened from here, such as the
        // NAS page, the plan page and the custom voice page.
        loadData()
    }

    override fun onDestroy() {
        // The NAS subscription is disposed before super so that no callback touches the views
        // after destruction starts.
        nasDisposable?.dispose()
        super.onDestroy()
    }

    override fun onGetGarvizaVoiceStatus(status: VoiceAidesStatus) {
        Log.i(TAG, "onGetGarvizaVoiceStatus = $status")
        voiceStatus = status
        binding.G.setState(SwitchableSettingItem.State.LOADED)
        binding.x.setState(SwitchableSettingItem.State.LOADED)

        // A field value of 1 means on; any other value leaves the switch off.
        binding.G.setSwitchChecked(status.nasEnabled == 1)
        binding.x.setSwitchChecked(status.locationEnabled == 1)

        // getBean may return null for an unknown planId; in that case y keeps whatever time text
        // it already shows.
        val timeSpanBean = VoiceAidesPlanActivity.getBean(status.planId)
        if (timeSpanBean != null) {
            binding.y.setTimeAndRepeat(timeSpanBean.timeString, timeSpanBean.repeatString)
        }

        // checkRedPointShow can only reveal E and F, never hide them.
        checkRedPointShow(presenter.getRedPointStatus())
        // Both branches enable B and y according to shouldShowSimpleModeTip. Only the nasEnabled
        // == 1 branch also shows t and clears the stored simple-mode flag.
        if (status.nasEnabled == 1) {
            binding.t.visibility = View.VISIBLE
            binding.B.setSwitchEnable(SimpleModeSetting.shouldShowSimpleModeTip())
            binding.y.setPlanEnabled(SimpleModeSetting.shouldShowSimpleModeTip())
            if (SimpleModeSetting.shouldShowSimpleModeTip()) {
                SpUtil.put("SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW", false)
            }
        } else {
            binding.t.visibility = View.GONE
            binding.B.setSwitchEnable(SimpleModeSetting.shouldShowSimpleModeTip())
            binding.y.setPlanEnabled(SimpleModeSetting.shouldShowSimpleModeTip())
        }

        // B and E are updated only when visible, that is, when their feature checks passed in
        // initView.
        if (binding.B.visibility == View.VISIBLE) {
            binding.B.setSwitchAndMarkLoaded(status.simpleModeEnabled == 1)
        }

        if (binding.E.visibility == View.VISIBLE) {
            binding.E.setSwitchAndMarkLoaded(status.uninterruptedEnabled == 1)
        }
    }

    /**
     * Only G and x are marked failed. voiceStatus keeps its previous value, which may still be
     * null.
     */
    override fun onGetGarvizaVoiceStatusFailed(errorCode: Int?) {
        Log.e(TAG, "onGetGarvizaVoiceStatusFailed errorCode=$errorCode")
        binding.G.setState(SwitchableSettingItem.State.FAILED)
        binding.x.setState(SwitchableSettingItem.State.FAILED)
    }

    /**
     * On success, t follows G's current checked state. On failure, loadData reloads so the
     * switches return to the stored values instead of the user's unsaved toggle.
     */
    override fun onSetGarvizaVoiceStatus(result: Result<String>) {
        Log.i(TAG, "onSetGarvizaVoiceStatus result=$result")
        if (result.isSuccess) {
            val t: String = result.getOrNull() as String
            if (binding.G.switchChecked) {
                binding.t.visibility = View.VISIBLE
            } else {
                binding.t.visibility = View.GONE
            }
        }

        val e = result.exceptionOrNull()
        if (e != null) {
            Log.e(TAG, "onSetGarvizaVoiceStatus onFailure ", e)
            loadData()
        }
    }

    private fun loadData() {
        // Both items are set to loading before the request, so the matching status or failure
        // callback is what clears that state.
        binding.G.setState(SwitchableSettingItem.State.LOADING)
        binding.x.setState(SwitchableSettingItem.State.LOADING)
        presenter.updateNasState(deviceId, 1 ,isSupportAIModel)
    }

    /**
     * Sends the current switch states, not voiceStatus. It enforces that location cannot be on
     * while G is off: with G off and x on, x is unchecked and (false, false) is saved.
     */
    private fun setStatus() {
        val voiceAidesSwitch = binding.G.switchChecked
        var voiceLocationSwitch = binding.x.switchChecked

        if (!voiceAidesSwitch) {
            binding.x.setSwitchChecked(false)
            voiceLocationSwitch = false
        }

        presenter.saveVoiceSettings(deviceId, voiceAidesSwitch, voiceLocationSwitch)
    }

    /**
     * The subscription result goes both to nasViewModel.saveDisposable and to nasDisposable. On an
     * error, the switch state is still saved and applied, but voiceStatus.nasEnabled is left
     * unchanged.
     */
    private fun setVoiceAidesWithNasState(item: SwitchableSettingItem) {
        nasViewModel.saveDisposable(nasViewModel.nasState
            .subscribe(object : Consumer<NasState> {
                override fun accept(nasState: NasState) {
                    Log.i(TAG, "getNasState $nasState")
                    item.setState(SwitchableSettingItem.State.LOADED)
                    // For example, nasEnabled 1 with status 0 opens the close-NAS dialog and
                    // leaves G checked until the user picks an option, while nasEnabled 1 with
                    // status 1 goes on to save.
                    if (nasState.nasEnabled == 1 && nasState.getStatus() != 1) {
                        showVoiceAidesToCloseNasDialog()
                    } else {
                        setStatus()
                        voiceStatus?.nasEnabled = 1
                        // item is G here, so its current checked state decides whether
                        // applyNasOpenState does anything.
                        applyNasOpenState(item.switchChecked)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    item.setState(SwitchableSettingItem.State.LOADED)
                    Log.e(TAG, "getNasState error", throwable)
                    setStatus()
                    applyNasOpenState(item.switchChecked)
                }
            }).also { nasDisposable = it })
    }

    companion object {

        /**
         * The device id travels as the "device_id" extra, which onCreate reads back.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, VoiceAidesActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    private fun initBanner() {
        val systemLang = LanguageUtil.getSystemLanguage(this)
        // The language string only needs to contain "ZH-" to select the Chinese image set.
        val isChinese = systemLang.contains("ZH-")
        val productSeries = ProductFeature.get().getSeries()
        // These five series use the az08m images, and every other series uses the default set.
        val fullColorY8 = productSeries in listOf(
            ProductSeries.AZ08M,
            ProductSeries.BZ08M,
            ProductSeries.BZ08N,
            ProductSeries.AD08E,
            ProductSeries.AD08D
        )

        // Language and series together choose one of four sets of three drawables. This set is
        // used only when no remote GIF config exists.
        val resIds: List<Int> = if (isChinese) {
            if (fullColorY8) {
                listOf(
                    R.drawable.xiaoque_voice_1_cn_az08m,
                    R.drawable.xiaoque_voice_2_cn_az08m,
                    R.drawable.xiaoque_voice_3_cn_az08m
                )
            } else {
                listOf(
                    R.drawable.xiaoque_voice_1_cn,
                    R.drawable.xiaoque_voice_2_cn,
                    R.drawable.xiaoque_voice_3_cn
                )
            }
        } else {
            if (fullColorY8) {
                listOf(
                    R.drawable.xiaoque_voice_1_az08m,
                    R.drawable.xiaoque_voice_2_az08m,
                    R.drawable.xiaoque_voice_3_az08m
                )
            } else {
                listOf(
                    R.drawable.xiaoque_voice_1,
                    R.drawable.xiaoque_voice_2,
                    R.drawable.xiaoque_voice_3
                )
            }
        }

        // The adapter handles two model types: Int models are loaded as drawable resources, and
        // ImgResInfo models are loaded by URL along with their md5. Any other type leaves the view
        // as it is.
        binding.I.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(context: Context, banner: XBanner, model: Any, view: View, position: Int) {
                val imageView = view as ImageView
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                when (model) {
                    is Int -> {
                        // 加载本地资源
                        ImageLoader.loadResImage(this@VoiceAidesActivity, model, 16, imageView)
                    }
                    is ImgResInfo -> {
                        ImageLoader.loadUrlImage(
                            this@VoiceAidesActivity,
                            model.resource_url,
                            model.resource_md5,
                            16,
                            imageView
                        )
                    }
                }
            }

            // 监听banner切换位置时要选中的提示点item,num是点的个数
            override fun onPageListener(): ViewPager.OnPageChangeListener {
                return object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                        // 不处理换页
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        // 不处理换页
                    }

                    /**
                     * The page index moves the H indicator and sets the J and K texts. On page 2,
                     * K depends first on MiriZo support and then on the local album feature. Any
                     * index above 2, which is possible when the remote GIF list has more than
                     * three entries, falls back to the texts of page 0.
                     */
                    override fun onPageSelected(position: Int) {
                        binding.H.setSelected(position)
                        when (position) {
                            0 -> {
                                binding.J.setText(R.string.text_xiaoque_tips_1)
                                binding.K.setText(R.string.text_xiaoque_sub_tips_1)
                            }
                            1 -> {
                                binding.J.setText(R.string.text_xiaoque_tips_2)
                                binding.K.setText(R.string.text_xiaoque_sub_tips_2)
                            }
                            2 -> {
                                binding.J.setText(R.string.text_xiaoque_tips_3)
                                when {
                                    ProductFeature.get().isSupportMiriZo() ->
                                        binding.K.setText(R.string.text_xiaoque_sub_tips_3)

                                    ProductFeature.get().device
                                        .isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_DEVICE_LOCAL_ALBUM) ->
                                        binding.K.setText(R.string.text_xiaoque_sub_tips_33)

                                    else ->
                                        binding.K.setText(R.string.text_xiaoque_sub_tips_3_no_device_album)
                                }
                            }
                            else -> {
                                binding.J.setText(R.string.text_xiaoque_tips_1)
                                binding.K.setText(R.string.text_xiaoque_sub_tips_1)
                            }
                        }
                    }
                }
            }

        })

        // A non-empty remote GIF config takes priority over the local drawables. In either case, H
        // gets the same count as the data given to the banner.
        val gifConfigs = getVoiceGif()
        if (gifConfigs.isNotEmpty()) {
            // URL类型的GIF配置
            binding.H.setNum(gifConfigs.size)
            binding.I.setData(gifConfigs, null)
            Log.e(TAG, "url type")
        } else {
            // 本地resId
            binding.H.setNum(resIds.size)
            binding.I.setData(resIds, null)
            Log.e(TAG, "local res type")
        }

        // 设置自动轮播
        binding.I.setAutoPlayAble(true)
    }

    /**
     * The first callback opens the NAS main page and the second unchecks G, so G never stays on
     * without one of them running.
     */
    private fun showVoiceAidesToCloseNasDialog() {
        DialogFactory.createCloseNasDialog(
            this,
            {
                openNasMainPage()
            },
            {
                resetNasSwitch()
            }
        ).show()
    }

    private fun resetNasSwitch() {
        binding.G.setSwitchChecked(false)
    }

    private fun openNasMainPage() {
        NASMainActivity.startActivity(this, deviceId)
    }

    /**
     * A Chinese system places the popup arrow at BOTTOM_LEFT and other systems at BOTTOM_CENTER.
     * The other two help popups follow the same rule.
     */
    private fun voiceUninterruptedConversationHelp(view: View) {
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            PopupWindowUtil.showPopup(
                this,
                view,
                PopupWindowUtil.PopArrow.BOTTOM_LEFT,
                0, 0,
                R.string.uninterrupted_conversation_tip,
                null
            )
        } else {
            PopupWindowUtil.showPopup(
                this,
                view,
                PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                0, 0,
                R.string.uninterrupted_conversation_tip,
                null
            )
        }
    }

    private fun checkRedPointShow(redPointStatus: Int) {
        // Both conditions are needed: a red-point status of 1 without AI model support reveals
        // nothing.
        if (isSupportAIModel && redPointStatus == 1) {
            binding.E.visibility = View.VISIBLE
            binding.F.visibility = View.VISIBLE
        }
    }

    fun onSimpleModeHelpClicked(view: View) {
        showSimpleModeHelp(view)
    }

    private fun showSimpleModeHelp(view: View) {
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            PopupWindowUtil.showPopup(
                this,
                view,
                PopupWindowUtil.PopArrow.BOTTOM_LEFT,
                0, 0,
                R.string.ai_voice_simple_mode_des,
                null
            )
        } else {
            PopupWindowUtil.showPopup(
                this,
                view,
                PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                0, 0,
                R.string.ai_voice_simple_mode_des,
                null
            )
        }
    }

    fun onBackClicked(view: View?) {
        onBackPressed()
    }

    private fun onLocationHelpClicked(view: View) {
        showVoiceLocationHelp(view)
    }

    private fun onInstructionClicked(view: View) {
        VoiceInstructionActivity.startActivity(this)
    }

    private fun onCustomVoiceClicked(view: View) {
        SettingCustomVoiceActivity.startActivity(this, deviceId)
    }

    private fun onVoiceShareClicked(shareUrl: String, view: View) {
        CaptureHelper.open(this, shareUrl, deviceId, true)
    }

    private fun onSimpleModePlanClicked(view: View) {
        VoiceAidesPlanActivity.toStartActivity(this, deviceId)
    }

    private fun showVoiceLocationHelp(view: View) {
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            PopupWindowUtil.showPopup(
                this,
                view,
                PopupWindowUtil.PopArrow.BOTTOM_LEFT,
                0, 0,
                R.string.text_voice_location_tips,
                null
            )
        } else {
            PopupWindowUtil.showPopup(
                this,
                view,
                PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                0, 0,
                R.string.text_voice_location_tips,
                null
            )
        }
    }

    /**
     * With closeNas true, the dialog cannot be dismissed by an outside touch, its confirm button
     * opens the NAS page, and dismissal always unchecks x. With false, confirming only sets
     * nasConfirmed, and the dismiss handler makes the decision.
     */
    private fun showVoiceLocationOpenDialog(closeNas: Boolean) {
        val dialog = OpenpermissionDialog(this)
        dialog.setTitleText(resources.getString(R.string.text_voice_location))
        if (closeNas) {
            dialog.setCanceledOnTouchOutside(false)
            dialog.setTipsToCloseNas(
                getString(R.string.voice_location_open_tips_to_close_nas),
                getString(R.string.nas_main_title)
            )
        } else {
            dialog.setTips(resources.getString(R.string.voice_location_open_tips))
        }
        dialog.setConfirmButtonText(resources.getString(
            if (closeNas) {
                R.string.go_setting
            } else {
                R.string.text_voice_location_open_btn
            }
        ))
        dialog.setCallback(object : OpenpermissionDialog.Callback {
            override fun onConfirm() {
                if (closeNas) {
                    openNasMainPage()
                    binding.x.setSwitchChecked(false)
                    dialog.dismiss()
                } else {
                    // nasConfirmed must be set before dismiss, because dismiss triggers the
                    // dismiss listener that reads it.
                    nasConfirmed = true
                    dialog.dismiss()
                }
            }

            override fun cancel() {
                // Clearing the flag makes the dismiss handler revert the switch, and the same
                // happens on any dismissal that is not a confirm, such as a back press.
                nasConfirmed = false
                if (closeNas) {
                    binding.x.setSwitchChecked(false)
                }
                dialog.dismiss()
            }
        })
        if (!closeNas) {
            // Routing every exit through the dismiss listener means that confirm, cancel and back
            // press all reach one decision point.
            dialog.setOnDismissListener { onLocationDialogDismissed(it) }
        } else {
            dialog.setOnDismissListener { onNasDialogDismissed(it) }
        }
        dialog.show()
    }

    /**
     * When confirmed, locationEnabled becomes 1 and setStatus saves; setStatus still unchecks x if
     * G is off. Otherwise the switch is reverted and nothing is saved. The flag is cleared so that
     * the next dialog starts from false.
     */
    private fun onLocationDialogDismissed(dialogInterface: DialogInterface?) {
        if (nasConfirmed) {
            voiceStatus?.locationEnabled = 1
            setStatus()
        } else {
            voiceStatus?.locationEnabled = 0
            binding.x.setSwitchChecked(false)
        }
        nasConfirmed = false
    }

    /**
     * In the close-NAS variant, x is unchecked on every dismissal, including after confirm,
     * because location is expected to be switched on again once the NAS page has been handled.
     */
    private fun onNasDialogDismissed(dialog: DialogInterface?) {
        Log.i(TAG, "OnDismiss NAS")

        binding.x.setSwitchChecked(false)
    }

    /**
     * Only acts when switching on. It enables B and y according to the simple-mode tip flag,
     * disables the G switch, and clears the stored flag if it was set.
     */
    private fun applyNasOpenState(voiceAidesSwitch: Boolean) {
        if (voiceAidesSwitch) {
            binding.B.setSwitchEnable(SimpleModeSetting.shouldShowSimpleModeTip())
            binding.y.setPlanEnabled(SimpleModeSetting.shouldShowSimpleModeTip())
            binding.G.setSwitchEnabled(false)
            if (SimpleModeSetting.shouldShowSimpleModeTip()) {
                SpUtil.put("SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW", false)
            }
        }
    }

    /**
     *
     * 获取语音设备GIF配置
     */
    fun getVoiceGif(): List<ImgResInfo> {
        // 首先尝试从缓存中获取设备信息
        val device = DeviceCache.getInstance().getDevice(deviceId)

        // An uncached device yields an empty list, so the banner falls back to the local
        // drawables.
        device?.let {
            // 构建缓存key并获取GIF配置
            val gifJson = SpUtil.getString("img_voice_gif_${it.productCode}", "")
            Log.e(TAG, "getVoiceGif gifJson $gifJson")

            // Only non-empty text that starts with "[" and ends with "]" is parsed. A parse
            // failure is logged and then falls through to the empty result below.
            if (gifJson.isNotEmpty() && gifJson.startsWith("[") && gifJson.endsWith("]")) {
                try {
                    val gson = Gson()
                    // The ?: operator turns a null result from Gson into an empty list, so callers
                    // never receive null.
                    return gson.fromJson<List<ImgResInfo>>(
                        gifJson,
                        object : TypeToken<MutableList<ImgResInfo>>() {}.type
                    ) ?: emptyList()
                } catch (e: Exception) {
                    Log.e(TAG, "解析GIF配置失败", e)
                }
            }
        }

        // 如果缓存中没有，返回空列表
        return emptyList()
    }
}
