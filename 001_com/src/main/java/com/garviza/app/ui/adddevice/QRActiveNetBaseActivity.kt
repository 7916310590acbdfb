/*
 * Scans a QR code, checks it for one device through NetBaseViewModel and, if it is accepted,
 * enables the net base, then reports the outcome to the caller as the activity result. onCreate
 * reads device_id, sets a normal-exit result as the default, mounts the scanner fragment and posts
 * the scan-area setup. Each accepted scan runs verifyNetBase, and its success chains into openUsb.
 * Every path that closes the screen calls setResult before finish. scanHandled keeps only one scan
 * in flight until a failure clears it.
 */
package com.garviza.app.ui.adddevice

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.garviza.common.base.BaseActivity
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJniException
import com.garviza.oasis.android.bean.NetBaseEnable
import com.garviza.oasis.android.vm.NetBaseViewModel
import com.garviza.video.R
import com.garviza.video.bean.NetBaseActivationResult
import com.garviza.video.databinding.ActivityQrActiveNetbaseBinding
import com.lanlevio.adapter.lemon.AppConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QRActiveNetBaseActivity : BaseActivity() {

    companion object {

        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, QRActiveNetBaseActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityQrActiveNetbaseBinding
    /**
     * Lazy, so the view model is built on first use in verifyNetBase, after onCreate has read
     * deviceId; if it were built earlier it would get the empty initial value.
     */
    private val viewModel: NetBaseViewModel by lazy {
        createViewModel(this)
    }

    private var deviceId: String = ""

    // scanner
    private lateinit var scannerFragment: BaseScannerFragment
    /**
     * Set once a scan passes the checks in handleScanResult and cleared on either failure, so
     * repeated frames of the same code start only one verification.
     */
    private var scanHandled = false

    private fun createViewModel(activity: QRActiveNetBaseActivity): NetBaseViewModel {
        Log.d(TAG, "init NetBaseViewModel: $deviceId")
        val viewModel = NetBaseViewModel(deviceId)
        // Registered as an observer so the view model receives this activity's lifecycle events.
        activity.lifecycle.addObserver(viewModel)
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isApi35StatusBarPading = false
        super.onCreate(savedInstanceState)
        binding = ActivityQrActiveNetbaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        deviceId = intent.getStringExtra("device_id") ?: ""

        // 设置初始退出码为正常退出
        setResult(NetBaseActivationResult.NormalExit.getResultCode(), NetBaseActivationResult.NormalExit.toIntent())

        binding.root.keepScreenOn = true

        setTranslucentStatus()
        initView()
        initScanner()
    }

    private fun initView() {
        binding.backImg.setOnClickListener { onBackClick(this, it) }

        binding.ivExampleQrcode.setImageResource(R.drawable.img_qr_example_cn)
    }

    private fun setupScanRect() {
        // 确保在布局完成后设置扫描区域
        binding.scanArea.post {
            updateScanRect()
        }
    }

    private fun updateScanRect() {
        // 获取扫描区域在屏幕上的位置和大小
        val location = IntArray(2)
        // These are screen coordinates; for example, scanArea at (40, 300) sized 600x600 gives
        // Rect(40, 300, 640, 900).
        binding.scanArea.getLocationOnScreen(location)

        // 创建扫描区域矩形
        val scanRect = Rect(
            location[0], location[1],
            location[0] + binding.scanArea.width,
            location[1] + binding.scanArea.height
        )

        // 设置扫描区域给扫描器
        scannerFragment.setScanRect(scanRect)

        Log.d(TAG, "扫描区域: ${scanRect.left}, ${scanRect.top}, ${scanRect.right}, ${scanRect.bottom}")
    }

    private fun initScanner() {
        scannerFragment = AppConfig.getInstance().qrFragment
        supportFragmentManager.beginTransaction()
            .replace(binding.qrFragment.id, scannerFragment)
            .commit()
        // 设置扫码结果监听
        scannerFragment.setOnScanResultListener(object : BaseScannerFragment.ScanResultListener {
            override fun onScanResult(result: String) {
                handleScanResult(result)
            }
        })

        // 设置扫描区域
        setupScanRect()
    }

    /**
     * 处理扫描结果
     */
    private fun handleScanResult(result: String?) {
        if (scanHandled) return
        Log.e(TAG, "handleScanResult: $result")
        if (result.isNullOrEmpty() || result.length < 8 || (!result.contains("https://") && !result.contains("http://"))) return
        scanHandled = true
        verifyNetBase(result)
    }

    private fun verifyNetBase(url: String) {
        showLoadingCommon(false, getString(R.string.net_base_active_loading))
        // On success the URL was accepted for this device. A failure carrying a
        // ViewModelJniException passes its code to NetBaseActivationResult.fromJniCode, and any
        // other error is mapped through -1.
        viewModel.check2ActiveNetBase(deviceId, url)
            .subscribe(
                {
                    //验证通过，开始激活
                    openUsb()
                },
                {
                    Log.e(TAG, "verify error : ", it)
                    val jniException = (it as? ViewModelJniException)
                    scanHandled = false
                    cancelLoading()
                    NetBaseActivationResult.fromJniCode(jniException?.code ?: -1).let { result ->
                        setResult(
                            result.getResultCode(),
                            result.toIntent()
                        )
                    }
                    finish()
                }
            ).run { addDisposed(this) }

    }

    private fun openUsb() {
        // Runs only after verification has succeeded and sends NetBaseEnable.ENABLE.num to switch
        // the net base on.
        viewModel.setNetBaseEnable(NetBaseEnable.ENABLE.num)
            .subscribe(
                {
                    Log.d(TAG, "active success")
                    // The two-second wait runs in lifecycleScope, so if the activity is destroyed
                    // first it is cancelled and Success is never set.
                    lifecycleScope.launch {
                        delay(2000) //延迟两秒
                        cancelLoading()
                        NetBaseActivationResult.Success.let { result ->
                            setResult(
                                result.getResultCode(),
                                result.toIntent()
                            )
                        }
                        finish()
                    }
                },
                {
                    Log.e(TAG, "active error, ", it)
                    scanHandled = false
                    cancelLoading()
                    val jniException = (it as? ViewModelJniException)
                    // Uses the same mapping as a verification failure: the JNI code picks the
                    // result, and errors that are not JNI exceptions use -1.
                    NetBaseActivationResult.fromJniCode(jniException?.code ?: -1).let { result ->
                        setResult(
                            result.getResultCode(),
                            result.toIntent()
                        )
                    }
                    finish()
                }
            ).run { addDisposed(this) }
    }

    /**
     * This only finishes, so the caller receives the last result set: normal exit unless success
     * or a failure replaced it.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun onBackClick(activity: QRActiveNetBaseActivity, view: View) {
        activity.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
