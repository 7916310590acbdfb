/*
 * Screen that lists a device's stored face users above a horizontal strip of stranger faces, and
 * routes the add, rename and delete actions for them. Stored users come from the superclass
 * presenter through showFaceUsers, and initPresenter replaces that presenter with
 * HQDoorbellFrsPresenter. Stranger faces come from a FaceRepository, created lazily for deviceId,
 * whose state flow initListener collects into showStrangerFaces. onCreate fills the views, wires
 * the listeners and registers the camera-permission, media-permission and image-pick launchers,
 * all of which end in BellUploadFaceActivity. onDestroy detaches the face presenter and releases
 * the repository.
 */
package com.garviza.doorbell.activity.face

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.activity.setting.ai.face.FaceManangeActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.EditDialog
import com.garviza.common.dialog.LoadingDialog
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.doorbell.R
import com.garviza.doorbell.presenter.face.HQDoorbellFrsPresenter
import com.garviza.doorbell.util.updateList
import com.garviza.doorbell.repository.FwUpdateApplicationViewModel
import com.garviza.doorbell.util.SimpleDiffUtil
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusData
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.garviza.oasis.android.bean.LfrFaceUserInfo
import com.garviza.oasis.android.bean.StrangerFaceMessage
import com.garviza.app.arch.mvp.Detachable
import com.lanlevio.adapter.lemon.FaceRepository
import com.lanlevio.adapter.lemon.FaceUserView
import com.lanlevio.adapter.lemon.ImageLoader2
import com.lanlevio.adapter.lemon.PermissionLauncher
import com.lanlevio.adapter.lemon.PermissionTips
import com.lanlevio.adapter.lemon.PermissionNames
import com.lanlevio.adapter.lemon.RadioDialogFactory
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.ViewModels
import com.velravik.sdk.romupgrade.entity.isUpdating
import com.zendanor.video.base.context.BaseApplication
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BellFaceManageActivity : FaceManangeActivity() {
    private var settingDialog: RadioSettingDialog? = null
    private var job: Job? = null
    /**
     * Last stranger list handed to unnotedFaceAdapter. showStrangerFaces diffs against it as the
     * old side, so it must be replaced after every update.
     */
    private var strangerFaceList: List<StrangerFaceMessage> = emptyList()
    /**
     * Built on first access with the current strangerFaceList, which at that point is still the
     * empty list. Later contents arrive through updateList.
     */
    private val unnotedFaceAdapter: CommonAdapter<StrangerFaceMessage> by lazy {
        object : CommonAdapter<StrangerFaceMessage>(
            this,
            R.layout.item_circle_face,
            strangerFaceList
        ) {
            override fun convert(holder: ViewHolder, userFaceInfo: StrangerFaceMessage, position: Int) {
                val faceImageName = userFaceInfo.faceImagePath
                Log.d(TAG, "convert: $faceImageName")
                holder.getView<ImageView>(R.id.iv_face)
                    .let {
                        // An empty path shows the default header drawable. Any other value goes to
                        // ImageLoader2 without animation.
                        if (faceImageName.isEmpty()) {
                            it.setImageResource(R.drawable.default_header)
                        } else {
                            ImageLoader2.loadStringNoAnimate(mContext, faceImageName, it)
                        }
                    }
            }
        }.apply { setHasStableIds(true) }
    }

    /**
     * Both are lateinit and only assigned in onCreate. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cameraPermissionController: PermissionLauncher
    private lateinit var mediaStorageController: PermissionLauncher

    //选择照片
    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>

    /**
     * The repository is fetched for deviceId and init() is called once, on the first read of
     * presenter. deviceId must already be set by then.
     */
    private val presenterLazy: Lazy<FaceRepository> = lazy {
        val faceRepository = FaceRepository.getOrCreate(deviceId)
        faceRepository.init()
        return@lazy faceRepository
    }
    private val presenter: FaceRepository
        get() = presenterLazy.value
    /**
     * Reads the superclass presenter, not the FaceRepository that the local presenter property
     * returns.
     */
    private val mAddFacePresenter: FaceUserView
        get() = super.presenter

    override fun initPresenter() {
        super.presenter = HQDoorbellFrsPresenter(deviceId, this)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_face_user_list_recyclerview_h72
    }

    /**
     * Visible users show the list and the edit label and hide the empty view. When there are none,
     * the reverse applies.
     */
    override fun showFaceView(isShow: Boolean) {
        if (isShow) {
            Log.d(TAG, "isShowFaceView: ")
        }
        binding.doorbellEmptyView.visibility = if (isShow) View.GONE else View.VISIBLE
        binding.tvNotedVelraNor.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.recyclerviewFaceuser.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The rename item is added before calling super, so any items the superclass adds come after
     * it.
     */
    override fun buildDeleteMenu(rightMenu: SwipeMenu) {
        val deleteItem = SwipeMenuItem(this)
        deleteItem.setWidth(resources.getDimensionPixelSize(R.dimen.dp72))
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        deleteItem.setBackgroundColorResource(R.color.hm_activity_bg_color)
        deleteItem.setImage(R.drawable.ic_face_rename)
        rightMenu.addMenuItem(deleteItem)
        super.buildDeleteMenu(rightMenu)
    }

    private fun initListener() {
        // A tap on any position opens the full stranger list. Long clicks return false and are not
        // consumed.
        unnotedFaceAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                BellUnnotedFaceActivity.startActivity(this@BellFaceManageActivity, deviceId)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
        binding.tvRightArrow.visibility = View.VISIBLE
        binding.tvRightArrow.setOnClickListener {
            BellUnnotedFaceActivity.startActivity(this@BellFaceManageActivity, deviceId)
        }
        binding.tvNotedVelraNor.setOnClickListener {
            // Passes the current stored-user list to the edit screen as an ArrayList of
            // IFaceUserFetcher.
            BellFaceManageEditActivity.startActivity(
                this@BellFaceManageActivity,
                deviceId,
                faceUserList as ArrayList<IFaceUserFetcher>
            )
        }
        binding.tvBellFaceAdd.setOnClickListener {
            onClickAdd()
        }

        // The collection runs in lifecycleScope until the activity is destroyed. Each emitted Pair
        // is rendered by showStrangerFaces.
        lifecycleScope.launch {
            presenter.strangerStateFlow.collect {
                showStrangerFaces(it)
            }
        }
    }

    /**
     * Whatever userid and alias arrive, the only action is onRecognitionFailed on the superclass
     * presenter.
     */
    override fun showAliasResult(userid: String, alias: String?) {
        mAddFacePresenter.onRecognitionFailed()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showFaceUsers(faceUserList: List<IFaceUserFetcher>?) {
        cancelLoading()
        val loadingDialog = LoadingDialog.getDialog()
        loadingDialog?.dismiss()
        // The list is cleared before the null check, so a null or empty result leaves no stale
        // users and hides the title and the list.
        this.faceUserList.clear()
        if (faceUserList.isNullOrEmpty()) {
            Log.i(TAG, "showFaceUserList null ")
            binding.clNotedFaceTitle.visibility = View.GONE
            showFaceView(false)
            return
        }
        Log.i(TAG, "showFaceUserList size: ${faceUserList.size}")
        this.faceUserList.addAll(faceUserList)
        binding.clNotedFaceTitle.visibility = View.VISIBLE

        showAddButton()
        showFaceView(true)
        errorDialog?.dismiss()
        Log.i(TAG, "showFaceUserList notifyDataSetChanged faceUserList：${this.faceUserList.size}")

        // getOrNull also guards against a negative selectedPosition. With 3 users and
        // selectedPosition 2, the third user is posted, but only while the activity is paused.
        // With selectedPosition 3, nothing is posted.
        if (this.faceUserList.size > selectedPosition) {
            this.faceUserList.getOrNull(selectedPosition)?.let {
                if (isActivityPaused) {
                    val data = EventBusData("addFaceUserSuccess2", it)
                    EventBus.getDefault().post(data)
                }
            }
        }

        // The whole list was replaced, so every row is rebound.
        adapter.notifyDataSetChanged()
    }

    fun onClickFaceItem(eventType: Int, position: Int, faceUserInfo: IFaceUserFetcher) {
        // Event type 0 opens the rename dialog and 1 opens the delete confirmation. Any other
        // value does nothing.
        when (eventType) {
            0 -> showEditNameDialog(faceUserInfo)
            1 -> showDeleteConfirmDialog(faceUserInfo)
        }
    }

    private fun checkOpenAlbumPermission() {
        Log.d(TAG, "checkOpenAlbumPermission: ")
        val controller = mediaStorageController
        // A false result opens the album at once. Otherwise the album opens from the
        // mediaStorageController callback, and only when no permission was denied.
        if (!controller.requestReadWritePermissions(this)) {
            openAlbum()
        }
    }

    override fun openEditName(lfrChannel: Int, deniedApkPackList: ArrayList<String>?) {
        Log.d(TAG, "toEditFaceNameActivity: ${faceUserList.size}");
        // lfrChannel is used as an index into faceUserList, and an out-of-range value does
        // nothing. A user that is not an LfrFaceUserInfo is passed as null.
        val faceUserInfo = faceUserList.getOrNull(lfrChannel) ?: return
        BellEditFaceActivity2.startActivity(this, deviceId, faceUserInfo as? LfrFaceUserInfo, deniedApkPackList)
    }

    /**
     * self must be a valid index into faceUserList, or removeAt throws. The rows after it are
     * rebound so their positions stay current: with 5 users and self = 1, the list drops to 4 and
     * rows 1..3 (3 items) are rebound.
     */
    fun deleteFaceUserCountResult(self: Int) {
        faceUserList.removeAt(self)
        adapter.notifyItemRemoved(self)
        if (faceUserList.size - self > 0) {
            adapter.notifyItemRangeChanged(self, faceUserList.size - self)
        }
        showFaceView(faceUserList.isNotEmpty())
    }

    override fun showErrorMessage(msg: String?) {
        super.showErrorMessage(msg)
        cancelLoading()
        showFaceView(false)
    }

    /**
     * On the JVM this method is exposed as showStrangerFaceList.
     */
    @JvmName("showStrangerFaceList")
    fun showStrangerFaces(strangerResult: Pair<Boolean, List<StrangerFaceMessage>>) {
        val (hasMore, noted) = strangerResult
        val emptyList = faceUserList.isEmpty()
        // The main list's visibility follows the stored users, not the strangers.
        showFaceView(!emptyList)
        errorDialog?.dismiss()
        Log.i(TAG, "showStrangerFaceUserList notifyDataSetChanged faceUserList：${noted.size}")
        // The diff compares the previous and new stranger lists item by item with
        // StrangerFaceMessage.equals.
        unnotedFaceAdapter.updateList(
            noted,
            SimpleDiffUtil.calculateDiff2(strangerFaceList, noted, StrangerFaceMessage::equals),
        )
        strangerFaceList = noted
        // The hint shows only when the list is empty and hasMore is true. An empty list with
        // hasMore false hides it, and so does any non-empty list.
        binding.tvUnnotedFaceHint.visibility = if (noted.isNotEmpty() || !hasMore) View.GONE else View.VISIBLE
    }

    override fun onClickAdd() {
        // With maxUserCount 10 and 10 stored users, a toast is shown and no dialog opens.
        if (this.faceUserList.size >= presenter.maxUserCount) {
            ToastUtil.showShortWithContext(BaseApplication.mContext, resources.getString(R.string.add_face_max_num))
            return
        }

        // A null firmware state does not block adding. Only a state for which isUpdating() is true
        // stops it with a toast.
        val lastValue = ViewModels.getApplicationViewModel(FwUpdateApplicationViewModel::class.java).fwVersionInfoFlow.value
        if (lastValue != null && lastValue.isUpdating()) {
            ToastUtil.showShortRes(this, R.string.upgrading_retry_later)
            return
        }

        // A new chooser is built on every call. Choice 0 opens the stranger list, 1 takes the
        // camera path and 2 takes the album path.
        settingDialog = RadioDialogFactory.createAddFaceDialog(this@BellFaceManageActivity, object : RadioSettingDialog.OnItemSelectListener {

            override fun onItemSelected(item: String, selectId: Int) {

            }

            override fun onItemConfirmed(item: String, selectId: Int) {
                Log.d(TAG, "onEnsure: $item  $selectId")
                when (selectId) {
                    0 -> BellUnnotedFaceActivity.startActivity(this@BellFaceManageActivity, deviceId);
                    // When requestPermissions returns false, the camera upload opens immediately.
                    // Otherwise it opens from the cameraPermissionController callback.
                    1 -> if (!cameraPermissionController.requestPermissions(
                            this@BellFaceManageActivity,
                            arrayOf(Manifest.permission.CAMERA)
                        )
                    ) {
                        openUploadCamera()
                    }

                    2 -> checkOpenAlbumPermission()
                }
            }

            override fun onDismiss() {

            }
        })
        // show is skipped only if this freshly built dialog already reports that it is showing.
        if (settingDialog != null && !settingDialog!!.isShowing) {
            settingDialog?.show()
        }
    }

    override fun showAddButton() {
        binding.tvBellFaceAdd.visibility = View.VISIBLE
    }

    override fun openUploadCamera() {
        BellUploadFaceActivity.startActivity(this, deviceId, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvNotedFace.setText(R.string.bell_noted_face_title)
        binding.tvNotedVelraNor.setText(R.string.edit)
        binding.tvUnnotedFace.setText(R.string.bell_unnoted_face_title)
        binding.recycleUnnotedFace.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recycleUnnotedFace.adapter = unnotedFaceAdapter
        binding.clNotedFaceTitle.visibility = View.VISIBLE
        binding.tvBellFaceAdd.visibility = View.VISIBLE
        binding.tvBellFaceAdd.text = getString(R.string.add_new_face)

        initListener()

        val activity = this
        // Labels of denied permissions are collected in a set, so duplicate labels appear once,
        // and are then joined with commas into a single tip. When nothing is denied, including an
        // empty result map, the camera upload screen opens.
        cameraPermissionController = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            val permissionSet = HashSet<String>()
            it.forEach { map->
                if (!map.value) {
                    permissionSet.add(PermissionNames.getPermissionLabel(map.key, activity))
                }
            }
            if (permissionSet.isNotEmpty()) {
                val permissionStr = permissionSet.joinToString(separator = ",")
                PermissionTips.showDeniedTips(activity, permissionStr)
            } else {
                openUploadCamera()
            }
        }.let {
            PermissionLauncher(it)
        }
        // Same handling as the camera callback, but success opens the album picker.
        mediaStorageController = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            Log.d(TAG, "onCreate: $it")
            val permissionSet = HashSet<String>()
            it.forEach { map->
                if (!map.value) {
                    permissionSet.add(PermissionNames.getPermissionLabel(map.key, activity))
                }
            }
            if (permissionSet.isNotEmpty()) {
                val permissionStr = permissionSet.joinToString(separator = ",")
                PermissionTips.showDeniedTips(activity, permissionStr)
            } else {
                openAlbum()
            }
        }.let {
            PermissionLauncher(it)
        }
        // Only RESULT_OK with a non-null data URI continues, passing the URI as a string to the
        // upload screen. Cancelling or a missing URI does nothing.
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val uri = data?.data ?: return@registerForActivityResult
                BellUploadFaceActivity.launch(this, deviceId, uri.toString(), null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (mAddFacePresenter as? Detachable)?.detach()
        presenter.release();
    }

    /**
     * Adds nothing and only forwards to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun openAlbum() {
        Log.d(TAG, "openAlbum: ")
        // Picks from images on external storage. The chosen item comes back through
        // pickImageLauncher.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickImageLauncher.launch(intent)
    }

    private fun showDeleteConfirmDialog(faceUserInfo: IFaceUserFetcher) {
        // The index is taken when the dialog is built and is -1 if the user is not in
        // faceUserList. On OK it is passed with the user to onFaceUserUpdated.
        val indexOfFaceUser = faceUserList.indexOf(faceUserInfo)
        CommonDialog.create(this)
            .setInfoTitle(getString(R.string.confirm_delete_face, faceUserInfo.getFaceUserName()))
            .onDialogClick { dialog, view, button ->
                if (button == CommonDialog.BUTTON.OK) {
                    mAddFacePresenter.onFaceUserUpdated(faceUserInfo, indexOfFaceUser)
                }
                // Any button, confirmed or not, closes the dialog.
                dialog.dismiss()
            }
            .show()
    }

    private fun showEditNameDialog(faceUserInfo: IFaceUserFetcher) {
        // Names are limited to 8 characters, and emoji and special characters are checked by the
        // dialog.
        val originName = faceUserInfo.getFaceUserName()
        val userId = faceUserInfo.getFaceUserId()
        EditDialog.create(this)
            .setMessage(resources.getString(R.string.ir_face_edit))
            .setCheckEmoji(true)
            .setCheckSpecialChar(true)
            .setMaxLength(8)
            .setDialogAttributes(Gravity.BOTTOM, originName)
            .setEditHint(getString(R.string.edit_face_name_hint))
            .onDialogClick { dialog, view, button, curName ->
                when (button) {
                    EditDialog.BUTTON.OK -> {
                        // Comparisons ignore case. Renaming "Anna" to "anna" just closes the
                        // dialog.
                        if (originName.equals(curName, true)) {
                            dialog.dismiss()
                        } else {
                            // If another user already has the name (ignoring case), a toast is
                            // shown and the dialog stays open.
                            val findName = faceUserList.find { it.getFaceUserName().equals(curName, true) }
                            when {
                                findName != null -> {
                                    ToastUtil.showShortRes(BaseApplication.mContext, R.string.rename_face_unabled)
                                }

                                else -> {
                                    dialog.dismiss()
                                    // The new name reaches the superclass presenter through
                                    // onFaceAdded, paired with the user's id.
                                    mAddFacePresenter.onFaceAdded(userId, curName)
                                }
                            }
                        }
                    }

                    EditDialog.BUTTON.CANCEL -> {
                        dialog.dismiss()
                    }

                    else -> {}
                }


            }.show()
    }

    /**
     * The device id goes under the "device_id" extra, and a null id is stored as is.
     */
    companion object Launcher {
        fun startActivity(context: Context, deviceId: String?) {
            val intent = Intent(context, BellFaceManageActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }
}
