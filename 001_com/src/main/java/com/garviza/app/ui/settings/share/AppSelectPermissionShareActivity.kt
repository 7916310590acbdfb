/*
 * Lets the user pick which permissions to share a device with, in one of two modes chosen by the
 * "isFromProfile" extra. In invite mode the permission lists are built locally from
 * PermissionResources, and the send button calls shareDevice for the friend account. In profile
 * mode the lists are filled when the presenter calls showSharePermissions. Clicks then edit those
 * DevSharePermission objects in place, and the button sends them back through addSharePermissions.
 * onCreate must run loadIntent, initData and initView in that order, because each step reads
 * fields set by the step before.
 */
package com.garviza.app.ui.settings.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.adapter.PermissionManagerAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.beans.SharePermission
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivitySharePermissionListBinding
import com.garviza.appalcidae.databinding.RecyclerItemPermissionManagerBinding
import com.garviza.common.dialog.ErrorDialog
import com.garviza.common.dialog.LoadingDialog
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.AccountContract
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.PermissionResources
import com.lanlevio.adapter.lemon.SharePermissionContract
import com.lanlevio.adapter.lemon.SharePermissionPresenter
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.PersonalCenterPresenter as AccountPresenterImpl
import com.lanlevio.adapter.lemon.FlagDelegates
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.User
import com.velravik.sdk.platform.entity.countrycode.CountryCode
import com.velravik.sdk.sharepermission.DevSharePermission
import com.velravik.sdk.throwable.PlatformApiError
import com.velravik.sdk.utils.device.DeviceHelper

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the view for both the share-permission presenter and the account presenter, and gets its
 * results through their callbacks.
 */
