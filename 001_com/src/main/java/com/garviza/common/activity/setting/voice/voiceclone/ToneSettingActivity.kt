/*
 * Lets the user choose which voice a device uses, from the user's cloned voices and the device's
 * built-in voices. On each resume it fetches both lists in parallel and reads the device's current
 * voice. VoiceDataConsumer then rebuilds myToneList, deviceToneList and allToneList, the fragments
 * and the header item. A selection goes through handleToneSelected: syncCurrentVoice runs first.
 * After that, TONE_MINE does addDeviceVoice on the platform followed by setCurrentVoice2, while
 * TONE_BUILTIN calls setCurrentVoice2 directly. setCurrentVoice2 only parks the request in
 * pendingSetVoice, and the device status callback registered in onCreate finishes or fails it when
 * status 14 or 13 arrives for this deviceId.
 */
package com.garviza.common.activity.setting.voice.voiceclone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.DeviceToneResponse
import com.garviza.common.bean.ToneItem
import com.garviza.common.bean.UserToneResponse
import com.garviza.common.databinding.ActivityToneSettingBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.fragment.voiceclone.FLAG
import com.garviza.common.view.ToneSettingControlView
import com.garviza.common.viewmodel.VoiceCloneViewModel
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJniException
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.DevVoiceInfo
import com.lanlevio.adapter.lemon.ImageLoader2
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.ImgResInfo
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class ToneSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityToneSettingBinding
    /**
     * Read from the launch intent in onCreate; every ViewModel call and the status-callback filter
     * are keyed on it.
     */
    private var deviceId = ""
    /**
     * Built-in voices, rebuilt only on the first load, so later resumes keep the list from that
     * first load.
     */
    private val deviceToneList: MutableList<ToneItem> = mutableListOf()
    /**
     * User's cloned voices, rebuilt on every load; its size also picks the avatar for a newly
     * added voice.
     */
    private val myToneList: MutableList<ToneItem> = mutableListOf()

    /**
     * Holds myToneList followed by deviceToneList, so a lookup by id returns the user voice first
     * when ids collide.
     */
    private val allToneList: MutableList<ToneItem> = mutableListOf()
    /**
     * Tone matching the platform default voice id; it is reapplied when the device reports no
     * current voice or a sync ends with code 80010.
     */
    private var currentTone: ToneItem? = null
    /**
     * Set inside VoiceDataConsumer before any path that reads it.
     */
    private lateinit var defaultFlag: FLAG
    /**
     * Cap on user voices; the add button refuses once the control reports this many.
     */
    private val maxToneCount = 6

    /**
     * Id of the selected voice, taken from the device's inputVoiceId or the platform default, and
     * updated after each confirmed selection.
     */
    private var currentVoiceId = ""
    /**
     * True until the first VoiceDataConsumer run completes; it gates rebuilding deviceToneList and
     * the first setupFragments call.
     */
    private var firstLoad = true

    // 用于跟踪未完成的设置请求
    private var pendingSetVoice: SetVoiceResult? = null

    // 声音克隆相关
    lateinit var viewModel: VoiceCloneViewModel
    /**
     * Kept so that onDestroy and re-registration remove this same instance from the dispatcher.
     */
    private var deviceStatusCallback: OnDevStatusChangeCallback? = null

    // 保存设备回调状态
    private data class SetVoiceResult(
        val toneItem: ToneItem,
        val flag: FLAG,
        val onResult: (Boolean) -> Unit
    )

    companion object {
        /**
         * Used both as the request code and as the expected result code in onActivityResult; only
         * a result whose code also equals this value is accepted.
         */
        const val REQUEST_CODE = 1001

        /**
         * The device id travels as the "device_id" extra, which onCreate reads.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, ToneSettingActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 使用 ViewBinding 初始化界面
        binding = ActivityToneSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        deviceId = intent.getStringExtra("device_id").toString()

        // 初始化 ViewModel
        viewModel = VoiceCloneViewModel(deviceId)
        // Registered as a lifecycle observer so the ViewModel receives this activity's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        
        // 注册设备回调
        registerDeviceCallback()

        // 初始化视图
        initView()
        // 设置监听器
        setupListeners()
    }

    /**
     * Unregisters the status callback so the dispatcher stops delivering device events to a
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 移除回调
        Velravik.get().deviceSdk.cbDispatcher().deviceStatusDispatcher()
            .removeCallback(deviceStatusCallback)
    }

    /**
     * Runs after onCreate and again on every return, such as from the add screen, reloading both
     * voice lists without forcing the fragments to be recreated.
     */
    override fun onResume() {
        super.onResume()
        // 每次回到界面都强制刷新
        loadAllData(false)
    }

    private fun setupListeners() {
        // 音色选择监听
        binding.controlToneSetting.setOnToneSelectedListener(object : ToneSettingControlView.OnToneSelectedListener {
            override fun onToneSelected(toneItem: ToneItem, flag: FLAG, onResult: (Boolean) -> Unit) {
            handleToneSelected(toneItem, flag, onResult)
        } })

        // 重试监听
        binding.controlToneSetting.setOnRetryListener(object : ToneSettingControlView.OnRetryListener { override fun onRetry() {
            // Retry passes true so VoiceDataConsumer recreates the fragments instead of only
            // updating the mine list.
            loadAllData(true)
        } })

        // 返回按钮
        binding.titlebar.leftIcon.setOnClickListener {
            finish()
        }

        // 播放音频
        binding.currentTone.setOnClickListener {
            binding.currentTone.getAudioPlayView().visibility = View.VISIBLE
            binding.currentTone.getAudioPlayView().start()
        }

        // 添加音色
        binding.llCloneSound.setOnClickListener {
            // Elvis binds tighter than >=, so a missing control counts as 0 voices; with 6 user
            // voices the add is refused with a toast.
            if  (binding.controlToneSetting?.toneNum ?: 0 >= maxToneCount) {
                ToastHelper.showShortWithContext(this, getString(R.string.max_to_add_voice, maxToneCount))
                return@setOnClickListener
            }

            // 获取音色名字集合
            val nameArray: Array<String>? = if (binding.controlToneSetting?.getFragmentByFlag(FLAG.TONE_MINE) != null) {
                binding.controlToneSetting?.getFragmentByFlag(FLAG.TONE_MINE)?.getToneListCopy()
                    ?.map { it.title }
                    ?.toTypedArray()
            } else {
                null
            }

            // The result comes back through onActivityResult, which then offers to switch to the
            // new voice.
            ToneAddActivity.startActivityForResult(this, deviceId, nameArray)
        }
    }


    /**
     * Fetches user voices and device voices in parallel, then chains getCurrentVoice and hands all
     * three results to VoiceDataConsumer; scrollToMy becomes its refresh flag, which forces the
     * fragments to be recreated.
     */
    private fun loadAllData(scrollToMy: Boolean) {
        // 获取我的音色数据
        val myToneResult = viewModel.getUserVoice()
        // 获取设备音色数据
        val deviceToneResult = viewModel.getDeviceVoice(deviceId)
        // The loading overlay is dismissed by VoiceDataConsumer or by either error path.
        showLoadingCommon(true)

        // 并发获取两个数据源并合并
        val disposable = Single.zip(
            myToneResult,
            deviceToneResult,
            ToneZipper()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (userToneResult, deviceToneResult) ->
                    // 所有数据都获取完毕，开始渲染
                    val currentVoiceResult =
                        viewModel.getCurrentVoice().subscribe(
                            VoiceDataConsumer(this, deviceToneResult, userToneResult, scrollToMy),
                            VoiceDataErrorConsumer(this)
                        )
                    // The current voice is read only after both lists arrive, because
                    // VoiceDataConsumer needs all three results together; this subscription is
                    // tracked alongside the outer one.
                    addDisposed(currentVoiceResult)

                },
                { error ->
                    // 处理错误
                    Log.e(TAG, "Failed to get voice data", error)
                    // A failure of either list hides the add button and shows the timeout state.
                    showTimeoutState(true)
                    cancelLoading()
                }
            )
        addDisposed(disposable)
    }

    /**
     * Accepts the new voice only when both codes equal REQUEST_CODE, then asks whether to switch
     * the device to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            // 获取返回的数据，添加至我的音色
            val inputVoiceId =  data?.getStringExtra("voiceId") ?:""
            val voiceName = data?.getStringExtra("name") ?: ""
            // Built locally with the next avatar slot; for example, with 2 existing user voices it
            // gets the third avatar.
            val myTone = ToneItem(
                id = inputVoiceId,
                title = voiceName,
                picResId = getAvatarResForIndex(myToneList.size)
            )

            CommonDialog.create(this).setInfoTitle(R.string.need_change_voice)
                .onDialogClick { commonDialog: CommonDialog, view: View, button: CommonDialog.BUTTON ->
                    if (button == CommonDialog.BUTTON.OK) {
                        Log.d(TAG, "onActivityResult start loading")
                        showLoadingCommon(true, 30 * 1000L, resources.getString(R.string.record_change_loading)) {
                            Log.e(TAG, "onActivityResult change tone timeout: $voiceName")
                            ToastHelper.showShortRes(this, R.string.tone_change_fail)
                        }
                        // Treated as a user voice, so the platform add runs before the firmware
                        // set.
                        handleToneSelected(myTone, FLAG.TONE_MINE) {
                            if (!it) {
                                ToastHelper.showShortRes(this, R.string.tone_change_fail)
                            }
                        }
                    }
                    // The dialog closes for any button; only OK starts the switch.
                    commonDialog.dismiss()
                }
                .show()
        }
    }

    /**
     * 处理音色选择回调
     */
    private fun handleToneSelected(
        toneItem: ToneItem?,
        flag: FLAG,
        onResult: (Boolean) -> Unit
    ) {
        // A null tone, possible when VoiceDataConsumer finds no tone for the default id, ends with
        // a failure toast, and onResult is not called.
        if (toneItem == null) {
            Log.e(TAG, "handleToneSelected toneItem = null")
            ToastHelper.showShortRes(this, R.string.tone_change_fail)
            return
        }
        Log.d(TAG, "handleToneSelected start loading")
        // Loading stays up until a success, failure or sync error cancels it, or until 30 seconds
        // pass and the timeout toast shows.
        showLoadingCommon(true, 30 * 1000L, resources.getString(R.string.record_change_loading)) {
            Log.e(TAG, "handleToneSelected loading timeout ${toneItem.title}")
            ToastHelper.showShortRes(this, R.string.tone_change_fail)
        }
        // The device's current voice is synced to the platform first; only code 0 continues to the
        // set steps.
        syncCurrentVoice(deviceId) {
            when(it) {
                0 ->
                {
                    // TONE_MINE needs the platform add first because setCurrentVoice2 then uses
                    // the voiceId the platform returns; built-in tones go straight to firmware
                    // with their own id.
                    when (flag) {
                        FLAG.TONE_MINE -> {
                            setDeviceVoice(toneItem, flag, onResult)
                        }
                        FLAG.TONE_BUILTIN -> { // 设置固件
                            setCurrentVoice2(toneItem, flag, onResult)
                        }
                    }
                }

                else -> {
                    // Any non-zero sync code, including -1 or a ViewModelJniException code, aborts
                    // the change.
                    cancelLoading()
                    ToastHelper.showShortRes(this, R.string.tone_change_fail)
                }
            }
        }
    }

    /**
     * 先在平台添加设备音色，成功后再调用固件设置
     */
    private fun setDeviceVoice(
        toneItem: ToneItem,
        flag: FLAG,
        onResult: (Boolean) -> Unit
    ) {
        // Adds the tone to the device on the platform; the returned voiceId then becomes the
        // firmware voiceId, while inputVoiceId stays the tone's id.
        val disposable = viewModel.addDeviceVoice(
            deviceId = deviceId,
            voiceId = toneItem.id,
            voiceName = toneItem.title
        )
            .subscribeOn(Schedulers.io())
            .subscribe({
                Log.d(TAG, "platformSet success voiceId: ${it.voiceId}")

                // Runs on the io thread; the firmware step is chained only after the platform add
                // succeeds.
                setCurrentVoice2(toneItem, flag, onResult, it.voiceId)

            }, {
                Log.e(TAG, "Failed to change Device voice", it)

                // UI work is posted to the main thread because this error arrives on the io
                // scheduler.
                runOnUiThread {
                    cancelLoading()
                    ToastHelper.showShortRes(this, com.garviza.common.R.string.tone_change_fail)
                    onResult.invoke(false)
                }
            })
        addDisposed(disposable)
    }

    /**
     * 按音色 ID 查找我的音色（找不到则新建），再设置为设备音色
     */
    fun setDeviceVoiceById(
        inputVoiceId: String,
        voiceName: String,
        flag: FLAG,
        onResult: (Boolean) -> Unit
    ) {
        // An existing user voice with this id is reused; otherwise a new item gets the next avatar
        // slot.
        val toneItem = myToneList.find { it.id == inputVoiceId } ?: ToneItem(
            id = inputVoiceId,
            title = voiceName,
            picResId = getAvatarResForIndex(myToneList.size)
        )
        setDeviceVoice(toneItem, flag, onResult)
    }

    /**
     * 调用固件设置当前声音
     */
    private fun setCurrentVoice2(
        toneItem: ToneItem,
        flag: FLAG,
        onResult: (Boolean) -> Unit,
        voiceId: String? = null,
    ) {
        // voiceId falls back to the tone's id when no platform id is given, as for built-in tones.
        val disposable = viewModel.setCurrentVoice(
            voiceId = voiceId ?: toneItem.id,
            voiceName = toneItem.title,
            inputVoiceId = toneItem.id
        ).subscribe(
            { response ->
                // 保存状态，等待设备回调
                pendingSetVoice = SetVoiceResult(toneItem, flag, onResult)
                // Success here only means the firmware accepted the request; the status callback
                // finishes the selection, and a newer request overwrites the pending one.
                Log.d(TAG, "firmware set success, waiting for device callback")
            },
            { error ->
                onToneSelectError(error, onResult)
            })
        addDisposed(disposable)
    }

    /**
     * Shared failure path for firmware errors and status 13; onResult is invoked on the calling
     * thread and is not posted with the UI work.
     */
    private fun onToneSelectError(error: Throwable, onResult: (Boolean) -> Unit) {
        Log.e(TAG, "onToneSelected error: ", error)
        runOnUiThread {
            cancelLoading()
            ToastHelper.showShortRes(this, com.garviza.common.R.string.tone_change_fail)
        }
        onResult.invoke(false)
    }

    /**
     * 获取设备当前声音，必要时先同步到平台
     */
    private fun syncCurrentVoice(deviceId: String,
                                        onResult: (Int) -> Unit) {
        // Reads the device's current voice on io and reports the result on the main thread.
        val disposable = viewModel.getCurrentVoice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { voiceData ->

                    if (voiceData.voiceId.orEmpty().contains("_")) {
                        // A voiceId containing an underscore is taken as already synced and
                        // reports 0 without a platform call; otherwise the device's voice is
                        // pushed through syncDeviceVoice.
                        onResult.invoke(0)
                    } else {
                        syncDeviceVoice(deviceId,
                            voiceData.inputVoiceId.orEmpty(),
                            voiceData.voiceName.orEmpty(),
                            voiceData.voiceId.orEmpty(),
                            onResult)
                    }
                },
                { error ->
                    Log.e(TAG, "syncVoiceData: device get Current error", error)
                    onResult.invoke(-1)
                }
            )

        addDisposed(disposable)
    }

    /**
     * 同步用户声音到设备
     */
    private fun syncDeviceVoice(
        deviceId: String,
        inputVoiceId: String,
        voiceName: String,
        voiceId: String,
        onResult: (Int) -> Unit
    ) {
        // Reports 0 on success; on error it reports the ViewModelJniException code when there is
        // one, otherwise -1.
        val disposable = viewModel.deviceVoiceSync(inputVoiceId,voiceName, voiceId, deviceId).subscribe(
            {
                Log.i(
                    TAG, "syncVoiceData : deviceId = $deviceId" +
                            ", inputVoiceId = $inputVoiceId" +
                            ", voiceName = $voiceName, voiceId = $voiceId"
                )
                onResult.invoke(0)
            },
            { error ->
                Log.e(TAG, "syncVoiceData: deviceVoiceSync error", error)
                onResult.invoke((error as? ViewModelJniException)?.code ?: -1)
            })
        addDisposed(disposable)
    }

    /**
     * 注册设备状态回调
     */
    private fun registerDeviceCallback() {
        // 保存回调引用
        if (deviceStatusCallback == null) {
            // Created once and reused; it filters events by deviceId and completes or fails
            // pendingSetVoice.
            deviceStatusCallback = OnDevStatusChangeCallback { did, channelNumber, status ->
                Log.i(TAG, "onDevStatusChanged did $did status =$status channelNumber =$channelNumber")
                // Status 14 for this device completes the pending selection; the pending state is
                // cleared even when nothing was waiting.
                if (14 == status && deviceId == did) {
                    // 设备回调成功，更新UI
                    pendingSetVoice?.let {
                        onToneSelectSuccess(it.toneItem, it.flag, it.onResult)
                    }
                    pendingSetVoice = null
                }

                // Status 13 for this device fails the pending selection and clears it.
                if (13 == status && deviceId == did) {
                    // 设备回调失败，更新UI
                    pendingSetVoice?.let {
                        onToneSelectError(Throwable("Device callback failed"), it.onResult)
                    }
                    pendingSetVoice = null
                }
                // Returns 0 for every event.
                return@OnDevStatusChangeCallback 0
            }
        }
        // 添加回调
        Velravik.get().deviceSdk.cbDispatcher().deviceStatusDispatcher()
            .removeCallback(deviceStatusCallback)
        Velravik.get().deviceSdk.cbDispatcher().deviceStatusDispatcher().setCallback(deviceStatusCallback)
    }

    /**
     * 音色选择成功（设备回调成功后）
     */
    private fun onToneSelectSuccess(toneItem: ToneItem, flag: FLAG, onResult: (Boolean) -> Unit) {
        Log.d(TAG, "onToneSelected success: ${toneItem.title}")
        
        // UI updates are posted to the main thread because this is reached from the device status
        // callback.
        runOnUiThread {
            finishToneSelection(toneItem, flag, onResult)
        }
    }

    /**
     * 设备未返回时显示超时状态
     */
    private fun showTimeoutState(isTimeout: Boolean) {
        // true hides the add button and passes the flag to refreshFragments for the timeout view;
        // false shows the button again.
        binding.llCloneSound.setVisibility(if (isTimeout) View.GONE else View.VISIBLE)
        binding.controlToneSetting.refreshFragments(isTimeout)
        // Toast提示
        if (isTimeout) {
            ToastHelper.showShortRes(this, R.string.timeout)
        }
    }

    /**
     * 完成音色选择流程
     */
    private fun finishToneSelection(
        toneItem: ToneItem,
        flag: FLAG,
        onResult: (Boolean) -> Unit
    ) {
        currentVoiceId = toneItem.id

        // 重置其他所有fragment的选中状态
        FLAG.getFlagsExcluding(flag).forEach { otherFlag ->
            binding.controlToneSetting.getFragmentByFlag(otherFlag)?.resetSelection()
        }

        // 更新当前 fragment 选中状态
        binding.controlToneSetting.getFragmentByFlag(flag)?.let { fragment ->
            val finalTone = fragment.getToneListCopy().find { it.id == toneItem.id }
            // The fragment's own copy of the tone is selected; if the fragment does not list this
            // id, nothing is selected there, but the header still updates.
            if (finalTone != null) {
                fragment.selectTone(finalTone)
            }
        }

        // Loading is dismissed and onResult(true) is called only after the device has confirmed.
        cancelLoading()
        ToastHelper.showShortRes(this, com.garviza.common.R.string.set_success)
        onResult.invoke(true)
        bindToneItem(toneItem)
    }

    private fun bindToneItem(toneItem: ToneItem) {
        binding.currentTone.setText(toneItem.title)
        binding.currentTone.setSubText(toneItem.subText)

        // 显示头像：优先显示自定义图片，否则显示资源图片
        binding.currentTone.getItemPicView().visibility = if (toneItem.picResId == 0 && toneItem.picUrl.length <= 0) View.GONE else View.VISIBLE
        if (toneItem.picUrl.length > 0) {
            ImageLoader2.loadObjectAll(
                this, toneItem.picUrl, R.drawable.default_header,
                binding.currentTone.getItemPicView()
            )
        } else if (toneItem.picResId != 0) {
            binding.currentTone.getItemPicView().setImageResource(toneItem.picResId)
        }
    }

    private fun initView() {
        binding.titlebar.titleTextview.setText(R.string.tone_setting)
        binding.currentTone.setDisplayOnly(true)
        binding.currentTone.setEnabled(false)
        // 加载配图
        loadGuideImages()
    }

    /**
     * With no platform config, the local picture is used; otherwise each view in mapResImg is
     * matched to the image whose order equals its 1-based position.
     */
    private fun loadGuideImages() {
        val cloneImgList = getVoiceCloneImages()
        val images = cloneImgList

        if (images.isEmpty()) {
            // 使用本地资源作为默认引导图
            Log.i(TAG, "loadGuideImages: 无平台图片配置，使用本地资源")

            binding.imgAldaTor.setImageResource(R.drawable.img_voice_clone)

            return
        }

        val mapResImg : MutableList<Pair<ImageView, Int>> = mutableListOf(
            Pair(binding.imgAldaTor, R.drawable.img_voice_clone)
        )

        // Downloads run on an io worker that disposes itself after the loop; views are set back on
        // the main thread.
        val worker = Schedulers.io().createWorker()
        worker.schedule {
            var index = 0
            for (pair in mapResImg) {
                index++
                val view: ImageView = pair.first
                // Positions are 1-based, so the first view takes the image with order 1.
                val img = images.firstOrNull { it.order == index }

                if (null != img) {
                    val loaded = ImageLoader2.downloadWithKey(
                        VelravikApplication.get(),
                        img.resource_url,
                        img.resource_md5)

                    Log.i(TAG, "loadImages: 图片$index downloaded=$loaded url=${img.resource_url}")

                    runOnUiThread {
                        // The local resource is passed as the placeholder for the remote image.
                        ImageLoader2.loadObjectAll(this, img.resource_url, pair.second, view)
                    }
                }
            }
            worker.dispose()
        }
    }

    /**
     * 从本地配置读取平台下发的引导图片列表
     */
    private fun getVoiceCloneImages(): MutableList<ImgResInfo> {
        // An unknown device yields an empty list, which selects the local guide picture.
        val deviceInfo = DeviceCache.getInstance().getDevice(deviceId) ?: return mutableListOf<ImgResInfo>()
        // The config is stored per product code.
        val imgJson = AppPrefsUtil.getString("img_voice_clone_intro_" + deviceInfo.productCode, "")
        Log.e(TAG, "getVoiceCloneImg imgJson $imgJson")
        val gson = Gson()
        // Strings not shaped like a JSON array are rejected before Gson parses them.
        if (imgJson.isEmpty() || !imgJson.startsWith("[") || !imgJson.endsWith("]")) {
            return mutableListOf<ImgResInfo>()
        }
        try {
            val type = ImgListTypeToken().type
            val list: MutableList<ImgResInfo>? = gson.fromJson(imgJson, type)
            // A null parse result or a parse exception both yield an empty list.
            return list ?: mutableListOf<ImgResInfo>()
        } catch (e: Exception) {
            Log.e(TAG, "解析IMG配置失败", e)
        }
        return mutableListOf<ImgResInfo>()
    }

    /**
     * 获取默认头像
     * @param index 在列表中的索引
     * @return 对应索引的自定义图片资源 ID
     */
    private fun getAvatarResForIndex(index: Int): Int {
        // 优先使用图片1-6（索引0-5）
        return when (index % 6) {
            // index % 6 cycles through the avatars, so index 7 gives the second one; a negative
            // index falls to else and yields 0, which shows no picture.
            0 -> R.drawable.custom_voice_clone1
            1 -> R.drawable.custom_voice_clone2
            2 -> R.drawable.custom_voice_clone3
            3 -> R.drawable.custom_voice_clone4
            4 -> R.drawable.custom_voice_clone5
            5 -> R.drawable.custom_voice_clone6
            else -> 0
        }
    }

    /**
     * 设置所有 fragment 的启用状态
     */
    private fun setFragmentsEnabled(enabled: Boolean) {
        binding.controlToneSetting.setAllFragmentsEnable(enabled)
    }

    /**
     * Feeds the add-button limit check, which reads toneNum.
     */
    fun updateToneCount(newCount: Int) {
        // 更新我的音色数量
        binding.controlToneSetting.toneNum = newCount
    }

    private fun updateSelectedTone(
        toneList: List<ToneItem>,
        currentVoiceId: String,
        defaultTone: ToneItem = ToneItem("", "")
    ) {
        // Shows the tone whose id equals currentVoiceId, or defaultTone when none matches.
        val tone = toneList.find { it.id == currentVoiceId }
        bindToneItem(tone ?: defaultTone)
    }

    /**
     * 声音数据消费者
     */
    private class VoiceDataConsumer(
        private val activity: ToneSettingActivity,
        private val deviceResponse: DeviceToneResponse,
        private val userResponse: UserToneResponse,
        private val refresh: Boolean
    ) : Consumer<DevVoiceInfo> {
        /**
         * Runs once per load after both lists arrive; it combines them with the device's current
         * voice, rebuilds the lists, fragments and header, and may start a sync or a default
         * selection.
         */
        override fun accept(deviceCurrentToneResult: DevVoiceInfo) {
            with(activity) {
                Log.d(TAG, "getData: ${deviceResponse.customVoice}")
                // inputVoiceId identifies the selection; when the device has none, the platform
                // default id is used instead.
                currentVoiceId = deviceCurrentToneResult.inputVoiceId.orEmpty()
                Log.d(TAG, "currentVoiceId: $currentVoiceId")
                // 处理为空的情况
                if (currentVoiceId.isEmpty()) {
                    currentVoiceId = deviceResponse.defaultVoiceId
                }
                // 添加用户音色
                myToneList.clear()
                // isCheck marks the user voice whose inputVoiceId equals currentVoiceId, and the
                // index picks its avatar.
                userResponse.voiceList.forEachIndexed { index, tone ->
                    myToneList.add(
                        ToneItem(
                            id = tone.inputVoiceId,
                            title = tone.voiceName,
                            isCheck = currentVoiceId == tone.inputVoiceId,
                            picResId = activity.getAvatarResForIndex(index),
                        )
                    )
                }

                Log.d(TAG, "myToneResult: $myToneList")

                // 添加默认音色
                if (firstLoad) {
                    deviceToneList.clear()
                    deviceResponse.defaultVoiceList.forEach { tone ->
                        deviceToneList.add(
                            ToneItem(
                                id = tone.voiceId,
                                title = tone.voiceName,
                                isCheck =currentVoiceId == tone.voiceId,
                                subText = tone.profile ?: "",
                            )
                        )
                    }
                    Log.d(TAG, "deviceToneList: $deviceToneList")
                }

                allToneList.clear()
                allToneList.addAll(myToneList)
                allToneList.addAll(deviceToneList)
                // currentTone and defaultFlag follow the platform default voice, not necessarily
                // the device's current one; a default id found in myToneList gives TONE_MINE.
                currentTone = allToneList.find { it.id == deviceResponse.defaultVoiceId }

                defaultFlag = if (myToneList.find { it.id == deviceResponse.defaultVoiceId } != null) {
                    FLAG.TONE_MINE
                } else {
                    FLAG.TONE_BUILTIN
                }

                //是否需要同步 声音到设备
                if (!deviceCurrentToneResult.voiceId.orEmpty().contains("_") &&
                    deviceCurrentToneResult.voiceId != deviceResponse.customVoice.voiceId ) {
                    // A sync runs when the device voiceId lacks an underscore and differs from the
                    // platform's custom voice id; its result code goes to onVoiceSyncResult.
                    Log.e(TAG, "voiceId need sync    device use:" + deviceCurrentToneResult.voiceId + "  platform: " + deviceResponse.customVoice.voiceId)
                    syncCurrentVoice(deviceId) {
                        onVoiceSyncResult(activity, it)
                    }
                }

                //是否需要同步 声音到固件
                if (deviceCurrentToneResult.inputVoiceId.isNullOrEmpty() && deviceResponse.defaultVoiceId.isNotEmpty()) {
                    // 取默认音色作为当前音色
                    currentTone = allToneList.find { it.id == deviceResponse.defaultVoiceId }
                    // 默认的 defaultFlag 同样处理
                    defaultFlag = if (myToneList.find { it.id == deviceResponse.defaultVoiceId } != null) {
                        FLAG.TONE_MINE
                    } else {
                        FLAG.TONE_BUILTIN
                    }
                    currentVoiceId = deviceResponse.defaultVoiceId
                    // With no device voice and a known default, the default is applied as if the
                    // user had picked it, with an empty callback.
                    handleToneSelected(currentTone, defaultFlag) { }
                }
                // 在音色数据准备好后再设置fragment
                updateToneCount(myToneList.size)
                // Fragments are recreated on the first load or a forced refresh; otherwise only
                // the mine list is replaced.
                if (firstLoad || refresh) {
                    // 首次加载或刷新时，创建新fragment
                    binding.controlToneSetting.setupFragments(
                        supportFragmentManager,
                        myToneList,
                        deviceToneList
                    )
                } else {
                    // 刷新现有fragment
                    binding.controlToneSetting?.getFragmentByFlag(FLAG.TONE_MINE)?.setTones(myToneList)
                }

                // 重置头像
                updateSelectedTone(
                    allToneList,
                    currentVoiceId,
                    ToneItem(
                        id = deviceCurrentToneResult.inputVoiceId.orEmpty(),
                        title = deviceCurrentToneResult.voiceName.orEmpty(),
                        picResId = getAvatarResForIndex(myToneList.size)
                    )
                )

                firstLoad = false

                // Clears any earlier timeout state and shows the add button again.
                showTimeoutState(false)

                cancelLoading()
            }
        }

        /**
         * 0 does nothing. 80010 reapplies the default tone and shows the timeout state if that
         * fails. Any other code stops loading and shows the timeout state.
         */
        private fun onVoiceSyncResult(activity: ToneSettingActivity, result: Int) {
            when (result) {
                0 -> { }
                80010 ->  {
                    // 同步到设备失败（80010）时，重新设置当前音色
                    activity.handleToneSelected(activity.currentTone, activity.defaultFlag) {
                        activity.cancelLoading()
                        if (!it) {
                            activity.showTimeoutState(true)
                        }
                    }
                }
                else -> {   // 未知错误码
                    activity.cancelLoading()
                    activity.showTimeoutState(true)
                }
            }
        }
    }

    /**
     * 声音数据错误消费者
     */
    private class VoiceDataErrorConsumer(
        private val activity: ToneSettingActivity
    ) : Consumer<Throwable> {
        /**
         * A getCurrentVoice failure after both lists have loaded shows the same timeout state as a
         * list failure.
         */
        override fun accept(error: Throwable) {
            with(activity) {
                Log.e(TAG, "firmware getCurrentVoice error: ", error)
                showTimeoutState(true)
                cancelLoading()
            }
        }
    }

}
