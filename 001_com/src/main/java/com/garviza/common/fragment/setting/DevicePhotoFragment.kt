/*
 * Lists the photos stored on a device in a three-column grid, and swaps the grid for an error
 * panel when there is nothing to show or the device cannot be reached. When the view is created,
 * it wires the adapter, the scroll listener and the LiveData observers, then asks the status
 * presenter for the device state. A zero status leads to getDataFromDevice, which checks the SD
 * card, fetches the photo list on the IO dispatcher and fills the adapter. PhotoViewModel is
 * scoped to the activity, so edit mode, selection and delete actions pass through its LiveData. A
 * "refreshDeviceAlbumList" string on EventBus triggers a reload.
 */
package com.garviza.common.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.R
import com.garviza.common.base.BaseFragment
import com.garviza.common.databinding.FragmentDevicePhotoBinding
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.fungroup.setting.PhotoSpacingItemDecoration
import com.garviza.common.fungroup.setting.adapter.DevicePhotoAdapter
import com.garviza.common.fungroup.setting.adapter.FileExploreAdapter
import com.garviza.common.fungroup.setting.contract.PhotoViewModel
import com.garviza.common.task.device.DevicePhotoApiClient
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.DevStatusPresenter
import com.lanlevio.adapter.lemon.DevStatusPresenterImpl
import com.lanlevio.adapter.lemon.DevStatusView
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.device.bean.PhotoItem
import com.velravik.sdk.device.service.BaseCmdResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DevicePhotoFragment : BaseFragment(), DevStatusView {

    private val tag = "DevicePhotoFragment"
    private lateinit var binding: FragmentDevicePhotoBinding
    private lateinit var viewModel: PhotoViewModel
    private lateinit var deviceStatusPresenter: DevStatusPresenter
    /**
     * Lazy because it reads viewModel.deviceId, which is only set in onCreateView; it is first
     * touched in onViewCreated, after that assignment.
     */
    private val adapter by lazy {
        DevicePhotoAdapter(requireContext(), viewModel.deviceId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_photo, container, false)
        viewModel = ViewModelProvider(requireActivity())[PhotoViewModel::class.java]
        deviceStatusPresenter = DevStatusPresenterImpl(this)
        // onCreateView can run again for the same fragment instance, and registering a subscriber
        // twice makes EventBus throw, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than in onDestroyView keeps one subscription for the whole
        // fragment life across view recreations.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused" /* EventBus call */)
    fun onEventBusListener(cmd: String) {
        Log.i(tag, "onEventBusListener:cmd: $cmd")
        if (cmd == "refreshDeviceAlbumList") {
            getDataFromDevice()
        }
    }

    override fun onGetDevStatus(status: Int) {
        // Any non-zero status is shown as the sleep message, and no photo request is made.
        if (status != 0) {
            showErrorTips(isLocalModeDev = false, isOffline = false, isDeviceSleep = true)
        } else {
            getDataFromDevice()
        }
    }

    override fun onSetDevStatus(status: Int) {
    }

    override fun onSetDevError(result: String?) {
        // The offline text is chosen unless the device is in local mode, in which case
        // showErrorTips lets the local-mode text win.
        showErrorTips(isLocalModeDev = LocalModeConnManager.isLocalModeDev(viewModel.deviceId), isOffline = true)
    }

    override fun onPause() {
        super.onPause()
        // Thumbnail requests stop while the fragment is paused; the next idle scroll state or
        // successful load starts them again.
        DevicePhotoApiClient.INSTANCE.stopRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Three spans per row: view type 9001 fills a whole row, 9002 takes one cell, and any
        // other type (or a null adapter) also takes the full row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemViewType = binding.recycleView.adapter?.getItemViewType(position)
                    return when {
                        itemViewType == 9001 -> {
                            3
                        }

                        itemViewType == 9002 -> {
                            1
                        }

                        else -> 3
                    }
                }
            }
        }
        val ph = PhotoSpacingItemDecoration(adapter)
        // The 8 dp gap is converted to pixels for the current screen density before the decoration
        // uses it.
        ph.spacing = ScreenUtil.dpToPxContext(requireContext(), 8f)
        binding.recycleView.apply {
            adapter = this@DevicePhotoFragment.adapter
            layoutManager = gridLayoutManager
            addItemDecoration(ph)
        }
        // Adapter events are pushed into the shared view model with postValue, so the observers
        // receive them later on the main thread; loading serves as the edit-mode flag here.
        adapter.setListener(object : FileExploreAdapter.EditCallback {
            override fun onSelectionChanged(selectedCount: Int, isSelectedAll: Boolean) {
                Log.i(tag, "notifySelectedCountChange count=$selectedCount")
                viewModel.albumSize.postValue(selectedCount)
                viewModel.deleting.postValue(isSelectedAll)
            }

            override fun onEditModeChanged(isEditMode: Boolean) {
                viewModel.loading.postValue(isEditMode)
            }

            override fun onAllDeleted() {
                showErrorTips()
            }
        })
        binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.d(tag, "addOnScrollListener newState = $newState")
                when (newState) {
                    // Requests run only when the list is at rest, and stop during a drag or fling.
                    RecyclerView.SCROLL_STATE_IDLE -> DevicePhotoApiClient.INSTANCE.startRequest()

                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> DevicePhotoApiClient.INSTANCE.stopRequest()
                }
            }
        })
        // The observer first hands the edit-mode flag to the adapter, then sets the list's bottom
        // padding to 60 dp in edit mode and 92 dp otherwise.
        viewModel.loading.observe(viewLifecycleOwner) { value: Boolean ->
            // EditMode变化
            adapter.setEditMode(value)
            if (value) {
                binding.recycleView.setPadding(
                    0,
                    0,
                    0,
                    ScreenUtil.dpToPxContext(requireContext(), 60f)
                )
            } else {
                binding.recycleView.setPadding(
                    0,
                    0,
                    0,
                    ScreenUtil.dpToPxContext(
                        requireContext(), 92f
                    )
                )
            }
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            processAction(it)
        }
        // The answer arrives through onGetDevStatus or onSetDevError, and only then are photos
        // loaded.
        deviceStatusPresenter.getDevStatus(viewModel.deviceId)
    }


    /**
     * Each call shows loading, checks the SD card, then fetches photos, and ends by cancelling
     * loading on every path.
     */
    fun getDataFromDevice() {
        lifecycleScope.launch {
            loading()
            DevicePhotoApiClient.INSTANCE.cleanup2()
            var isDeviceOffline = false
            /**检查sd卡状态 */
            val pair = withContext(Dispatchers.IO) {
                runCatching {
                    viewModel.getSdCardStatus(viewModel.deviceId)
                }.onFailure {
                    Log.e(tag, "t", it)
                    if (it is BaseCmdResponse) {
                        when (it.code) {
                            1004 -> {
                                isDeviceOffline = true
                            }
                        }
                    }
                }.getOrNull()
            }
            /**检查sd卡状态( 离线直接返回) */
            if (isDeviceOffline) {
                cancelLoading()
                showErrorTips(
                    isLocalModeDev = LocalModeConnManager.isLocalModeDev(viewModel.deviceId),
                    isOffline = true
                )
                return@launch
            }
            // A null SD card result, whether from another failure or returned as null, shows the
            // default empty message.
            if (pair == null) {
                cancelLoading()
                showErrorTips()
                return@launch
            }
            Log.i(tag, "getDataFromDevice deviceId=" + viewModel.deviceId);
            // Unlike the SD card step, code 1004 is looked for in the exception's cause, not in
            // the exception itself; any exception yields a null list.
            val list: List<PhotoItem>? = try {
                withContext(Dispatchers.IO) {
                    viewModel.getDevicePhoto(viewModel.deviceId)
                }
            } catch (e: Exception) {
                val cause = e.cause
                if (cause is BaseCmdResponse) {
                    when (cause.code) {
                        1004 -> {
                            isDeviceOffline = true
                        }
                    }
                }
                null
            }
            Log.d(tag, "getDataFromDevice list=${list?.size} isDeviceOffline=${isDeviceOffline}")
            if (isDeviceOffline) {
                cancelLoading()
                showErrorTips(
                    isLocalModeDev = LocalModeConnManager.isLocalModeDev(viewModel.deviceId),
                    isOffline = true
                )
                return@launch
            }

            // Both null and empty lists fall through to the default local_files_empty text.
            if (list.isNullOrEmpty()) {
                showErrorTips()
            } else {
                Log.d(tag, "updateDataAll")
                // The sort is used only to find the newest start time, which is stored under a key
                // suffixed with the SHA-256 hex of the device id; the adapter still receives the
                // list in its original order.
                val sortList = list.sortedWith(compareByDescending { it.startTime })
                AnalyticsTracker.putValue(
                    "SP_FUN_SHOT_LAST_FILE_START_TIME" + DeviceKeyFactory.sha256Hex(
                        viewModel.deviceId
                    ), sortList[0].startTime
                )
                adapter.setPhotos(photoItems = list)
                binding.linearLayout.visibility = View.GONE
                binding.recycleView.visibility = View.VISIBLE
                // Posting defers starting requests to a later main-thread pass instead of running
                // it before the new items are handed to the list.
                binding.recycleView.post(Runnable {
                    DevicePhotoApiClient.INSTANCE.startRequest()
                })
                // Editing is allowed after a successful load, while showErrorTips sets editable to
                // true.
                viewModel.editable.postValue(false)
            }
            cancelLoading()
        }
    }

    /**
     * 根据是否显示错误提示调整视图
     */
    fun showErrorTips(
        isLocalModeDev: Boolean = false,
        isOffline: Boolean = false,
        isDeviceSleep: Boolean = false
    ) {
        Log.i(
            tag,
            "showErrorTips isOffline = $isOffline isDeviceSleep = $isDeviceSleep"
        );
        // Later checks override earlier ones, so the priority is local mode, then sleep, then
        // offline, then empty; with isOffline and isLocalModeDev both true, the local-mode text is
        // shown.
        var errorMsgRes = R.string.local_files_empty
        if (isOffline) {
            errorMsgRes = R.string.text_photo_device_offline_tips
        }
        if (isDeviceSleep) {
            errorMsgRes = R.string.text_photo_device_sleep_tips;
        }
        if (isLocalModeDev) {
            errorMsgRes = R.string.device_local_mode_unconnect_gallery
        }
        binding.errorText.setText(errorMsgRes)
        binding.linearLayout.visibility = View.VISIBLE
        binding.recycleView.visibility = View.GONE
        // An error view also leaves edit mode, because loading is the edit-mode flag watched in
        // onViewCreated.
        viewModel.loading.postValue(false)
        viewModel.editable.postValue(true)
    }

    /**
     * 处理点击事件
     */
    fun processAction(action: ViewAction) {
        Log.i(tag, "processAction action=" + action.action)
        // Select-all and deselect-all act only when the action's data is the Int 0; action codes
        // other than 10001, 10002 and 10004 are ignored.
        when (action.action) {
            10001 -> {
                if (action.data is Int && action.data == 0) {
                    adapter.selectAll(true)
                }
            }

            10002 -> {
                if (action.data is Int && action.data == 0) {
                    adapter.selectAll(false)
                }
            }

            10004 -> {
                // The delete result may arrive on any thread, so it is posted to the list's
                // main-thread queue before the adapter drops the selected items or a failure toast
                // is shown.
                viewModel.deleteDevicePhoto(adapter.getSelectedPhotos()) { result ->
                    // 删除回调
                    binding.recycleView.post {
                        if (result) {
                            adapter.deleteSelected()
                        } else {
                            ToastHelper.showShortRes(requireActivity(), R.string.delete_dev_fail)
                        }
                    }
                }
            }
        }
    }
}
