/*
 * A full-width dialog, anchored to the bottom of the screen, for entering a Wi-Fi network name and
 * password, or only a password when an existing network is passed in. Two text watchers recompute
 * whether the input is legal on each edit and push flags into the data binding. A click on either
 * label builds a fresh ApWifiInfo from the fields and hands it, with a button kind and the
 * divider's selected state, to the listener set through setOnDialogClick. initView must set
 * isShowNameEdit and prefill the password before the legality check first runs.
 */
package com.garviza.common.dialog

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.databinding.WifiEditDialogLayoutBinding
import com.garviza.foundation.logger.Log
import com.garviza.libcore.view.BaseHuaweiUIDialog
import com.lanlevio.adapter.lemon.SsidChecker
import com.velravik.sdk.device.bean.ApWifiInfo
import com.velravik.sdk.device.constant.WifiEncodeType

/**
 * A null apWifiInfo means a new network typed by name. A non-null one means only its password is
 * edited and its essid, bssid and enc_type are reused.
 */
class WifiEditDialog(context: Context,private val apWifiInfo: ApWifiInfo? = null) : BaseHuaweiUIDialog(context,R.style.inputDialog) {

    private lateinit var mBinding: WifiEditDialogLayoutBinding
    private val TAG = "WifiEditDialog"
    /**
     * Set in initView to true only when apWifiInfo is null. While false, the name check passes
     * whatever etName holds.
     */
    private var isShowNameEdit = true //判断名称是否可编辑

    private var mOnDialogClickListener: DialogClickListener? = null

    enum class BUTTON {
        OK, CANCEL
    }
    /**
     * initView runs first so the content view exists before the window is made transparent,
     * MATCH_PARENT wide, bottom-gravity and unpadded.
     */
    init {
        Log.i(TAG,"init apWifiInfo="+apWifiInfo)
        initView()
        window?.setBackgroundDrawableResource(R.color.transparent)
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.BOTTOM
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params


    }

