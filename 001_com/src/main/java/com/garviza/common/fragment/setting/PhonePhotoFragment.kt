/*
 * Shows the photos and recordings stored for this device in a list, and lets the user select and
 * delete them. A scan runs on an IO thread through RxJava and hands a TreeMap of media lists to
 * FileExploreAdapter. The adapter reports selection and edit-mode changes back through the
 * activity-scoped PhotoViewModel, whose loading flag also acts as the edit-mode switch and blocks
 * rescans. Select-all, deselect and delete commands arrive as ViewAction codes on stateLiveData,
 * and an EventBus string can start a rescan. Deletion goes either through a confirm dialog or, on
 * Android 11 and later without delete permission, through the system MediaStore delete request.
 */
package com.garviza.common.fragment.setting

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.setting.photos.BasePhotoActivity
import com.garviza.common.base.BaseFragment
import com.garviza.common.databinding.FragmentPhonePhotoBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.fungroup.setting.adapter.FileExploreAdapter
import com.garviza.common.fungroup.setting.contract.PhotoViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.MediaFiles
import com.lanlevio.adapter.lemon.PermissionDialogs
import com.lanlevio.adapter.lemon.FlagDelegates as ScanAllDelegates
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.ui.Media
import com.velravik.ui.MediaType
import com.zendanor.video.base.context.BaseApplication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhonePhotoFragment : BaseFragment() {
    private val TAG = "PhonePhotoFragment"
    private lateinit var binding: FragmentPhonePhotoBinding
    private lateinit var viewModel: PhotoViewModel
    /**
     * Reset to false every time the view is created, and read by initData and scanFiles when a
     * scan starts.
     */
    private var isScanAll: Boolean by ScanAllDelegates.create()
    private lateinit var exploreAdapter: FileExploreAdapter

    /**
     * Stays null until onCreateView runs, so every use goes through a safe call; a null controller
     * turns the permission hint and the delete permission check into no-ops or failures.
     */
    private var permissionManager: ScopedStoragePermissionController? = null

    /**
     * Holds the running scan so that onDestroyView can cancel it before its callbacks reach a
     * binding that no longer exists.
     */
    private val scanDisposables = CompositeDisposable()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_phone_photo,
            container, false
        )

        // The ViewModel is scoped to the activity, so the activity and other fragments of that
        // activity share its LiveData values with this fragment.
        viewModel = ViewModelProvider(requireActivity())[PhotoViewModel::class.java]

        //权限控制器
        permissionManager = ScopedStoragePermissionController( registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            onPermissionsResult(result)
        })

        // The adapter gets the same controller that is used here, so its permission checks and
        // this fragment's checks use one instance.
        exploreAdapter = FileExploreAdapter(requireActivity(), permissionManager)

        return binding.root
    }


    override fun onDestroyView() {
        // clear() cancels the scan but leaves the container usable, so a scan started after the
        // view is recreated can still be added. dispose() would not allow that.
        scanDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onViewCreated, which can run again while the fragment lives, so
        // unregistering is done once, when the fragment itself is destroyed.
        EventBus.getDefault().unregister(this)
    }
    /**
     * Delivered on the main thread, so initData can touch the views directly. Only the
     * "refreshPhoneAlbumList" string does anything, and every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusListener(cmd: String) {
        Log.i(TAG, "onEventBusListener:cmd: $cmd")
        when (cmd) {
            "refreshPhoneAlbumList" -> {
               initData()
            }
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isScanAll = false

        initView()

        // This runs before the loading observer is attached. The scan only starts if the shared
        // loading value is already false.
        initData()

        viewModel.loading.observe(viewLifecycleOwner) {  onEditableChanged(it) }
        // The adapter's callbacks post into the ViewModel. onEditModeChanged writes loading, and
        // the observer above passes it back into adapter.setEditMode.
        exploreAdapter.setListener(object : FileExploreAdapter.EditCallback {
            override fun onSelectionChanged(count: Int, selected: Boolean) {
                Log.i(TAG, "notifySelectedCountChange count=$count")
                viewModel.albumSize.postValue(count)
                viewModel.deleting.postValue(selected)
            }

            override fun onEditModeChanged(editMode: Boolean) {
                viewModel.loading.postValue(editMode)
            }

            override fun onAllDeleted() {
                showEmptyState()
            }
        })

        //监听画面发布过来的事件
        viewModel.stateLiveData.observe(viewLifecycleOwner) {  newState ->
            onActionChanged(newState)
        }

        // The check stops a second register call when the view is recreated, because EventBus
        // throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun processAction(viewAction: ViewAction) {
        Log.i(TAG, "processAction action=" + viewAction.action)
        // Codes 10001 and 10002 only act when data equals 1. Code 10003 starts the delete flow.
        // Any other code is ignored.
        when (viewAction.action) {
            10001 -> if (viewAction.data == 1) {
                //全选
                exploreAdapter.selectAll(true)
            }
            10002 -> if (viewAction.data == 1) {
                //取消全选
                exploreAdapter.selectAll(false)
            }
            10003 -> checkDeletePermission()
        }
    }


    //设置是否可编辑
    private fun onEditableChanged(editable: Boolean) {
        Log.i(TAG, "editableLiveData =$editable")
        exploreAdapter.setEditMode(editable)
        // Entering edit mode adds 60dp of bottom padding and hides the permission hint. Leaving
        // edit mode removes the padding and checks again whether the hint is needed.
        if (editable) {
            binding.recycleView
                .setPadding(
                    0, 0, 0,
                    ScreenUtil.dpToPxContext(requireContext(), 60F)
                )
            binding.tvPermission.visibility = View.GONE
        } else {
            binding.recycleView.setPadding(0, 0, 0, 0)
            checkPermissionView()
        }
    }

    //画面变化通知
    private fun onActionChanged(viewAction: ViewAction?) {
        processAction(viewAction!!)
    }

    //初始化
    private fun initView() {
        binding.recycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.recycleView.adapter = exploreAdapter
        // A null item animator turns off the default add, remove and change animations when the
        // adapter refreshes.
        binding.recycleView.itemAnimator = null
        binding.tvPermission.setOnClickListener(View.OnClickListener { v: View -> onPermissionButtonClick(v) })
    }

    //初始化数据
    private fun initData() {
        // The comparison is with false, so a null loading value (never set) skips the scan, and so
        // does true (edit mode). Only an explicit false starts a scan.
        if (viewModel.loading.value == false) {
            scanFiles(if (isScanAll) UserCache.getCache().user.accountName else VelravikApplication.get().username)
        }
    }

    //扫描相册文件
    private fun scanFiles(accountName: String) {
        Log.e(TAG, "scanFiles accountName : $accountName")
        //显示加载窗口
        loading()
        // Observable.just emits one value and then completes. A successful scan therefore calls
        // onNext once and then onComplete, which hides the loader.
        scanDisposables.add(Observable.just(accountName)
            .map<TreeMap<String, MutableList<Media>>> { 
                if (isScanAll) {
                    Log.d(TAG, "scanFiles, isScanAll=true")
                    val dateMap = MediaFiles.createDateMap("yyyy-MM-dd")
                    val rootDir = FileDirs.getRootDir(VelravikApplication.get().applicationContext)
                    MediaFiles.scanPaths(
                        rootDir, MediaFiles.scanPaths(
                            rootDir, dateMap,
                            MediaType.IMAGE
                        ), MediaType.RECORD
                    )
                }
                Log.d(TAG, "scanFiles, isScanAll=false")
                // The folder comes from the application's current deviceGalleryId, so each scan
                // only covers that gallery's directory.
                val deviceDirPath = FileDirs.getDeviceDirPath(
                    VelravikApplication.get().applicationContext,
                    VelravikApplication.get().deviceGalleryId.galleryId
                )
                val dateMap = MediaFiles.createDateMap("yyyy-MM-dd")
                val rootDir =  File(deviceDirPath)
                // The inner call scans IMAGE files into the map from createDateMap. Its result is
                // passed to the outer call, which adds RECORD files, so both media types end up in
                // one TreeMap.
                MediaFiles.scanPaths(
                    rootDir,  MediaFiles.scanPaths(rootDir, dateMap,MediaType.IMAGE), MediaType.RECORD
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { treeMap ->
                    Log.i(
                        TAG,
                        "onNext treeMap size=" + treeMap.size
                    )
                    // With no keys the empty layout is shown and selectable becomes true. With
                    // data the list is shown and selectable becomes false.
                    if (treeMap.keys.isEmpty()) {
                        showEmptyState()
                        viewModel.selectable.value = true
                    } else {
                        //刷新数据
                        exploreAdapter.setData2(treeMap)
                        binding.layoutEmpty.visibility = View.GONE
                        binding.recycleView.visibility = View.VISIBLE
                        viewModel.selectable.value = false
                        checkPermissionView()
                    }
                },
                { e: Throwable ->
                    Log.e(
                        TAG,
                        "scanFiles Throwable : " + e.message
                    )
                    showEmptyState()
                    viewModel.selectable.value = true
                    // After an error, onComplete is never called, so the loader has to be hidden
                    // here.
                    onScanCompleted()
                },
                {
                    onScanCompleted()
                }
            ))



    }

    private fun onScanCompleted() {
        Log.e(TAG, "scanFiles onCompleted : ")
        cancelLoading()
    }

    private var deleteDialog: CommonDialog? = null
    private fun showDeleteDialog() {
        // The dialog is built once and then reused on every later delete request.
        if (deleteDialog == null) {
            deleteDialog = CommonDialog.create(requireActivity())
                .setInfoTitle(R.string.sure_you_want_to_delete)
                .setokButtonText(R.string.delete)
                .setOkButtonTextColor(Color.parseColor("#ffee0000"))
                .onDialogClick { dialog: CommonDialog, v: View?, button: CommonDialog.BUTTON ->
                    onDeleteDialogClick(dialog, v, button)
                }
        }
        deleteDialog?.show()
    }

    private fun onDeleteDialogClick(
        dialog: CommonDialog,
        v: View?,
        button: CommonDialog.BUTTON
    ) {
        // Only OK confirms the delete in the adapter. Any button, including OK, closes the dialog.
        if (button == CommonDialog.BUTTON.OK) {
            exploreAdapter.confirmDelete()
        }
        dialog.dismiss()
    }

    private fun showEmptyState() {
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.recycleView.visibility = View.GONE
        // postValue is used, so loading becomes false on a later main-thread pass and not at once.
        // That also takes the adapter out of edit mode through the observer.
        viewModel.loading.postValue(false)
        checkPermissionView()
    }

    private fun onPermissionButtonClick(v: View) {
        openPermissionSettings()
    }

    //删除照片
    private val deletePhotoLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            onDeleteResult(result)
        }

    private fun onDeleteResult(result: ActivityResult) {
        // The system delete request has already removed the files at this point, so the adapter is
        // only told to drop the selected items. A cancel or failure only logs and leaves the list
        // unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            Log.i(TAG, "deletePhotoLauncher RESULT_OK")
            exploreAdapter.deleteSelected(false)
        } else {
            Log.e(TAG, "deletePhoto failed")
        }
    }

    /**
     *
     * @param permissions 权限集合，有多个
     */
    private fun onPermissionResult(permissions: Map<String, Boolean?>, requestCode: Int) {
        Log.e(TAG, "onCreate: UserDeniedPermission $permissions")
        // all() returns true for an empty map, so a result with no entries counts as granted. The
        // !! throws if any value is null.
        val isPermissions = permissions.values.all { it!! }
        if (isPermissions) {
            // The only caller passes BasePhotoActivity.MAX_PHOTO_BATCH, so every full grant leads
            // to a rescan.
            if (requestCode == BasePhotoActivity.MAX_PHOTO_BATCH) {
                initData()
            }
            return
        }
        // Only READ_EXTERNAL_STORAGE is checked here, whichever permission was denied. Android
        // returns false after a "don't ask again" denial, and in that case a dialog that leads to
        // settings is shown. Otherwise a short toast is shown.
        val shouldShowRequestPermisionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (!shouldShowRequestPermisionRationale) {
            PermissionDialogs.showWritePermissionDialog(requireActivity(), 0)
        } else {
            ToastHelper.showShortRes(BaseApplication.mContext, R.string.permission_deny)
        }
    }

    private fun checkDeletePermission() {
        val selectedMedias = exploreAdapter.selectedMedias
        val list: MutableList<String> = ArrayList()
        for (media in selectedMedias) {
            // Media whose URI has no path are left out of the list that is sent to the permission
            // check.
            media.uri.path?.let { list.add(it) }
        }

        // SDK_INT > Q means Android 11 (R) or later, which is the @RequiresApi level of
        // createDeleteRequest3. A null controller makes hasPermission null, and that goes down the
        // system request path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val hasPermission = permissionManager?.hasDeletePermission(requireContext(), list)
            Log.d(TAG, "checkDeletePermission hasPermission=$hasPermission")
            if (hasPermission == true) {
                showDeleteDialog()
            }else {
                createDeleteRequest3(list)
            }
        } else {
            // On Android 10 and lower, the confirm dialog is shown without a delete permission
            // check.
            showDeleteDialog()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun createDeleteRequest3(list: List<String>) {
        Log.i(TAG, "createDeleteRequest")
        // Any failure while building the request is logged and shown as a failure toast, and no
        // dialog is shown.
        try {
            val uris = permissionManager?.createDeleteUris(requireContext(), list)
            Log.i(TAG, "createDeleteRequest uris=$uris")
            uris?.apply {
                // MediaStore.createDeleteRequest returns a PendingIntent for the system consent
                // screen. Its result comes back through deletePhotoLauncher.
                val permissionRequest =
                    MediaStore.createDeleteRequest(requireActivity().contentResolver, uris)
                val intentSenderRequest = IntentSenderRequest.Builder(
                    permissionRequest
                ).build()
                deletePhotoLauncher.launch(intentSenderRequest)
            } ?: Log.e(TAG, "createDeleteRequest uris get failed")
        } catch (e: Exception) {
            Log.e(TAG, "createDeleteRequest error", e)
            ToastHelper.showShortRes(BaseApplication.mContext, R.string.delete_dev_fail2)
        }
    }

    private fun openPermissionSettings() {
        permissionManager?.openAppSettings(requireContext())
    }



    /**
     * This adapts the launcher callback to onPermissionResult and always uses MAX_PHOTO_BATCH as
     * the request code.
     */
    private fun onPermissionsResult(result: Map<String, Boolean>) {
        onPermissionResult(result, BasePhotoActivity.MAX_PHOTO_BATCH)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun checkPermissionView() {
        Log.e(TAG, "checkPermissionView")
        // Without a controller the hint keeps whatever visibility it had before.
        permissionManager?.let { controller ->
            val it = controller.hasReadPermission(VelravikApplication.get().hostContext)
            Log.e(TAG, "checkPermissionView it=$it")
            if (it) {
                binding.tvPermission.visibility = View.GONE
            } else {
                val sb = StringBuilder()
                // The message is followed by the action text wrapped in a font tag, and
                // Html.fromHtml renders that action text in blue (#007dff).
                sb.append(context?.getString(com.garviza.common.R.string.local_files_empty_permission))
                    .append("<font color=\"#007dff\">")
                    .append(context?.getString(com.garviza.common.R.string.local_files_empty_permission_get))
                    .append("</font>")
                binding.tvPermission.text = Html.fromHtml(sb.toString())
                binding.tvPermission.visibility = View.VISIBLE
            }
        }
    }
}
