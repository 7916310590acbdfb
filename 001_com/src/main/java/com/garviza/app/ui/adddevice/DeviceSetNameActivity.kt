/*
 * Lets the user name a device. The screen reads a device id, image URL, product name and redirect
 * flag from the intent, passes the id to mPresenter.onSuccess, and submits the chosen name through
 * mPresenter.onFailure. A name is typed (filtered to letters, digits, CJK ideographs and
 * underscore), picked from one of ten preset buttons, or taken from the product name shown as the
 * hint. Results come back through the DeviceView callbacks: showName prefills the field, while
 * showMessage and hideLoading set RESULT_OK and finish.
 */
package com.garviza.app.ui.adddevice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.ActivityDeviceSetNameBinding
import com.garviza.common.activity.web.NewH5WebBuildActivity
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.DeviceNameModel
import com.lanlevio.adapter.lemon.DeviceSetNamePresenter
import com.lanlevio.adapter.lemon.DeviceView
import com.lanlevio.adapter.lemon.ResultCallback4
import com.lanlevio.adapter.lemon.setDebouncedClickListener
import com.lanlevio.adapter.lemon.showToast
import com.bumptech.glide.Glide
import com.velravik.sdk.platform.entity.device.Device
import java.util.regex.Pattern

class DeviceSetNameActivity : BaseAppActivity(), DeviceView {
    private lateinit var binding: ActivityDeviceSetNameBinding
    var device: Device? = null
    lateinit var mPresenter: ResultCallback4
    var name: String = ""
    var deviceId: String? = null
    /**
     * Read once from the intent; it picks the commit button label and is what isSupported reports
     * to the presenter.
     */
    var needRedirectUrl: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_set_name)
        setNeedUpdateWidthView(binding.mainBody)
        setNeedUpdateWidthButton(binding.commitButton)
        deviceId = intent.getStringExtra("deviceId")
        val imgUrl = intent.getStringExtra("img_url")
        val productName = intent.getStringExtra("productName")
        needRedirectUrl = intent.getBooleanExtra("needRedirectUrl", false)
        // mPresenter is lateinit, so it must be assigned here before the onSuccess call and before
        // any click can reach submitName.
        mPresenter = DeviceSetNamePresenter(DeviceNameModel(), this)
        mPresenter.onSuccess(deviceId)
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this)
                .load(imgUrl)
                .into(binding.deviceImage)
        }

        // 设置点击监听器
        binding.titleBar.setLeftIconClickListener(::onBackClick)

        // 绑定名称
        binding.nameInput.hint = productName

        // 设置提交按钮文本
        binding.commitButton.text = getString(if (needRedirectUrl) R.string.next else R.string.ok)

        // 设置按钮点击监听
        setDebouncedClickListener(binding.commitButton) {
            // productName is the hint text and serves as the fallback name when the field is left
            // empty.
            submitName(productName, it as TextView)
        }
        setDebouncedClickListener(binding.clearButton) {
            clearName(it as ImageView)
        }

        // The filter also runs on setText, so names set by showName or the preset buttons pass
        // through it too.
        binding.nameInput.filters = arrayOf(nameFilter)


        // 各位置按钮点击
        setDebouncedClickListener(binding.defaultDevPosition1, ::handlePositionClick)
        setDebouncedClickListener(binding.defaultDevPosition2, ::handlePositionClick)
        setDebouncedClickListener(binding.defaultDevPosition3, ::handlePositionClick)
        setDebouncedClickListener(binding.defaultDevPosition4, ::handlePositionClick)
        setDebouncedClickListener(binding.defaultDevPosition5, ::handlePositionClick)
        setDebouncedClickListener(binding.defaultDevPosition6, ::handlePositionClick)
        setDebouncedClickListener(binding.defaultDevPosition7, ::handlePositionClick)
        setDebouncedClickListener(binding.defaultDevPosition8, ::handlePositionClick)
        setDebouncedClickListener(binding.defaultDevPosition9, ::handlePositionClick)
        setDebouncedClickListener(binding.defaultDevPosition10, ::handlePositionClick)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * An empty field submits defaultDevName if it has text, otherwise it shows a toast; nothing is
     * sent in that case.
     */
    private fun submitName(defaultDevName: String?, commitButton: TextView) {
        val text = binding.nameInput.text.toString()
        if (text.isEmpty()) {
            if (!defaultDevName.isNullOrEmpty()) {
                mPresenter.onFailure(deviceId, defaultDevName)
            } else {
                showToast(this@DeviceSetNameActivity, getString(R.string.device_alias_empty))
            }
            return
        }

        // The length is counted in UTF-16 chars, so a 32-char name is accepted and a 33-char name
        // is rejected with a toast.
        if (text.length > 32) {
            showToast(this@DeviceSetNameActivity, getString(R.string.over_lenght_limited))
            return
        }
        this.mPresenter.onFailure(deviceId, text)
    }

    private fun clearName(v: ImageView) {
        binding.nameInput.text.clear()
    }

    // The clicked view's id entry name doubles as the name of the string resource to fill in
    private fun handlePositionClick(view: View) {
        // Requires a string resource with the same entry name as the view id; getIdentifier
        // returns 0 when none exists, and setText(0) would then throw.
        val resouraceId: String = resources.getResourceEntryName(view.id)
        val nameStringId: Int = resources.getIdentifier(resouraceId, "string", this.packageName)
        binding.nameInput.setText(nameStringId)
    }

    private val nameFilter = object : InputFilter {
        // Matches any single char outside ASCII letters, digits, underscore and the range U+4E00
        // to U+9FA5.
        var pattern: Pattern = Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5_]")
        override fun filter(
            charSequence: CharSequence,
            start: Int,
            end: Int,
            spanned: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            val matcher = pattern.matcher(charSequence)
            // One disallowed char rejects the whole inserted chunk: pasting "ab-c" inserts nothing
            // and shows a toast. Returning null keeps the input unchanged.
            return if (matcher.find()) {
                showToast(
                    this@DeviceSetNameActivity,
                    getString(R.string.door_bell_set_device_toast)
                )
                ""
            } else
                null
        }

    }

    override fun showDevice(device: Device) {
        this.device = device
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun showName(name: String?) {
        if (name != null) {
            binding.nameInput.setText(name)
        }
    }

    override fun isSupported(): Boolean {
        // Returns the intent flag, so the presenter sees the same value that chose the "next"
        // label.
        return needRedirectUrl
    }

    /**
     * The web page gets the URL and the device id. An analytics event tagged with this page name
     * is reported before the screen finishes.
     */
    override fun showMessage(url: String) {
        setResult(Activity.RESULT_OK)
        startActivity(Intent(this, NewH5WebBuildActivity::class.java).apply {
            putExtra("hostUrl", url)
            putExtra("deviceId", deviceId)
        })
        UMManager.getInstance().reportCommonEvent(this, "app_advertise_enter").addSubField("device_id", deviceId).addSubField("page_name", "DeviceSetNameActivity").apply()
        finishAfterTransition()
    }

    override fun hideLoading() {
        setResult(Activity.RESULT_OK)
        finishAfterTransition()
    }

    /**
     * This callback shows the set_fail message rather than a progress indicator.
     */
    override fun showLoading() {
        showToast(this@DeviceSetNameActivity, getString(R.string.set_fail))
    }
}
