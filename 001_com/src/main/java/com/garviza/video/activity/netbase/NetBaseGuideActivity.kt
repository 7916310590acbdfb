/*
 * Guide screen for binding a network base to a device, opened with a device id in the "device_id"
 * extra. On create it shows two guide images. These come from an ImgResInfo list stored in
 * preferences under a key built from the cached device's product code, downloaded on an io worker
 * and then loaded on the main thread, or from local drawables when no list is stored. On each
 * resume it enables the activate button only if ProductFeature reports 4G base support, and
 * otherwise shows a firmware upgrade dialog. Choosing upgrade sets a flag, so the next resume
 * clears and refetches the device feature config before checking again. The activate button opens
 * a QR screen for a result, and onActivityResult either returns a success result to the caller and
 * finishes, or shows a tip dialog for each failure kind.
 */
package com.garviza.video.activity.netbase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import app.VelravikApplication
import com.garviza.common.base.BaseActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.video.R
import com.garviza.video.bean.NetBaseActivationResult
import com.garviza.video.databinding.ActivityNetBaseGuideBinding
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.DeviceCapabilityCache
import com.lanlevio.adapter.lemon.GlideUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.ImgResInfo
import com.velravik.sdk.utils.device.ProductFeature
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 网络基座绑定引导页面
 */
class NetBaseGuideActivity : BaseActivity() {

    /**
     * Both launchers put the id under "device_id", the key onCreate reads; REQUEST_ACTIVATE is
     * also the request code this screen uses for the QR screen.
     */
    companion object Launcher {
        const val REQUEST_ACTIVATE = 1001

        /** 简单跳转（不需要返回结果） */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, NetBaseGuideActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }

        /** 跳转并等待返回结果 */
        fun startActivityForResult(context: Activity, deviceId: String?, requestCode: Int) {
            val intent = Intent(context, NetBaseGuideActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: ActivityNetBaseGuideBinding

    /**
     * Stays empty when the extra is absent, which makes loadGuideImageConfig fall back when no
     * cached device matches.
     */
    private var deviceId: String = ""
    /**
     * Set only by the upgrade dialog's OK button; while true, every onResume refetches the product
     * config before checking the feature.
     */
    private var upgraded = false
    /**
     * Checked with isInitialized before use, because it is assigned only when the upgrade dialog
     * is first needed.
     */
    lateinit var upgradeDialog: CommonDialog
    /**
     * Created on first use and reused by showTipDialog for every failure message.
     */
    private var tipDialog: CommonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetBaseGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        deviceId = intent.getStringExtra("device_id") ?: ""
        initView()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        if (upgraded) {
            showLoadingCommon(true)
            // 固件升级后清理缓存，重新获取能力标志
            ViewModelJni.clearDeviceFeaturesCache(deviceId)
            // The result value is ignored; success only re-runs checkFirmwareUpgrade so the
            // feature flag is read again after the cache clear.
            val disposable = Velravik.get().platformDeviceInfoService
                .getProductConfigSync(111, listOf(deviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    cancelLoading()
                    checkFirmwareUpgrade()
                },
                    { error ->
                        Log.e(TAG, "update device feature error: ", error)
                        cancelLoading()
                        // The error path dims the button without calling checkFirmwareUpgrade, so
                        // its enabled state stays as last set.
                        binding.toActive.alpha = 0.4f
                        ToastUtil.showShortRes(this, R.string.no_device_id_tips)
                    })
            // Registered through the base class's addDisposed.
            addDisposed(disposable)
        } else {
            checkFirmwareUpgrade()
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        binding.titlebar.titleText.setText(R.string.bind_net_base)
        loadGuideImages()
    }

    /**
     * 绑定点击监听器
     */
    private fun bindClickListeners() {
        binding.titlebar.backButton.setOnClickListener {
            finish()
        }

        // The target activity class comes from the smart home manager; its answer arrives in
        // onActivityResult under REQUEST_ACTIVATE.
        binding.toActive.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, AppHelper.getSmartHomeManager2().qrActivity)
            intent.putExtra("device_id", deviceId)
            startActivityForResult(intent, REQUEST_ACTIVATE)
        }
    }

