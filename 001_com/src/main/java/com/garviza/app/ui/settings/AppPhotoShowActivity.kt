/*
 * Shows a list of media full-size in a horizontal pager, with a thumbnail strip below that stays
 * in step with it, and offers open, share and delete for the shown item. The caller passes the
 * list through DataApplication.cachedMedias and the start index through an Intent extra. onCreate
 * loads the index, fills both adapters from the same list and wires the listeners. Each list has a
 * scroll listener that mirrors drags onto the other list, scaled by the width ratio; when its list
 * goes idle, it scrolls the other list to the snapped index and refreshes the label. Both adapters
 * must stay index-aligned, so each removal is applied to both at the same position.
 */
package com.garviza.app.ui.settings

import android.annotation.SuppressLint
import android.app.RecoverableSecurityException
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.garviza.app.DataApplication
import com.garviza.app.adapter.PhotoShowAdapter
import com.garviza.app.adapter.decoration.GalleryItemDecoration
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.app.ui.settings.help.PhotoShowLinearSnapHelper
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityPhotoShowBinding
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.ui.Media
import com.velravik.ui.MediaType
import java.io.File
import java.util.LinkedList

class AppPhotoShowActivity : BaseAppActivity() {

    /**
     * Start the screen through startActivity here: the media list travels through
     * DataApplication.cachedMedias, not the Intent, and initView reads it from there.
     */
    companion object Launcher {
        const val EXTRA_CURRENT_POSITION = "current_position"
        const val REQUEST_CODE_DELETE = 10001

        fun startActivity(context: Context, data: List<Media>, currentPosition: Int) {
            Intent(context, AppPhotoShowActivity::class.java).also {
                it.putExtra(EXTRA_CURRENT_POSITION, currentPosition)
                // A new LinkedList copy is stored before the activity starts, so later additions
                // or removals in the caller's list don't change the cached one.
                DataApplication.cachedMedias = LinkedList(data)
                context.startActivity(it)
            }
        }
    }

    /**
     * binding and bottomSnapHelper are public so LayoutChangeListener can reach the strip and its
     * snap helper.
     */
    lateinit var binding: AppActivityPhotoShowBinding
    private lateinit var mediaStorageController: ScopedStoragePermissionController

    private lateinit var mainAdapter: PhotoShowAdapter
    private lateinit var bottomAdapter: PhotoShowAdapter
    private val mainSnapHelper = PagerSnapHelper()
    val bottomSnapHelper = PhotoShowLinearSnapHelper()

