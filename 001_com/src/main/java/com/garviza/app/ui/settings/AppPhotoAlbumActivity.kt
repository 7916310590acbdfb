/*
 * Shows the photos and recordings found in local storage as a grid grouped into date sections, and
 * lets the user select, share and delete them. onCreate reads the scan-all flag, builds the views,
 * wires the listeners and asks for storage permission if it is missing. onResume calls loadData,
 * which scans on the IO dispatcher and passes a map of sections to the adapter. Edit mode is
 * shared by the title bar, the action bar, the back key and the adapter's selection mode, and
 * loadData does nothing while it is on. Above API 29 deletion goes through a system confirmation;
 * below that, files are deleted directly.
 */
package com.garviza.app.ui.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.VelravikApplication
import com.garviza.app.adapter.PhotoAlbumAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.app.views.PhotoSpacingItemDecoration
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityPhotoAlbumBinding
import com.garviza.common.activity.setting.photos.BasePhotoActivity
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.FilePathUtil
import com.lanlevio.adapter.lemon.MediaFileController
import com.lanlevio.adapter.lemon.MediaFiles
import com.lanlevio.adapter.lemon.MediaStorageController
import com.lanlevio.adapter.lemon.PermissionDialogs
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.SectionKey
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.ui.Media
import com.velravik.ui.MediaType
import com.zendanor.video.base.context.BaseApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class AppPhotoAlbumActivity : BaseAppActivity() {

    private lateinit var binding: AppActivityPhotoAlbumBinding

    private lateinit var adapter: PhotoAlbumAdapter

    /**
     * Set once from the intent in loadIntent. It picks the account source in loadData and chooses
     * whether scanFiles scans the whole root directory or only the current device's folder.
     */
    private var isScanAll: Boolean = false

    private var isEditableState = false

    /**
     * Follows the all-selected flag the adapter reports and is flipped by select-all. After a
     * delete it is passed to removeItems and decides whether to switch to the empty view.
     */
    private var allSelected = false

    /**
     * Assigned in initView; onCreate calls hasPermission only after initView, so that order must
     * stay.
     */
    private lateinit var mediaStorageController: MediaStorageController

    /**
     * Registered as a property initializer so it exists before the activity starts. Only RESULT_OK
     * removes items; any other result just logs, and the selection stays.
     */
    private val deletePhotoLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Log.i(TAG, "deletePhotoLauncher RESULT_OK")
            onDeleteSuccess()
        } else {
            Log.e(TAG, "deletePhoto failed")
        }
    }

    private fun initView() {
        // The permission callback passes MAX_PHOTO_BATCH, which is the code onPermissionResult
        // checks before it reloads data.
        mediaStorageController =
            ScopedStoragePermissionController(registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
            {
                onPermissionResult(it, BasePhotoActivity.MAX_PHOTO_BATCH)
            })
        binding.apply {
            titleBar.setRightText(getString(R.string.main_menu_file))
            titleBar.backIcon.setOnClickListener {
                onBackPressed()
            }
            titleBar.setLeftIconVisible(true)
            titleBar.leftIconView.setImageResource(R.mipmap.ic_edit)
            titleBar.leftIconView.setOnClickListener {
                setEditableState(true)
            }
        }
        adapter = PhotoAlbumAdapter(this, lifecycleScope).apply {
            setOnDataChangeListener(object : PhotoAlbumAdapter.SelectionListener {
                override fun onSelectionChanged(count: Int, all: Boolean) {
                    binding.selectedCountText.text = getString(R.string.text_item_selected, count)
                    allSelected = all
                    binding.allSelected = allSelected
                    // With a count of 0, share and delete are disabled and the action bar fades to
                    // 0.2 alpha; any selection restores full opacity.
                    val enable = count != 0
                    binding.actionShareLayout.isEnabled = enable
                    binding.actionDeleteLayout.isEnabled = enable
                    binding.actionBarLayout.alpha = if (enable) 1f else 0.2f
                }

                override fun onItemClick(media: Media, position: Int) {
                    Log.i(TAG, "onItemClick position=$position")
                    // Passes the adapter's full item list together with the clicked position, not
                    // just the selected items.
                    AppPhotoShowActivity.startActivity(
                        this@AppPhotoAlbumActivity,
                        adapter.getMediaItems(),
                        position
                    )
                }

            })
        }

        val grid = GridLayoutManager(this@AppPhotoAlbumActivity, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // When the recycler has no adapter the type is null, which falls to the else
                    // branch and spans all 3 columns.
                    val type = binding.recyclerView.adapter?.getItemViewType(position)
                    // Only view type 1002 takes a single cell; every other row spans the full width
                    return when (type) {
                        1001 -> SPAN_COUNT
                        1002 -> 1
                        else -> SPAN_COUNT
                    }
                }
            }
        }
        val spacingDecoration = PhotoSpacingItemDecoration(this, adapter).apply {
            setSpanCount(SPAN_COUNT)
            setSpacing(ScreenUtil.dpToPxContext(this@AppPhotoAlbumActivity, 3f))
            setEdgeSpacing(0, ScreenUtil.dpToPxContext(this@AppPhotoAlbumActivity, 12f))
        }

        binding.recyclerView.apply {
            adapter = this@AppPhotoAlbumActivity.adapter
            layoutManager = grid
            addItemDecoration(spacingDecoration)
        }
    }

    private fun bindClickListeners() {
        binding.selectAllText.setOnClickListener {
            // Flips the local flag first and pushes the same value to the adapter and the binding,
            // so the label and the items agree.
            allSelected = !allSelected
            adapter.selectAll(allSelected)
            binding.allSelected = allSelected
        }
        binding.cancelText.setOnClickListener {
            setEditableState(false)
        }
        binding.actionShareLayout.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.type = "*/*"
            // From API 24 each file uri is turned into a content uri through FileProvider, using
            // the authority packageName + ".provider". Below API 24 the raw uris are sent and
            // nulls are dropped.
            val uris = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                adapter.getSelectedMedia().map { it.uri.toFile() }.map {
                    FileProvider.getUriForFile(this@AppPhotoAlbumActivity, packageName + ".provider", it)
                }
            } else {
                adapter.getSelectedMedia().mapNotNull { it.uri }
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
            startActivity(Intent.createChooser(shareIntent, ""))
        }
        binding.actionDeleteLayout.setOnClickListener {
            // The text shows how many items are selected. Only the OK button deletes; the dialog
            // is dismissed for any button.
            val dialog = AppCommonDialog.create(this).hasTitleView(false).hasTextView(true)
                .setTextInfo(getString(R.string.dialog_delete_selected_tips, adapter.getSelectedMedia().size))
                .setGravity(Gravity.CENTER)
                .onDialogClick { dialog, view, button ->
                    if (button == AppCommonDialog.BUTTON.OK) {
                        deleteSelected()
                    }
                    dialog.dismiss()
                }
            dialog.show()
        }
    }

    private fun loadData() {
        Log.i(TAG, "loadData isEditableState=$isEditableState")
        // Returning from the chooser or the viewer calls onResume, and this early return keeps the
        // current selection from being replaced by a rescan.
        if (isEditableState) {
            return
        }
        lifecycleScope.launch {
            loading()
            // When scanning all, the account comes from UserCache; otherwise it is the
            // application's username.
            val account = if (isScanAll) {
                UserCache.getCache().user.accountName
            } else {
                VelravikApplication.get().username
            }
            val map = scanFiles(account)
            cancelLoading()
            // A null result (no gallery id) or an empty map shows the empty layout and hides the
            // edit icon, so edit mode cannot be entered.
            if (!map.isNullOrEmpty()) {
                val newMap = mutableMapOf<SectionKey, List<Media>>()
                map.forEach { (key, value) ->
                    val photoCount = value.count { it.mediaType == MediaType.IMAGE }
                    val videoCount = value.size - photoCount
                    newMap[SectionKey(key, photoCount, videoCount)] = value
                }
                Log.d(TAG, "loadData newMap =${newMap.size}")
                adapter.setData(newMap)
                binding.emptyLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.titleBar.leftIconView.visibility = View.VISIBLE
            } else {
                Log.d(TAG, "loadData scanFiles result = null")
                binding.emptyLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.titleBar.leftIconView.visibility = View.GONE
            }
        }
    }

    private fun loadIntent() {
        // A missing extra defaults to false, so the plain startActivity entry scans only the
        // device folder.
        isScanAll = intent.getBooleanExtra(Launcher.IS_SCAN_ALL, false)
        Log.i(TAG, "loadIntent isScanAll=$isScanAll")
    }

    /**
     * Switching edit mode goes through here: the binding flag, the action bar visibility and the
     * adapter's select mode all change together.
     */
    private fun setEditableState(editable: Boolean) {
        isEditableState = editable
        binding.isEditing = isEditableState
        binding.actionBarLayout.visibility = if (isEditableState) View.VISIBLE else View.GONE
        adapter.setSelectMode(isEditableState)
    }

    /**
     * While editing, back leaves edit mode instead of finishing the activity.
     */
    override fun onBackPressed() {
        if (isEditableState) {
            setEditableState(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun deleteSelected() {
        // SDK above 29 means API 30 or later, which matches the RequiresApi on
        // createDeleteRequest2. That path returns at once, and removal happens later in the
        // launcher callback.
        if (Build.VERSION.SDK_INT > 29) {
            createDeleteRequest2()
        } else {
            val mediaItems = adapter.getSelectedMedia()
            var anyFailed = false
            for (media in mediaItems) {
                // The path is force-unwrapped, so an item whose uri has no path throws here.
                val isDelete = mediaStorageController.deleteMedia(this@AppPhotoAlbumActivity, media.uri.path!!)
                Log.w(TAG, "delete uri=" + media.uri.path + " \n isDelete=" + isDelete)
                if (!isDelete) {
                    // A failed item goes to cancelDeleteItem before removeItems runs, and
                    // allSelected is cleared. For example, if all 3 items are selected and one
                    // fails, the list stays visible and no success toast appears.
                    adapter.cancelDeleteItem(media)
                    allSelected = false
                    anyFailed = true
                }
            }
            // Gets allSelected after any failure has already cleared it.
            adapter.removeItems(allSelected)
            if (!anyFailed) {
                ToastUtil.showShortRes(this@AppPhotoAlbumActivity, R.string.delete_dev_success)
            }
            if (allSelected) {
                setEditableState(false)
                binding.emptyLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.titleBar.leftIconView.visibility = View.GONE
            }
        }
    }

    /**
     * Runs only after the system confirmed the delete, so every selected item is treated as
     * removed and the success toast always shows.
     */
    private fun onDeleteSuccess() {
        adapter.removeItems(allSelected)
        ToastUtil.showShortRes(this@AppPhotoAlbumActivity, R.string.delete_dev_success)
        if (allSelected) {
            setEditableState(false)
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.titleBar.leftIconView.visibility = View.GONE
        }
    }

    /**
     * Items whose uri has no path are skipped. Any exception is logged and shown as a failure
     * toast; no confirmation appears and the selection is kept.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private fun createDeleteRequest2() {
        Log.i(TAG, "createDeleteRequest")
        try {
            val mediaItems = adapter.getSelectedMedia()

            val paths = mutableListOf<String>()
            for (media in mediaItems) {
                if (media.uri.path != null) {
                    paths.add(media.uri.path!!)
                }
            }
            // Turns the file paths into the uris that createDeleteRequest needs. Its PendingIntent
            // is launched as an IntentSender, and the result comes back to deletePhotoLauncher.
            val uriList = mediaStorageController.getMediaUris(this, paths)
            val pendingIntent = MediaStore.createDeleteRequest(contentResolver, uriList)
            deletePhotoLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
        } catch (e: Exception) {
            Log.e(TAG, "createDeleteRequest error", e)
            ToastUtil.showShortRes(this@AppPhotoAlbumActivity, R.string.delete_dev_fail2)
        }
    }

    /**
     * Both branches build a map keyed by "yyyy-MM-dd", then feed the image scan's result into the
     * record scan so both types share sections. Returns null when there is no deviceGalleryId; a
     * null deviceId throws.
     */
    private suspend fun scanFiles(userId: String): Map<String, List<Media>>? = withContext(
        Dispatchers.IO) {
        if (isScanAll) {
            val appContext = VelravikApplication.get().applicationContext
            val map = MediaFiles.createDateMap("yyyy-MM-dd")
            val rootFile = FilePathUtil.getRootDir(appContext)
            var tempMap = MediaFiles.scanPaths(rootFile, map, MediaType.IMAGE)
            return@withContext MediaFiles.scanPaths(rootFile, tempMap, MediaType.RECORD)
        }
        val appContext = VelravikApplication.get().applicationContext
        val galleryId = VelravikApplication.get().deviceGalleryId ?: return@withContext null
        val deviceId = galleryId.deviceId
        val map = MediaFiles.createDateMap("yyyy-MM-dd")
        val dir = FilePathUtil.getDeviceDirPath(appContext, deviceId!!)
        val rootFile = File(dir)
        val tempMap = MediaFiles.scanPaths(rootFile, map, MediaType.IMAGE)
        return@withContext MediaFiles.scanPaths(rootFile, tempMap, MediaType.RECORD)
    }

    private fun onPermissionResult(permissions: Map<String, Boolean>, requestCode: Int) {
        // Runs for each permission entry. Each granted entry calls loadData, so two granted
        // permissions load twice. A denied entry shows the settings dialog when no rationale is
        // offered for READ_EXTERNAL_STORAGE, and shows a toast otherwise.
        permissions.forEach {
            if (it.value) {
                when (requestCode) {
                    BasePhotoActivity.MAX_PHOTO_BATCH -> {
                        loadData()
                    }
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionDialogs.showWritePermissionDialog(this, 0)
                } else {
                    ToastUtil.showShortRes(BaseApplication.mContext, R.string.permission_deny)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_photo_album)

        loadIntent()
        initView()
        bindClickListeners()

        // The request is skipped when the saver says so, and otherwise only made when permission
        // is missing. onResume still runs loadData, and a later grant loads again.
        if (!MediaFileController.saver.skipsPermissionRequest()) {
            if (!mediaStorageController.hasPermission(this)) {
                mediaStorageController.requestPermission(this)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * The two entry points differ only in the IS_SCAN_ALL extra.
     */
    companion object Launcher {

        private const val IS_SCAN_ALL = "isScanAll"

        private const val SPAN_COUNT = 3

        fun startScanAll(context: Context) {
            val intent = Intent(context, AppPhotoAlbumActivity::class.java)
            intent.putExtra(IS_SCAN_ALL, true)
            context.startActivity(intent)
        }

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AppPhotoAlbumActivity::class.java))
        }
    }
}