    /**
     * 加载指引图片（优先使用平台配置，fallback 到本地资源）
     */
    private fun loadGuideImages() {
        val platformImages = loadGuideImageConfig()

        // An empty list covers no device in the cache, no stored JSON, text that is not an array
        // and a parse failure.
        if (platformImages.isEmpty()) {
            // 使用本地资源
            Log.i(TAG, "loadGuideImages: 无平台图片配置，使用本地资源")
            binding.ivGuide1.setImageResource(R.drawable.img_net_base_guide_1)
            binding.ivGuide2.setImageResource(R.drawable.img_net_base_guide_2)
            return
        }

        // 准备图片显示映射（纯数据，不含文件下载）
        val imageMappings = listOf(
            binding.ivGuide1 to R.drawable.img_net_base_guide_1,
            binding.ivGuide2 to R.drawable.img_net_base_guide_2
        )

        // 在子线程中下载图片，避免阻塞主线程
        val worker = Schedulers.io().createWorker()
        worker.schedule {
            // The list position picks the order, so index 0 looks for order 1 for ivGuide1 and
            // index 1 looks for order 2 for ivGuide2. Entries with any other order are ignored,
            // and a view with no matching entry is left untouched.
            imageMappings.forEachIndexed { index, (imageView, resId) ->
                val order = index + 1  // order 从 1 开始
                val imgInfo = platformImages.firstOrNull { it.order == order }
                if (imgInfo != null) {
                    // Blocking download on the io worker, keyed by the resource md5; its return
                    // value is only logged, and the image is shown either way.
                    val downloaded = GlideUtil.downloadWithKey(
                        VelravikApplication.get(),
                        imgInfo.resource_url,
                        imgInfo.resource_md5
                    )
                    Log.i(
                        TAG, "loadGuideImages: 图片$order " +
                                "downloaded=$downloaded url=${imgInfo.resource_url}"
                    )
                    // View work must run on the main thread, so loading is posted back from the
                    // worker.
                    runOnUiThread { showGuideImage(imgInfo, imageView) }
                }
            }
            // Disposed from inside its own task once both views have been handled.
            worker.dispose()
        }
    }

    /**
     * 显示指引图片（在主线程中调用）
     */
    private fun showGuideImage(imgInfo: ImgResInfo, imageView: ImageView) {
        // The download can finish after the activity starts finishing, and Glide is then skipped.
        if (!isFinishing) {
            GlideUtil.loadWithSignature(
                this@NetBaseGuideActivity,
                imgInfo.resource_url,
                imgInfo.resource_md5,
                imageView
            )
        }
    }

    /**
     * 加载指引图片配置
     *
     * @return 图片列表，无配置时返回空列表
     */
    fun loadGuideImageConfig(): List<ImgResInfo> {
        // The key is "img_net_base_guide_" plus the product code, so each product can carry its
        // own image list.
        val device = DeviceCache.getInstance().getDevice(deviceId) ?: return emptyList()
        val key = "img_net_base_guide_${device.productCode}"
        val json = AppPrefsUtil.getString(key, "")
        Log.e(TAG, "getNetBaseImg imgJson $json")
        val gson = Gson()

        // Cheap shape check before Gson; for example, text beginning with "{" returns an empty
        // list without parsing.
        if (json.isEmpty() || !json.startsWith("[") || !json.endsWith("]")) return emptyList()
        return try {
            // The ImgResInfoListType token supplies the generic List type, and a null result from
            // Gson also becomes an empty list.
            gson.fromJson<List<ImgResInfo>>(json, ImgResInfoListType().getType()) ?: emptyList()
        } catch (e: Exception) {
            Log.e(TAG, "解析IMG配置失败", e)
            emptyList()
        }
    }

