/*
 * Shows the signed-in user's profile (portrait, alias, and a masked phone number or email) and
 * lets the user change the portrait, edit the nickname, show a QR card, open account details or
 * log out. onCreate creates two presenters. It asks the account presenter to load the cached
 * account, and that presenter answers through showUser, showError, showCountryCode and the loading
 * callbacks. A new portrait goes from the choice dialog to the camera (after a permission step) or
 * the gallery, then to the crop activity. The cropped bitmap is then base64-encoded and uploaded,
 * and a successful upload reloads the user. Each change of name or photo calls setResult again, so
 * the caller receives the latest values once this screen closes.
 */
package com.garviza.app.ui.account

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.MediaStore
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import com.garviza.app.base.BaseAppPermissionActivity
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.app.dialog.AppQRDialog
import com.garviza.app.dialog.AppSetPortraitDialog
import com.garviza.app.ui.account.security.AppAccountDetailActivity
import com.garviza.app.ui.home.AppHomeActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityPersonalCenterBinding
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusInfo
import com.lanlevio.adapter.lemon.AccountContract
import com.lanlevio.adapter.lemon.ActivityStack
import com.lanlevio.adapter.lemon.BitmapUtil
import com.lanlevio.adapter.lemon.PathHelper
import com.lanlevio.adapter.lemon.PermissionHelper
import com.lanlevio.adapter.lemon.PersonalCenterPresenter
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PortraitContract
import com.lanlevio.adapter.lemon.PortraitUploader
import com.lanlevio.adapter.lemon.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.velravik.sdk.platform.cache.User
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.entity.countrycode.CountryCode

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppPersonalCenterActivity : BaseAppPermissionActivity(), AccountContract.View2, PortraitContract.View {
    private lateinit var binding: AppActivityPersonalCenterBinding
    lateinit var personalPresenter: AccountContract.Presenter
    lateinit var setPortraitPresenter: PortraitContract.Presenter
    /**
     * Stored by showCountryCode whenever the presenter reports a country code.
     */
    var countryCode: CountryCode? = null

    /**
     * Holds the URL passed in by the caller or the one from the latest loaded user. It is written
     * into the result intent only when photoUpdated is set.
     */
    var photoUrl: String?=null
    var alias: String?=null
    /**
     * Set by a successful portrait upload and cleared by finishWithResult. The returned intent
     * therefore carries "profile_photo" only once per upload.
     */
    var photoUpdated=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.app_activity_personal_center
        )
        // Matched by the unregister call in onDestroy, so events stop reaching this activity after
        // it is destroyed.
        EventBus.getDefault().register(this)
        personalPresenter = PersonalCenterPresenter(this)
        setPortraitPresenter = PortraitUploader(this)
        // Uses the platform "move" transition for shared elements, so a view shared with the
        // calling screen can animate into place.
        window.sharedElementEnterTransition = TransitionInflater.from(this).inflateTransition(android.R.transition.move)
        // Shows the photo the caller already has straight away, before the presenter's reload
        // delivers the user through showUser.
        loadProfilePhotoFromIntent()
        binding.titleBar.apply {
            setRightText(getString(R.string.personal_center))
            backIcon.setOnClickListener(::onBackClick)
        }
        // Loads the profile only when a cached user exists. Without one, no presenter request is
        // made and the views keep their layout defaults.
        if (UserCache.getCache().getUser() != null) {
            val accountName = UserCache.getCache().getUser().accountName
            personalPresenter.onInput(accountName)
        }
        bindClickListeners()
        registerResultLaunchers()
        setNeedUpdateWidthView(binding.mainBody)
        setNeedUpdateWidthButton(binding.logoutText)
    }

    private fun loadProfilePhotoFromIntent() {
        val intent = this.intent ?: return
        // Same key that finishWithResult uses to send an updated photo back.
        val photoUrl1=intent.getStringExtra("profile_photo")
        if (!photoUrl1.isNullOrEmpty()){
            Glide.with(this).asBitmap()
                .load(photoUrl1)
                .into(object : SimpleTarget<Bitmap>(){
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        binding.imgPortrait.apply {
                            // Defers setImageBitmap to the view's message queue instead of setting
                            // the bitmap inside the Glide callback.
                            post {
                                setImageBitmap(resource)
                            }
                        }
                    }
                })
            photoUrl=photoUrl1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    /**
     * Responds to any grant, whatever the tag, by starting the camera flow.
     */
    override fun onGranted(tag: Int, permissionName: String?) {
        super.onGranted(tag, permissionName)
        takePhoto()
    }

    /**
     * 处理EventBus事件处理方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: EventBusInfo<*>) {
        Log.d(TAG, "onMessageEvent,cmd=" + msg.cmd + " data " + msg.data)
        // Command 700003 closes the screen. Command 700002 shows the carried data only when it is
        // a User. Every other command is logged and ignored.
        when (msg.cmd) {
            700003 -> finish()
            700002 -> {
                // the event carries a User to show
                val data = msg.data
                if (data is User) {
                    showUser(data)
                }
            }
        }
    }

    fun takePhoto() {
        // If the presenter reports the camera as usable, the camera is launched directly.
        // Otherwise it is launched only when the permission check returns 0, and no other result
        // does anything.
        if (!setPortraitPresenter.isCameraUsable()) {
            val checkRet = checkCameraPermission(this, Manifest.permission.CAMERA)
            if (checkRet == 0) {
                launchCamera()
            }
        } else {
            launchCamera()
        }
    }

    override fun showPortraitResult(result: String?) {
        // Only the exact string "SUCCESS" counts. Any other result, including null, is ignored
        // without a message.
        if (result == "SUCCESS") {
            Toast.makeText(this, R.string.photo_uploaded, Toast.LENGTH_SHORT).show()
            //重新加载设置的照片
            val accountName = UserCache.getCache().getUser().accountName
            // Must be set before onInput. The resulting showUser then calls finishWithResult,
            // which includes the new photo URL.
            photoUpdated = true
            personalPresenter.onInput(accountName)
        }
    }

    override fun showCountryCode(countryCode: CountryCode?) {
        this.countryCode = countryCode
    }

    /**
     * A null user is treated as fatal: a toast is shown and the screen finishes, so nothing below
     * runs.
     */
    override fun showUser(userInfo: User?) {
        if (userInfo == null) {
            Log.e(TAG, "notifyGetUserInfoState error userInfo=null")
            ToastUtil.showShortRes(this, R.string.setting_emmc_load_failed)
            finish()
            return
        }
        binding.nameValue.text=userInfo.alias
        photoUrl = userInfo.photoUrl
        alias = userInfo.alias

        // Glide.with(this) ties the request to this activity's lifecycle. The bitmap replaces
        // whatever loadProfilePhotoFromIntent displayed.
        Glide.with(this)
            .asBitmap()
            .load(photoUrl)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?,
                ) {
                    binding.imgPortrait.setImageBitmap(resource)
                }
            })

        val accountName = UserCache.getCache().getUser().accountName
        // An all-digit account is shown as a masked phone number. For example, "13812345678"
        // becomes "138****5678" because characters 3 to 6 are replaced.
        if (isNumeric(accountName)) {
            binding.phoneValue.text = accountName.replaceRange(3, 7, "****")
        } else {
            binding.phoneLayout.visibility = View.GONE
            binding.phoneQrLine.visibility = View.GONE
            binding.emailLayout.visibility = View.VISIBLE
            binding.phoneEmailLine.visibility = View.VISIBLE

            val index = accountName.indexOf('@')
            binding.emailValue.text = String.format(
                "%s", if (index >= 3) accountName.replaceRange(3, index, "***") else accountName
            )
        }
        // pass the current name (and a new photo, if any) back to the caller
        finishWithResult()
    }

    /**
     * Sets the result without finishing. Each call replaces the previous result, and the last one
     * set is what the caller receives when this activity ends.
     */
    private fun finishWithResult() {

        val returnIntent = Intent()
        if (photoUpdated) {
            returnIntent.putExtra("profile_photo", photoUrl)
            photoUpdated=false
        }
        // The alias is always included and may be null if no user has loaded yet.
        returnIntent.putExtra("name", alias)
        setResult(RESULT_OK, returnIntent)
    }
    private fun isNumeric(str: String): Boolean {
        // matches tests the whole string, so an empty string or one with any non-digit character
        // returns false.
        return Regex("\\d+").matches(str)
    }

    /**
     * Ends the session: finishes the home activity found on the activity stack, stops playback,
     * opens the login screen and closes this one.
     */
    override fun showError(errorMsg: String?) {
        ActivityStack.getActivity(AppHomeActivity::class.java).finish()
        PlayStatusManager.getInstance().stop()
        startActivity(AppLoginActivity::class.java)
        finish()
    }

    override fun showLoading() {
        loading()
    }

    override fun hideLoading() {
        cancelLoading()
    }

    /**
     * Passes this process's pid, uid and package name to the presenter's permission check.
     */
    fun checkCameraPermission(context: Context, permissionName: String?): Int {
        return setPortraitPresenter.checkPermission(
            context,
            permissionName,
            Process.myPid(),
            Process.myUid(),
            context.packageName
        )
    }

    private fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /*7.0以上要通过FileProvider将File转化为Uri*/
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val uriForTakePhoto = FileProvider.getUriForFile(
                this, packageName.toString() + ".provider", File(
                    localHeaderTmpPath
                )
            )
            takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                uriForTakePhoto
            )
        } else {
            /*7.0以下则直接使用Uri的fromFile方法将File转化为Uri*/
            val uriForTakePhoto = Uri.fromFile(File(localHeaderTmpPath))
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForTakePhoto)
        }
        takePictureIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
        // The camera writes the image to the EXTRA_OUTPUT location, and takePictureLauncher reads
        // it back from the same tmp path.
        takePictureLauncher.launch(takePictureIntent)
    }

    /**
     * Recomputed on every read from the cached user's account name. The camera writes to this path
     * and takePictureLauncher reads from it, so both must resolve to the same account.
     */
    private val localHeaderTmpPath: String
        get() = PathHelper.getHeaderPath(UserCache.getCache().getUser().accountName) + ".tmp"

    private fun startPhotoCrop(
        uriForTakePhoto: Uri,
        saveUri: Uri
    ) {
        // Only the source URI is sent, under "inData". The crop activity's output comes back to
        // photoCropLauncher as the "saveUri" extra.
        val cropIntent = Intent(this, AppImgCropActipvity::class.java)
        cropIntent.putExtra("inData", uriForTakePhoto)
        photoCropLauncher.launch(cropIntent)
    }

    /**
     * Activity result launchers must be registered before the activity reaches STARTED, which is
     * why registerResultLaunchers runs from onCreate.
     */
    lateinit var setAliasResultLauncher: ActivityResultLauncher<Intent>
    lateinit var takePictureLauncher: ActivityResultLauncher<Intent>
    lateinit var photoCropLauncher: ActivityResultLauncher<Intent>
    lateinit var albumSelectLauncher: ActivityResultLauncher<Intent>
    private fun registerResultLaunchers() {
        setAliasResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode== RESULT_OK) {
                    // Extras returned by the alias editor.
                    val modifiedName = result?.data?.getStringExtra("MODIFIED_TEXT")
                    val modifiedType = result?.data?.getStringExtra("MODIFIED_TYPE")
                    // A missing or empty name leaves the displayed name, the alias and the result
                    // unchanged.
                    if (!modifiedName.isNullOrEmpty()) {
                        binding.nameValue.text = modifiedName
                        alias = modifiedName
                        finishWithResult()
                    }
                    Log.i(
                        TAG,
                        "jumpToSetAliasResultLauncher name=$modifiedName type=$modifiedType"
                    )
                }
            }

        takePictureLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                Log.e(TAG, "takePictureLauncher result $result")
                if (result.resultCode == RESULT_OK) {
                    // The camera result carries no image. The photo is read back from the tmp file
                    // it was told to write.
                    var takePhotoUri = Uri.fromFile(File(localHeaderTmpPath))
                    val saveUri = Uri.fromFile(
                        File(
                            PathHelper.getHeaderPath(
                                UserCache.getCache().getUser().accountName
                            )
                        )
                    )
                    // On API 24 and above the crop activity receives a content URI for the same
                    // file, for the same reason as in launchCamera.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        /*7.0以上要通过FileProvider将File转化为Uri*/
                        takePhotoUri = FileProvider.getUriForFile(
                            this@AppPersonalCenterActivity, packageName.toString() + ".provider", File(
                                localHeaderTmpPath
                            )
                        )
                    }
                    startPhotoCrop(takePhotoUri, saveUri)
                }
            }
        photoCropLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                Log.e(TAG, "photoCropLauncher result $result")
                if (result.resultCode == RESULT_OK) {
                    try {
                        // Decodes the cropped image from the URI returned by the crop activity and
                        // uploads it as base64. The outcome arrives through showPortraitResult.
                        val saveUri = result?.data?.getParcelableExtra<Uri?>("saveUri")
                        val bmp = MediaStore.Images.Media.getBitmap(contentResolver, saveUri)
                        Log.e(
                            TAG,
                            "RESULT_CODE_CLIP  bmp.getByteCount " + bmp?.byteCount
                        )
                        setPortraitPresenter.setPortrait(BitmapUtil.bitmapToBase64(bmp))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        Log.e(TAG, "RESULT_CODE_CLIP  " + e.message)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Log.e(TAG, "RESULT_CODE_CLIP  " + e.message)
                    }
                } else {
                    Log.e(TAG, "RESULT_CODE_CLIP resultCode " + result.resultCode)
                }
            }
        albumSelectLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                Log.e(TAG, "albumSelectLauncher result $result")
                if (result.resultCode == RESULT_OK) {
                    val saveUri = Uri.fromFile(
                        File(
                            PathHelper.getHeaderPath(
                                UserCache.getCache().getUser().getAccountName()
                            )
                        )
                    )
                    Log.e(
                        TAG,
                        "albumSelectLauncher saveUri " + PathHelper.getHeaderPath(
                            UserCache.getCache().getUser().accountName
                        )
                    )
                    // The gallery's chosen image URI. If it is absent, the crop step is skipped.
                    val uri = result.data?.data
                    if (uri != null) {
                        //take a crop for the photo
                        startPhotoCrop(uri, saveUri)
                    }
                }
            }
    }

    private fun bindClickListeners() {
        binding.profilePhotoLayout.setOnClickListener(::onPortraitClick)
        binding.nicknameLayout.setOnClickListener(::onNicknameClick)
        binding.qrcodeLayout.setOnClickListener(::onQrClick)
        binding.accSecurityLayout.setOnClickListener(::onAccountDetailClick)
        binding.logoutText.setOnClickListener(::onLogoutClick)
    }

    private fun onPortraitClick(view: View?) {
        val portraitDialog: AppSetPortraitDialog =
            AppSetPortraitDialog(
                this
            ) { i -> onPortraitChoice(i) }
        // The dialog reports the chosen option's index to onPortraitChoice.
        portraitDialog.show()
    }

    private fun onPortraitChoice(which: Int) {
        // Index 0 starts the camera path through a permission request. Any other index opens a
        // picker for any image type.
        if (which == 0) {
            val permissionHelperPermission = PermissionHelper()
            val callback = PermissionHelper.PermissionCallback { stop ->
                onCameraPermissionResult(stop)
            }
            permissionHelperPermission.requestPermissions(
                this,
                getString(R.string.get_permission_for_take_photo),
                callback,
                Manifest.permission.CAMERA
            )
        } else {
            val choosePictureIntent = Intent()
            choosePictureIntent.action = Intent.ACTION_GET_CONTENT
            choosePictureIntent.type = "image/*"
            albumSelectLauncher.launch(choosePictureIntent)
        }
    }

    private fun onCameraPermissionResult(stop: Boolean) {
        // A stop signal closes the whole screen. Otherwise the CAMERA check is handed to the base
        // class, and a grant reaches onGranted, which calls takePhoto.
        if (stop) {
            finish()
        } else {
            checkPermissionReal(
                -1, -1, 3,
                Manifest.permission.CAMERA
            )
        }
    }

    private fun onNicknameClick(view: View?) {
        val intent = Intent(this@AppPersonalCenterActivity, AppSetAliasActivity::class.java)
        // Sends the edit type and the current name; the edited value returns through
        // setAliasResultLauncher.
        intent.putExtra("MODIFIED_TYPE", TYPE_NICKNAME)
        intent.putExtra("nickname", binding.nameValue.text)
        setAliasResultLauncher.launch(intent)
    }

    private fun onQrClick(view: View?) {
        // The QR card uses the name currently displayed, which may already reflect an unsaved edit
        // result, together with the cached user's star account name.
        val qrDialog =
            AppQRDialog(this@AppPersonalCenterActivity)
                .setQrInfo(
                    binding.nameValue.text.toString(),
                    UserCache.getCache().getUser().getStarAccountName(),
                    1
                )
        qrDialog.setCanceledOnTouchOutside(true)
        qrDialog.show()
    }

    private fun onAccountDetailClick(view: View?) {
        // Account details open only for a user flagged is_perfect. Any other user gets a toast
        // instead.
        if (UserCache.getCache().getUser().is_perfect) {
            startActivity(Intent(this@AppPersonalCenterActivity, AppAccountDetailActivity::class.java))
        } else {
            ToastUtil.showShortRes(
                this@AppPersonalCenterActivity,
                R.string.not_bind_phoneoremail
            )
        }
    }

    private fun onLogoutClick(view: View?) {
        AppCommonDialog.create(this)
            .hasTitleView(false)
            .hasTextView(true)
            .setTextInfo(getString(R.string.sure_to_logout))
            .setGravity(Gravity.CENTER)
            .onDialogClick { dialog, view, button ->
                if (button == AppCommonDialog.BUTTON.OK) {
                    // Only OK triggers the presenter's submit. Every button dismisses the dialog.
                    personalPresenter.onSubmit()
                }
                dialog.dismiss()
            }.show()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    companion object {
        /**
         * Sent as the "MODIFIED_TYPE" extra when opening the alias editor.
         */
        const val TYPE_NICKNAME = 1
    }
}
