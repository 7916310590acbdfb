/*
 * Lets the user rename a device: it shows the device image, asks the presenter for the current
 * alias, checks what is typed and submits the new name. Extras from the launching intent supply
 * the device id, image URL and product name. The presenter answers through the RenameView
 * callbacks below: onGetAlias fills the field, and onRenameSucc or onRenameFail ends the flow.
 * Preset views fill the field with fixed names taken from string resources.
 */
package com.velravik.video.aplink.activity

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import com.garviza.kotlin.ActivityViewBindingDelegate
import com.garviza.kotlin.showToast
import com.garviza.kotlin.singleClick
import com.garviza.smarthome.R
import com.garviza.smarthome.databinding.ActivityDeviceSetNameBinding
import com.bumptech.glide.Glide
import com.velravik.video.base.context.BaseActivity
import com.velravik.video.settings.rename.RenameView
import com.velravik.video.settings.rename.model.RenameModelImpl
import com.velravik.video.settings.rename.presenter.RenamePresenter
import com.velravik.video.settings.rename.presenter.RenamePresenterImpl
import java.util.regex.Matcher
import java.util.regex.Pattern

class DeviceSetNameActivity : BaseActivity(),RenameView{
    /**
     * The activity passes itself as the RenameView, so the presenter's results come back to this
     * class's callback methods.
     */
    private val mPresenter: RenamePresenter = bindAutoClean(RenamePresenterImpl(RenameModelImpl(),this)) as RenamePresenter

    private val binding by ActivityViewBindingDelegate(ActivityDeviceSetNameBinding::class.java, this)

    // Rejects any input containing characters other than letters, digits, CJK ideographs and '_'
    private var inputFilter: InputFilter = object : InputFilter {
        var pattern: Pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]")
        // Returning null keeps the insertion unchanged, and returning "" drops the whole inserted
        // chunk. So pasting "ab-c" discards all four characters, not only the '-'.
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val matcher: Matcher = pattern.matcher(source)
            return if (!matcher.find()) {
                null
            } else {
               showToast(getString(R.string.door_bell_set_device_toast))
                ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Any of these extras may be null, and deviceId is handed to the presenter without a
        // check.
        val deviceId = intent.getStringExtra("deviceId")
        val imgUrl = intent.getStringExtra("img_url")
        val productName = intent.getStringExtra("productName")
        mPresenter.loadData(deviceId)
        if (!TextUtils.isEmpty(imgUrl)){
            Glide.with(this).load(imgUrl).into(binding.imgUrl)
        }
        binding.titleBar.setLeftIconClickListener {
            onBackPressed()
        }
        binding.etName.hint = productName

        binding.tvCommit.singleClick {
            val s = binding.etName.text.toString()
            when {
                // A blank field falls back to the product name shown as the hint, so committing
                // with nothing typed renames the device to that name.
                s.isEmpty() -> {
                    if (!productName.isNullOrEmpty()) {
                        mPresenter.reName(deviceId, productName)
                    }else{
                        showToast(getString(R.string.device_alias_empty))
                    }
                }
                // The limit counts UTF-16 chars: 32 are accepted, 33 show the over-length toast.
                s.length>32 -> {
                    showToast(getString(R.string.over_lenght_limited))
                }
                else -> {
                    mPresenter.reName(deviceId, s)
                }
            }
        }
        binding.ivClean.singleClick{
            binding.etName.text.clear()
        }
        binding.etName.filters = arrayOf(inputFilter)

        binding.defaultDevPosition1.singleClick(::handlePositionClick)
        binding.defaultDevPosition2.singleClick(::handlePositionClick)
        binding.defaultDevPosition3.singleClick(::handlePositionClick)
        binding.defaultDevPosition4.singleClick(::handlePositionClick)
        binding.defaultDevPosition5.singleClick(::handlePositionClick)
        binding.defaultDevPosition6.singleClick(::handlePositionClick)
        binding.defaultDevPosition7.singleClick(::handlePositionClick)
        binding.defaultDevPosition8.singleClick(::handlePositionClick)
        binding.defaultDevPosition9.singleClick(::handlePositionClick)
        binding.defaultDevPosition10.singleClick(::handlePositionClick)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onGetAlias(alias: String?) {
        if (alias!=null)
        binding.etName.setText(alias)
    }

    override fun onRenameSucc() {
        setResult(Activity.RESULT_OK)
        // The result is set before finishing so the caller receives RESULT_OK.
        finishAfterTransition()
    }

    override fun onRenameFail() {
       showToast(getString(R.string.set_fail))
    }

    // Each preset view's id entry name matches a string resource with the same name
    fun handlePositionClick(view: View) {
        // For example, a view with id defaultDevPosition3 looks up the string resource named
        // defaultDevPosition3. setText(int) then loads that text, and a missing resource gives id
        // 0, which setText(int) cannot resolve.
        val entryName = resources.getResourceEntryName(view.id)
        val key = resources.getIdentifier(entryName,"string",packageName)
        binding.etName.setText(key)
    }
}