    /**
     * 检查固件升级
     */
    private fun checkFirmwareUpgrade() {
        // Resets the 0.4 alpha that the onResume error path may have set.
        binding.toActive.alpha = 1.0f
        binding.toActive.isEnabled = ProductFeature.get().isSupport4GBase
        // The dialog is shown only when 4G base is unsupported and no upgrade dialog is already
        // showing, so repeated resumes do not stack dialogs.
        if (!ProductFeature.get().isSupport4GBase &&
            !(this::upgradeDialog.isInitialized && upgradeDialog.isShowing)
        ) {
            upgradeDialog = CommonDialog.create(this)
                .setInfoTitle(R.string.net_base_firmware_upgrade_title, 20, Gravity.START)
                .hasSubTitle(true)
                .setSubTitle(R.string.net_base_firmware_upgrade_tip, 16, Gravity.START)
                .setokButtonText(R.string.upgrade_now)
                .setcancelButtonText(R.string.upgrade_later)
                .onDialogClick { dialog, _, btn ->
                    dialog.dismiss()
                    // Later closes the guide; Now marks upgraded so the onResume after the upgrade
                    // screen refreshes the features.
                    if (btn == CommonDialog.BUTTON.CANCEL) {
                        finish()
                    } else {
                        upgraded = true
                        AppHelper.getSmartHomeManager2().toDeviceUpgradeActivity(this)
                    }
                }
            // Back and outside taps are blocked, so the user must pick one of the two buttons.
            upgradeDialog.setCancelable(false)
            upgradeDialog.setCanceledOnTouchOutside(false)
            if (!upgradeDialog.isShowing) {
                upgradeDialog.show()
            }
        }
    }

    /**
     * 处理激活结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored.
        when (requestCode) {
            REQUEST_ACTIVATE -> {
                // Missing or unparsable result data falls back to whatever result fromJniCode(-1)
                // produces.
                val result = NetBaseActivationResult.fromIntent(data)
                    ?: NetBaseActivationResult.fromJniCode(-1)
                when (result) {
                    is NetBaseActivationResult.Success -> {
                        // The 4G support is cached for this device id before the success result is
                        // passed back and the screen closes.
                        DeviceCapabilityCache.setFourGSupport(deviceId, true)
                        setResult(result.getResultCode(), result.toIntent())
                        finish()
                    }

                    is NetBaseActivationResult.FirmwareError,
                    NetBaseActivationResult.FirmwareUnSupport -> {
                        showTipDialog(
                            R.string.version_not_match,
                            R.string.net_base_verify_firmware_error
                        )
                    }

                    is NetBaseActivationResult.QrCodeError -> {
                        showTipDialog(R.string.qr_code_error, R.string.qr_code_error_tip)
                    }

                    is NetBaseActivationResult.NetworkError -> {
                        showTipDialog(
                            R.string.net_base_verify_error,
                            R.string.net_base_verify_sub_error
                        )
                    }

                    is NetBaseActivationResult.NoUsbDevice -> {
                        // This case passes -1 as the title resource, unlike the others, which all
                        // pass a string resource.
                        showTipDialog(-1, R.string.not_connect_net_base)
                    }
                    is NetBaseActivationResult.UnSupportDevice -> {
                        showTipDialog(
                            R.string.net_base_unsupport_device_error_title,
                            R.string.net_base_unsupport_device_error
                        )
                    }

                    is NetBaseActivationResult.NormalExit -> {
                        // 正常退出，无需处理
                    }
                }
            }
        }
    }

    /**
     * 显示提示对话框
     */
    private fun showTipDialog(titleRes: Int, tipRes: Int) {
        // Title and subtitle are set again on every call, so the single reused dialog always shows
        // the latest failure.
        if (tipDialog == null) {
            tipDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .hasSubTitle(true)
                .setokButtonText(R.string.i_know)
                .onDialogClick { dialog, _, _ ->
                    dialog.dismiss()
                }
        }
        tipDialog?.setInfoTitle(titleRes, 20, Gravity.START)
            ?.setSubTitle(tipRes, 16, Gravity.START)
            ?.show()
    }


}