class AppSelectPermissionShareActivity : BaseAppActivity(), SharePermissionContract.SharePermissionView,
    AccountContract.View2 {
    private lateinit var binding: AppActivitySharePermissionListBinding
    private lateinit var permissionPresenter: SharePermissionContract.SharePermissionActions
    private lateinit var personalPresenter: AccountContract.Presenter
    private lateinit var permissionAdapter: PermissionManagerAdapter
    private lateinit var defaultAdapter: PermissionManagerAdapter
    /**
     * Set only from the "Device_Id" extra, and read by initData and every presenter call after it.
     */
    private lateinit var deviceId: String
    private lateinit var friendAccount: String
    /**
     * Holds the last list passed to showSharePermissions and is edited in place by
     * updatePermission. It is null until that callback arrives, and the profile-mode submit then
     * only logs an error.
     */
    private var devSharePermissions: List<DevSharePermission>? = null
    /**
     * permissionValues, permissionArray and permissionImageArray are parallel: the same index
     * gives the value, its label and its image resource.
     */
    private lateinit var permissionValues: IntArray
    private lateinit var permissionForceValues: IntArray
    private lateinit var permissionDefaultValues: IntArray
    private lateinit var permissionArray: List<String>
    private lateinit var permissionImageArray: IntArray
    private var loadingDialog: LoadingDialog? = null
    private var isFromProfile: Boolean by FlagDelegates.create()
    /**
     * Maps a permission value to whether its state differs from the loaded one. Each click flips
     * the flag, so two clicks on the same row set it back to false.
     */
    private val selectionStates = hashMapOf<Int, Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.app_activity_share_permission_list
        )
        setNeedUpdateWidthView(binding.mainBodyLayout)
        loadIntent()
        initData()
        initView()
    }

    private fun loadIntent() {
        // If the extra is missing the method returns here, so the other extras are never read.
        deviceId = intent.getStringExtra("Device_Id") ?: return
        isFromProfile = intent.getBooleanExtra("isFromProfile", false)
        friendAccount = intent.getStringExtra("Friend_Account") ?: ""
        Log.i(TAG, "loadIntent deviceId=$deviceId isFromProfile=$isFromProfile friendAccount=$friendAccount")
    }

    private fun initData() {
        permissionPresenter = SharePermissionPresenter(this, this)
        personalPresenter = AccountPresenterImpl(this)
        permissionAdapter = PermissionManagerAdapter(this, deviceId)
        defaultAdapter = PermissionManagerAdapter(this, deviceId)
        // Every array is derived from the same cached device, so their lengths and order match the
        // value array.
        DeviceCache.getInstance().getDevice(deviceId).also {
            permissionArray = PermissionResources.getPermissionLabels(this, it)
            permissionValues = PermissionResources.getPermissionValues(this, it)
            permissionImageArray = PermissionResources.getShareResourceIds(this, it)
            permissionForceValues = PermissionResources.getForceValues(this, it)
            permissionDefaultValues = PermissionResources.getDefaultValues(this, it)
        }
    }

    private fun initView() {
        binding.titleBar.run {
            setTitle(getString(R.string.text_device_share_title))
            backIcon.setOnClickListener { onBackPressed() }
        }
        binding.permission = isFromProfile
        if (isFromProfile) {
            binding.titleBar.setTitle(getString(R.string.setting_permission_manage))
            binding.aliasText.text = getString(R.string.ok)
            val userId = intent.getStringExtra("user_id")
            // In profile mode no list is built here; the rows arrive later through
            // showSharePermissions.
            permissionPresenter.removeSharePermission(userId, deviceId)
        } else {
            binding.accountText.text = friendAccount
            binding.commitText.text = friendAccount
            binding.titleBar.setTitle(getString(R.string.text_device_share_title))
            binding.aliasText.text = getString(R.string.share_send_invitation)
            // Splits the values into forced and optional rows. For example, with values [10001,
            // 10002, 10003], forced [10001] and defaults [10003], the forced list gets 10001 with
            // arguments (2, 1). The optional list gets 10002 with (1, 0) and 10003 with (1, 1).
            mutableListOf<SharePermission>().also { forceList ->
                mutableListOf<SharePermission>().also { selectionList ->
                    permissionValues.withIndex().forEach { (index, value) ->
                        val img = permissionImageArray[index]
                        val text = permissionArray[index]
                        Log.d(TAG, "permissionValues:$index $value $text $img")
                        if (permissionForceValues.contains(value)) {
                            forceList.add(SharePermission(value, 2, 1, img, text))
                        } else {
                            selectionList.add(SharePermission(value, 1, if (permissionDefaultValues.contains(value)) 1 else 0, img, text))
                        }
                    }
                    defaultAdapter.replaceItems(forceList)
                    permissionAdapter.replaceItems(selectionList)
                }
            }
        }
        // Passes the friend account to the account presenter; the account callbacks further down
        // display the result.
        personalPresenter.onInput(friendAccount)

        binding.sharePermissionList.run {
            adapter = permissionAdapter
            layoutManager = LinearLayoutManager(this@AppSelectPermissionShareActivity, LinearLayoutManager.VERTICAL, false)
        }
        binding.defaultPermissionList.run {
            adapter = defaultAdapter
            layoutManager = LinearLayoutManager(this@AppSelectPermissionShareActivity, LinearLayoutManager.VERTICAL, false)
        }

        // set permission manager list click listener
        permissionAdapter.setOnCustomItemClickListener(object :
            BaseDataBindingAdapter.ItemClickListener<RecyclerItemPermissionManagerBinding, SharePermission> {
            override fun onItemLongClick(
                binding: RecyclerItemPermissionManagerBinding, position: Int, item: SharePermission
            ) {
                super.onItemLongClick(binding, position, item)
            }

            override fun onItemClick(
                binding: RecyclerItemPermissionManagerBinding, position: Int, item: SharePermission
            ) {
                updatePermission(item)
                // Applies only when the clicked row is permission 10001 with status 0 and the
                // device's product code passes isDoorBellSuppNative. In that case row 10002 is
                // given the same status, redrawn and recorded, so the two permissions change
                // together.
                if (item.status == 0 && item.permissionValue == 10001) {
                    val deviceCode = DeviceCache.getInstance().getDevice(deviceId)?.productCode ?: ""
                    if (DeviceHelper.isDoorBellSuppNative(deviceCode)) {
                        val index= permissionAdapter.indexOfPermissionValue(10002)
                        if (index != -1) {
                            permissionAdapter.getItem(index).let {
                                it.status = item.status
                                permissionAdapter.notifyItemChanged(index)
                                updatePermission(it)
                            }
                        }
                    }
                }
            }
        })

        binding.aliasText.setOnClickListener {
            if (isFromProfile) {
                // Profile mode sends back the same DevSharePermission objects that
                // updatePermission edited, not the adapter rows.
                devSharePermissions?.let {
                    val userId = intent.getStringExtra("user_id")
                    permissionPresenter.addSharePermissions(userId, deviceId, it)
                } ?: Log.e(TAG, "newDevSharePermissions is null!")
            } else {
                val selectedPermission = mutableListOf<SharePermission>()
                // The permissions sent are the selected forced rows, then an extra 10002 entry for
                // ring devices without native doorbell support, then the selected optional rows.
                selectedPermission.addAll(defaultAdapter.getSelectedPermissions())
                DeviceCache.getInstance().getDevice(deviceId).also { device ->
                    if (DeviceHelper.isRing(device)
                        && !DeviceHelper.isDoorBellSuppNative(device.productCode)
                    ) {
                        selectedPermission.add(
                            SharePermission(
                                10002, 0, 1, 0, ""
                            )
                        )
                    }
                    selectedPermission.addAll(permissionAdapter.getSelectedPermissions())
                    // The loading dialog stays up until setShareEnabled or showError hides it.
                    showSendingInvitationDialog()
                    Log.i(TAG, "mSelectedPermissions size:" + selectedPermission.size)
                    permissionPresenter.shareDevice(friendAccount, selectedPermission, deviceId)
                    // Reports an analytics event with the product code and the string form of the
                    // list that was just sent.
                    UMManager.getInstance().reportCommonEvent(
                        application, "app_shared_device_add_confirm"
                    ).addSubField("product_code", device.productCode)
                        .addSubField("permissions", selectedPermission.toString()).apply()
                }
            }
        }
    }

    /**
     * Does nothing in invite mode. In profile mode it copies the row's status onto the matching
     * DevSharePermission, stamps the update time and flips its changed flag.
     */
    private fun updatePermission(item: SharePermission) {
        if (isFromProfile) {
            val newPermission = devSharePermissions?.firstOrNull { dev ->
                dev.permission_value == item.permissionValue
            }
            newPermission?.run {
                status = item.status
                updateTime = System.currentTimeMillis()
                // The non-null assertion depends on showSharePermissions having added this value
                // to selectionStates. It did so for every row it displayed.
                selectionStates[permission_value] = !(selectionStates[permission_value]!!)
            }
        }
    }

    override fun showEmptyState() {
        Log.e(TAG, "onGetShareToOtherPermissionsFailed ")
    }

    /**
     * Hides the sending dialog first so that the error dialog is not left behind it.
     */
    override fun showError(error: Throwable?) {
        hideLoadingDialog()
        if (error is PlatformApiError) {
            // Platform API errors show their own description; any other throwable shows its
            // message, which may be null.
            ErrorDialog(this, error.getErrorDescription()).show()
        } else {
            ErrorDialog(this, error?.message).show()
        }
    }

    /**
     * Rebuilds both lists from the server data and resets every displayed value's changed flag to
     * false, so back navigation does not prompt right after loading.
     */
    override fun showSharePermissions(devSharePermissions: List<DevSharePermission>?) {
        this.devSharePermissions = devSharePermissions
        Log.i(TAG, "onGetSHareToOtherPermissions devSharePermissions=$devSharePermissions")
        devSharePermissions?.let {
            mutableListOf<SharePermission>().also { forceList ->
                mutableListOf<SharePermission>().also { selectionList ->
                    devSharePermissions.filter { it.permission_value in permissionValues }.withIndex().forEach { (_, sp) ->
                        val position = permissionValues.indexOf(sp.permission_value)
                        selectionStates[sp.permission_value] = false
                        val img = permissionImageArray[position]
                        val text = permissionArray[position]
                        Log.d(TAG, "permissionValues:$position $sp $text $img")
                        // Uses the same forced/optional split as invite mode, but keeps the
                        // server's status through SharePermission.convert.
                        if (sp.permission_value in permissionForceValues) {
                            forceList.add(SharePermission.convert(sp, img, text))
                        } else {
                            selectionList.add(SharePermission.convert(sp, img, text))
                        }
                    }
                    defaultAdapter.replaceItems(forceList)
                    permissionAdapter.replaceItems(selectionList)
                }
            }
        }
    }

    private fun showSendingInvitationDialog() {
        // Creates the dialog only once and reuses it for later sends.
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog(this).setMessage(R.string.share_sending_invitation)
        }
        loadingDialog?.show()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Ends the screen after a success toast.
     */
    override fun onPermissionsCleared() {
        ToastHelper.showShortRes(this, R.string.change_permissions_success)
        finish()
    }

    override fun setShareEnabled(shareEnabled: Boolean) {
        hideLoadingDialog()
        if (shareEnabled) {
            Toast.makeText(
                applicationContext, R.string.share_send_invitation_ok, Toast.LENGTH_SHORT
            ).show()
            // finish is called from the lifecycle scope, after the IO context block returns.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                }
                finish()
            }
        } else {
            // A false result leaves the screen open and shows an error dialog.
            ErrorDialog(this, R.string.share_send_invitation_wait).show()
        }
    }

    override fun onBackPressed() {
        // Prompts only when at least one permission ended an odd number of toggles away from its
        // loaded state. In invite mode no flags are ever set, so back always goes straight
        // through.
        if (selectionStates.containsValue(true)) {
            showPermissionTipDialog()
            Log.i(TAG, "onBackPressed changed")
        } else {
            Log.i(TAG, "onBackPressed not change")
            super.onBackPressed()
        }
    }

    private fun showPermissionTipDialog() {
        AppCommonDialog
            .create(this)
            .hasTitleView(false)
            .hasTextView(true)
            .setTextInfo(getString(R.string.setting_permission_tip))
            .setokButtonText(R.string.setting_permission_submit)
            .setGravity(Gravity.CENTER)
            .onDialogClick { appCommonDialog: AppCommonDialog, view: View?, which: AppCommonDialog.BUTTON ->
                if (which == AppCommonDialog.BUTTON.OK) {
                    // Pressing OK runs the same submit path as the send button; any other button
                    // leaves without saving. The dialog is dismissed in both cases.
                    binding.aliasText.performClick()
                } else {
                    finish()
                }
                appCommonDialog.dismiss()
            }.show()
    }

    /**
     * The account view callbacks other than showUser are left empty; only the user's photo is
     * shown on this screen.
     */
    override fun showCountryCode(code: CountryCode?) {
    }

    override fun showError(message: String?) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Loads the photo URL as a bitmap and sets it on headImage when the load succeeds. A null user
     * leaves the image unchanged.
     */
    override fun showUser(user: User?) {
        user?.let {
            Glide.with(this).asBitmap().load(user.photoUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    binding.headImage.setImageBitmap(resource)
                }
            })
        }
    }

    companion object {
        /**
         * Opens the screen with every extra set. A null friendAccount becomes an empty string in
         * loadIntent.
         */
        fun startActivity(
            context: Context, deviceId: String, friendAccount: String?, userId: String?,
            isFromProfile: Boolean
        ) {
            context.startActivity(Intent(context, AppSelectPermissionShareActivity::class.java).apply {
                putExtra("isFromProfile", isFromProfile)
                putExtra("Device_Id", deviceId)
                putExtra("Friend_Account", friendAccount)
                putExtra("user_id", userId)
            })
        }

        /**
         * Opens the screen in invite mode with no "user_id" extra.
         */
        fun startActivity(context: Context, deviceId: String, friendAccount: String?) {
            context.startActivity(Intent(context, AppSelectPermissionShareActivity::class.java).apply {
                putExtra("isFromProfile", false)
                putExtra("Friend_Account", friendAccount)
                putExtra("Device_Id", deviceId)
            })
        }
    }
}