    /**
     * Reads isShowNameEdit and the prefilled password, so it must run after both are set in
     * initView.
     */
    private fun initDialogImageAlphaChange() {
        val existPassword = apWifiInfo?.pwd?.isNotEmpty()==true

        mBinding.setSsidVisible(isNameAndPasswdInputLegal())

        // This starts true only for an existing network. After that the name watcher sets it from
        // whether etName is non-empty.
        mBinding.setPasswordVisible(apWifiInfo!=null)
        // For an existing network with a saved password, this starts enabled. The password watcher
        // then sets it on each edit.
        mBinding.setSsidEnabled(existPassword)

        mBinding.etName.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each name edit re-evaluates legality with both fields' current text.
            override fun afterTextChanged(s: Editable?) {
                val editNotExist = s.toString().isEmpty()
                mBinding.setPasswordVisible(!editNotExist)
                mBinding.setSsidVisible(isNameAndPasswdInputLegal())
            }

        })

        mBinding.etPassword.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each password edit enables the flag when the text is non-empty and re-evaluates
            // legality.
            override fun afterTextChanged(s: Editable?) {
                val passwordNotExist = s.toString().isEmpty()
                mBinding.setSsidEnabled(!passwordNotExist)
                mBinding.setSsidVisible(isNameAndPasswdInputLegal())

            }

        })
    }

    /**
     * @return 名称和密码是否合法
     */
    private fun isNameAndPasswdInputLegal(): Boolean {
        val nameEdit = mBinding.etName.text
        // The name is legal when it is non-empty and accepted by SsidChecker.isLegalName, or when
        // the name field is not in use.
        var isNameLegal = (!nameEdit.isNullOrEmpty() && nameEdit.run {
            SsidChecker.isLegalName(this.toString())
        }) || !isShowNameEdit

        Log.i(TAG,"ssid:${apWifiInfo?.essid} isNameLegal=$isNameLegal")

        val pwdEdit = mBinding.etPassword.text
        // Only an existing network whose enc_type is neither NONE nor INVALID counts as encrypted.
        // A typed new network never does.
        val isEncrypted =
            apWifiInfo != null && apWifiInfo.enc_type != WifiEncodeType.NONE && apWifiInfo.enc_type != WifiEncodeType.INVALID
        Log.i(TAG,"ssid:${apWifiInfo?.essid} isEncrypted=$isEncrypted")
        // Examples: an open network with an empty password gives true. Any non-empty password must
        // be 8 to 63 characters, so "1234567" gives false even on an open network. An encrypted
        // network with an empty password gives false.
        val isPasswdLegal =
            if (!isEncrypted && pwdEdit.isNullOrEmpty()) {
                true
            } else if (!pwdEdit.isNullOrEmpty()) {
                val pswLength = pwdEdit.length
                pswLength in 8..63
            } else {
                false
            }
        Log.i(TAG,"ssid:${apWifiInfo?.essid} isPasswdLegal=$isPasswdLegal")
        if (isNameLegal && isPasswdLegal) {
            return true
        }
        return false
    }

    fun initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),  R.layout.wifi_edit_dialog_layout,null, false)
        setContentView(mBinding.root)
        isShowNameEdit = apWifiInfo == null

        // The password-enabled flag follows isShowNameEdit, so it is true only for a new network.
        mBinding.setPasswordEnabled(isShowNameEdit)
        if (apWifiInfo == null) {
            mBinding.confirmButton.text=context.getString(R.string.wifi_edit_dialog_title)
            mBinding.etName.requestFocus()
        } else {
            mBinding.confirmButton.text=context.getString(R.string.wifi_edit_dialog_ssid_title,apWifiInfo.essid)
            // A saved password is prefilled, and contentLayout is marked selected.
            if (!apWifiInfo.pwd.isNullOrEmpty()) {
                mBinding.etPassword.setText(apWifiInfo.pwd)
                mBinding.contentLayout.isSelected = true
            }
            mBinding.etPassword.requestFocus()
        }

        initDialogImageAlphaChange()

        // This builds the result from the existing network's essid, or else the typed name. bssid
        // is copied, enc_type falls back to NONE, and the result is reported as CANCEL.
        mBinding.ssidLabel.setOnClickListener {
            //可能是自己添加的，也可能是apWifiInfo的名字
            val ssid = apWifiInfo?.essid ?: mBinding.etName.editableText.toString()
            var newApWifiInfo = ApWifiInfo()
            newApWifiInfo.essid = ssid
            newApWifiInfo.bssid = apWifiInfo?.bssid
            newApWifiInfo.pwd = mBinding.etPassword.text.toString()
            newApWifiInfo.enc_type = apWifiInfo?.enc_type?:WifiEncodeType.NONE
            val checked = mBinding.divider.isSelected
            mOnDialogClickListener?.onButtonClick(this,BUTTON.CANCEL,newApWifiInfo,checked)
        }
        // This builds the same result as the ssidLabel handler but reports it as OK.
        mBinding.passwordLabel.setOnClickListener {
            //可能是自己添加的，也可能是apWifiInfo的名字
            val ssid = apWifiInfo?.essid ?: mBinding.etName.editableText.toString()
            var newApWifiInfo = ApWifiInfo()
            newApWifiInfo.essid = ssid
            newApWifiInfo.bssid = apWifiInfo?.bssid
            newApWifiInfo.pwd = mBinding.etPassword.text.toString()
            newApWifiInfo.enc_type = apWifiInfo?.enc_type?:WifiEncodeType.NONE
            val checked = mBinding.divider.isSelected
            Log.i(TAG,"setOnClickListener newApWifiInfo="+newApWifiInfo)
            mOnDialogClickListener?.onButtonClick(this,BUTTON.OK,newApWifiInfo,checked)
        }
        // Flips the divider's selected state, which both label handlers pass to the listener as
        // checked.
        mBinding.contentLayout.setOnClickListener {
            var checked = mBinding.divider.isSelected
            if (checked) {
                checked = false
                mBinding.divider.setSelected(false)
            } else {
                checked = true
                mBinding.divider.setSelected(true)
            }
        }
        mBinding.ssidClearButton.setOnClickListener {
            mBinding.etName.setText("")
        }
        mBinding.passwordClearButton.setOnClickListener {
            mBinding.etPassword.setText("")
        }
        // selected true means the password is currently hidden. A click switches the inputType and
        // inverts the flag.
        mBinding.passwordToggleButton.setOnClickListener {
            val selected = mBinding.passwordToggleButton.isSelected
            if (selected) {
                mBinding.etPassword.inputType =   InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                mBinding.etPassword.inputType =  InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            mBinding.passwordToggleButton.setSelected(!selected)
            val text: Editable? = mBinding.etPassword.getText()
            if (text != null) {
                val length = text.length
                mBinding.etPassword.setSelection(length) //将光标移至最后
            }

        }
        // Starts hidden and selected, which matches the toggle's meaning of selected as hidden.
        mBinding.passwordToggleButton.setSelected(true)
        mBinding.etPassword.inputType =  InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. Returns this so calls
     * can be chained.
     */
    fun setOnDialogClick(onDialogClickListener: DialogClickListener):WifiEditDialog {
        mOnDialogClickListener = onDialogClickListener
        return this
    }

    interface DialogClickListener {
        /**
         * checked is the divider's selected state at the moment of the click.
         */
        fun onButtonClick(dialog: WifiEditDialog, button: BUTTON, apWifiInfo: ApWifiInfo, checked:Boolean)
    }


}