    /**
     * Index of the item to show or act on. It is -1 until loadIntent sets it from the extra (0 if
     * the extra is absent), and selectPhoto changes it on a thumbnail tap.
     */
    private var currentPosition: Int = -1
    /**
     * Index 0 is attached to mainRecycler and index 1 to bottomRecycler. The listeners look each
     * other up here at call time, to detach and reattach one another.
     */
    private lateinit var scrollListeners: List<RecyclerView.OnScrollListener>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_photo_show)
        // loadIntent must run before initView, because the restorePosition call that initView
        // posts reads currentPosition; setupListeners needs the adapters that initView creates.
        loadIntent()
        initView()
        setupListeners()
    }

    private fun loadIntent() {
        currentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0)
        Log.i(TAG, "loadIntent currentPosition=$currentPosition")
    }

    private fun initView() {
        // Registered during onCreate, because the Activity Result API requires registration before
        // the activity is started. The granted map only reaches onPermissionResult.
        mediaStorageController = ScopedStoragePermissionController(registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ::onPermissionResult
        ))
        binding.titleBar.backIcon.setOnClickListener(this::onBackClick)
        mainAdapter = PhotoShowAdapter(this)
        bottomAdapter = PhotoShowAdapter(this)
        binding.mainRecycler.apply {
            adapter = mainAdapter
            layoutManager = LinearLayoutManager(this@AppPhotoShowActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        mainSnapHelper.attachToRecyclerView(binding.mainRecycler)
        bottomAdapter.fullSize = false
        binding.bottomRecycler.apply {
            adapter = bottomAdapter
            layoutManager = LinearLayoutManager(this@AppPhotoShowActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        bottomSnapHelper.attachToRecyclerView(binding.bottomRecycler)
        binding.bottomRecycler.addItemDecoration(GalleryItemDecoration())

        // Both adapters get the same cached list, so a position means the same media in each.
        mainAdapter.replaceItems(DataApplication.cachedMedias)
        bottomAdapter.replaceItems(DataApplication.cachedMedias)

        // Posted so the first scroll runs after the recyclers are attached and have a size.
        binding.bottomRecycler.post(::restorePosition)
    }

    private fun setupListeners() {
        binding.actionShareLayout.setOnClickListener(this::onShareClick)
        binding.actionDeleteLayout.setOnClickListener(this::onDeleteClick)
        // Each listener mirrors user drags of its own list onto the other list. When its own list
        // stops, it sends the other list to the snapped position and updates the label.
        scrollListeners = listOf(
            object :
                RecyclerView.OnScrollListener() {
                private var isDragging = false
                private var isProgrammatic = false

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            isDragging = true
                        }

                        RecyclerView.SCROLL_STATE_IDLE -> {
                            isDragging = false
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            // On idle, the snap helper's view decides the index, with the first
                            // visible item as the fallback; NO_POSITION, for example an empty
                            // list, skips the sync.
                            val snappedView = mainSnapHelper.findSnapView(layoutManager)
                            val snappedPosition = snappedView?.let { layoutManager.getPosition(it) }
                                ?: layoutManager.findFirstVisibleItemPosition()
                            if (snappedPosition != RecyclerView.NO_POSITION) {
                                isProgrammatic = true
                                binding.bottomRecycler.smoothScrollToPosition(snappedPosition)
                                isProgrammatic = false
                                updateCurrentIndex(snappedPosition)
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (isProgrammatic) return
                    // Only drag-driven moves are mirrored, not settling after release. The strip's
                    // listener is detached while scrollBy runs, so its onScrolled doesn't react to
                    // this mirrored move.
                    if (isDragging && dx != 0) {
                        binding.bottomRecycler.removeOnScrollListener(scrollListeners[1])
                        val viewWidth = getFirstViewWidth()
                        val itemWidth = getFirstItemWidth()
                        if (viewWidth > 0 && itemWidth > 0) {
                            // The pager's dx is scaled to strip units by itemWidth/viewWidth. With
                            // a 1080 px page and a 270 px thumbnail, a 40 px drag moves the strip
                            // 10 px. toInt truncates toward zero, so a 3 px drag gives 0.75, which
                            // becomes 0.
                            val scrollX = (dx * (itemWidth.toFloat() / viewWidth)).toInt()
                            binding.bottomRecycler.scrollBy(scrollX, dy)
                        }

                        binding.bottomRecycler.addOnScrollListener(scrollListeners[1])
                    }
                }
            },
            object :
                RecyclerView.OnScrollListener() {

                private var isDragging = false
                private var isProgrammatic = false

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            isDragging = true
                        }

                        RecyclerView.SCROLL_STATE_IDLE -> {
                            isDragging = false
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            // Uses bottomSnapHelper, matching the list this listener is attached
                            // to.
                            val snappedView = bottomSnapHelper.findSnapView(layoutManager)
                            val snappedPosition =
                                snappedView?.let { layoutManager.getPosition(it) }
                                    ?: layoutManager.findFirstVisibleItemPosition()
                            if (snappedPosition != RecyclerView.NO_POSITION) {
                                isProgrammatic = true
                                binding.mainRecycler.smoothScrollToPosition(snappedPosition)
                                isProgrammatic = false
                                updateCurrentIndex(snappedPosition)
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (isProgrammatic) return
                    if (isDragging && dx != 0) {
                        binding.mainRecycler.removeOnScrollListener(scrollListeners[0])
                        val viewWidth = getFirstViewWidth()
                        val itemWidth = getFirstItemWidth()
                        if (viewWidth > 0 && itemWidth > 0) {
                            // This is the inverse of the pager listener's ratio. With the same
                            // widths, a 10 px drag on the strip moves the pager 10 × 1080 / 270 =
                            // 40 px.
                            val scrollX = (dx * (viewWidth.toFloat() / itemWidth)).toInt()
                            binding.mainRecycler.scrollBy(scrollX, dy)
                        }

                        binding.mainRecycler.addOnScrollListener(scrollListeners[0])
                    }
                }
            }).also {
            binding.mainRecycler.addOnScrollListener(it[0])
            binding.bottomRecycler.addOnScrollListener(it[1])
        }

        mainAdapter.setOnPhotoItemClickListener(this::openMediaExternally)

        bottomAdapter.setOnPhotoItemClickListener(this::selectPhoto)
    }

    @SuppressLint("SetTextI18n")
    fun updateCurrentIndex(position: Int) {
        Log.d(TAG, "updateCurrentIndex: current index = $position")
        // For position 2 of 10 items this shows "3/10". The count comes from mainAdapter, so it
        // reflects removals.
        binding.currentIndexText.text =
            String.format("%s/%s", position + 1, mainAdapter.itemCount)

        // The strip adapter's centerPosition is set here, and the title's right text takes the
        // item's name, or null if getItem returns nothing.
        bottomAdapter.centerPosition = position
        binding.titleBar.rightText = mainAdapter.getItem(position)?.name
    }

    /**
     * Returns the width of the pager's view at adapter position 0 if it is laid out, otherwise the
     * width of mainRecycler. Before layout this is 0, and the drag mirroring then skips the
     * scroll.
     */
    fun getFirstViewWidth(): Int {
        val layoutManager =
            binding.mainRecycler.layoutManager as LinearLayoutManager
        val view: View = layoutManager.findViewByPosition(0) ?: binding.mainRecycler
        return view.width
    }

    /**
     * Width of the strip's view at position 0 when it is laid out; otherwise the value
     * ScreenUtil.dpToPxContext returns for 90f.
     */
    fun getFirstItemWidth(): Int {
        val layoutManager =
            binding.bottomRecycler.layoutManager as LinearLayoutManager
        val view: View? = layoutManager.findViewByPosition(0)
        return view?.width ?: ScreenUtil.dpToPxContext(this, 90f)
    }

    @SuppressLint("SetTextI18n")
    private fun selectPhoto(media: Media, position: Int) {
        currentPosition = position
        // Remove scroll listeners
        binding.mainRecycler.removeOnScrollListener(scrollListeners[0])
        binding.bottomRecycler.removeOnScrollListener(scrollListeners[1])
        // The pager is sent straight to the tapped index, while the strip is moved by its snap
        // distance rather than scrolled to a position.
        binding.mainRecycler.smoothScrollToPosition(position)
        binding.bottomRecycler.layoutManager?.let {
            updateScrollDistance(
                it, bottomSnapHelper, binding.bottomRecycler, true
            )
        }

        // Restore scroll listeners
        binding.mainRecycler.addOnScrollListener(scrollListeners[0])
        binding.bottomRecycler.addOnScrollListener(scrollListeners[1])
    }

    private fun openMediaExternally(media: Media, position: Int) {
        if (media.mediaType == MediaType.IMAGE) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "$packageName.provider", File(media.uri.path!!))
        } else Uri.parse("file://${media.uri.path}")
        val type: String
        if (media.mediaType == MediaType.RECORD) {
            type = "video/*"
        } else
            type = "image/png"
        Log.d(TAG, "setOnPhotoItemClickListener: data = $uri , type = $type")
        intent.setDataAndType(uri, type)
        // Lets the receiving app read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.save("GalleryExplore", "no default player e=" + e.message)
            ToastUtil.showShortRes(this, R.string.no_default_player)
        }
    }

    private fun onShareClick(v: View) {
        val layoutManager = binding.mainRecycler.layoutManager as LinearLayoutManager
        // The item shared is the first visible pager item, not currentPosition.
        val position = layoutManager.findFirstVisibleItemPosition()
        Log.d(TAG, "layoutActionShare position=$position")
        val item = mainAdapter.getItem(position) ?: run {
            Log.e(TAG, "layoutActionShare item = null")
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "*/*"
        val share = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                this, "$packageName.provider", item.uri.toFile()
            )
        } else item.uri
        intent.putExtra(Intent.EXTRA_STREAM, share)
        // The chooser has an empty title, and an analytics event is reported after it starts.
        startActivity(Intent.createChooser(intent, ""))
        UMManager.getInstance().reportCommonEvent(applicationContext, "app_mine_album_share_click").apply()
    }

    private fun onDeleteClick(v: View) {
        // Asks for confirmation, with the message formatted for a count of 1. Only the OK button
        // deletes; any button dismisses the dialog.
        AppCommonDialog.create(this)
            .hasTitleView(false)
            .hasTextView(true)
            .setTextInfo(getString(R.string.dialog_delete_selected_tips, 1))
            .setGravity(Gravity.CENTER)
            .onDialogClick(this::onDeleteDialogClick)
            .show()
    }

    private fun onDeleteDialogClick(
        dialog: AppCommonDialog, v: View, button: AppCommonDialog.BUTTON
    ) {
        if (button == AppCommonDialog.BUTTON.OK) {
            deleteCurrentMedia()
        }
        dialog.dismiss()
    }

    /**
     * Deletes the first visible pager item. On API 29+ the delete goes through deleteMediaScoped,
     * which can ask the user for consent. Below that the controller deletes directly, and a false
     * result leaves both lists unchanged with no message.
     */
    private fun deleteCurrentMedia() {
        val layoutManager = binding.mainRecycler.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        Log.d(TAG, "layoutActionShare position=$position")
        val item = mainAdapter.getItem(position) ?: run {
            Log.e(TAG, "layoutActionShare item = null")
            return
        }
        if (Build.VERSION.SDK_INT >= 29) {
            deleteMediaScoped(item)
            return
        }

        val isDeleted = mediaStorageController.deleteMedia(this, item.uri.path!!)
        Log.w(TAG, "delete uri=${item.uri.path} \n isDelete=$isDeleted")
        if (isDeleted) {
            // The same index is removed from both adapters to keep them aligned; when the last
            // item is gone, the activity finishes.
            mainAdapter.removeItem(position)
            bottomAdapter.removeItem(position)
            ToastUtil.showShortRes(this, R.string.delete_dev_success)
            if (mainAdapter.itemCount <= 0) {
                finish()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun deleteMediaScoped(item: Media) {
        try {
            val isDelete = mediaStorageController.deleteMedia(this, item.uri.path!!)
            if (isDelete) {
                // The position is read again from the pager once the delete has succeeded.
                val layoutManager =
                    binding.mainRecycler.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstVisibleItemPosition()
                mainAdapter.removeItem(position)
                bottomAdapter.removeItem(position)
                ToastUtil.showShortRes(this, R.string.delete_dev_success)
                if (mainAdapter.itemCount <= 0) {
                    finish()
                }
            } else {
                ToastUtil.showShortRes(this, R.string.delete_fail)
            }
        } catch (securityException: RecoverableSecurityException) {
            val intentSender = securityException.userAction.actionIntent.intentSender
            try {
                startIntentSenderForResult(
                    intentSender, REQUEST_CODE_DELETE, null, 0, 0, 0
                )
            } catch (ee: Exception) {
                Log.e(TAG, "performDelete: $ee")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After consent, the delete is run again. If it succeeds, the item at the first visible
        // position is removed from both lists.
        if (requestCode == REQUEST_CODE_DELETE && resultCode == RESULT_OK) {
            val layoutManager = binding.mainRecycler.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            Log.d(TAG, "layoutActionShare position=$position")
            val item = mainAdapter.getItem(position) ?: run {
                Log.e(TAG, "layoutActionShare item = null")
                return
            }
            // If the item's Uri has no path, only a log entry is written and nothing is removed.
            val media = item.uri?.path ?: run {
                Log.e(TAG, "onActivityResult media = null")
                return
            }
            if (!mediaStorageController.deleteMedia(this, media)) {
                ToastUtil.showShortRes(this, R.string.delete_fail)
                return
            }
            mainAdapter.removeItem(position)
            bottomAdapter.removeItem(position)
            ToastUtil.showShortRes(this, R.string.delete_dev_success)
            if (mainAdapter.itemCount <= 0) {
                finish()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Android calls this only for changes the activity is declared to handle. If the strip's
        // first decoration is a GalleryItemDecoration, its a() is called; otherwise nothing
        // happens.
        val decoration = binding.bottomRecycler.takeIf {
            it.itemDecorationCount > 0
        }?.getItemDecorationAt(0) ?: null
        (decoration as? GalleryItemDecoration)?.a()
    }


    private fun restorePosition() {
        // scrollToPosition only brings the item into view and doesn't centre it. The one-shot
        // LayoutChangeListener centres the strip on currentPosition after the next layout.
        binding.mainRecycler.scrollToPosition(currentPosition)
        binding.bottomRecycler.scrollToPosition(currentPosition)
        binding.bottomRecycler.addOnLayoutChangeListener(
            LayoutChangeListener(this)
        )
    }

    private fun onBackClick(view: View) {
        onBackPressed();
    }

    /**
     * Permission results are only logged; nothing here re-runs an action.
     */
    private fun onPermissionResult(map: Map<String, Boolean>) {
        Log.w(TAG, "mediaStorageController result=$map")
    }

    /**
     * Centres a list on a target view, then updates the label. With useCurrentPosition the target
     * is currentPosition's view, which must already be laid out; otherwise the method logs and
     * returns without updating the label. Without it, the target is the snap helper's current snap
     * view.
     */
    fun updateScrollDistance(
        layoutManager: RecyclerView.LayoutManager,
        snapHelper: SnapHelper,
        recycler: RecyclerView,
        useCurrentPosition: Boolean = false,
    ) {
        val snappedView = if (useCurrentPosition) {
            layoutManager.findViewByPosition(currentPosition)
        } else {
            snapHelper.findSnapView(layoutManager)
        } ?: run {
            Log.e(TAG, "updateScrollDistance view = null")
            return
        }
        // calculateDistanceToFinalSnap gives the x and y pixels still needed to snap; for example,
        // [-120, 0] scrolls 120 px left. A zero pair skips the scroll, but the label is still
        // updated.
        val distances = snapHelper.calculateDistanceToFinalSnap(
            layoutManager, snappedView
        ) ?: return
        if (distances[0] != 0 || distances[1] != 0) {
            recycler.smoothScrollBy(distances[0], distances[1])
        }
        if (useCurrentPosition) {
            updateCurrentIndex(currentPosition)
        } else {
            updateCurrentIndex(layoutManager.getPosition(snappedView))
        }
    }
}
