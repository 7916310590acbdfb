/*
 * Hosts a two-page photo screen, with a device album on page 0 and a phone album on page 1, in a
 * ViewPager2 linked to a TabLayout. It keeps its UI in step with PhotoViewModel LiveData: loading
 * drives edit mode, albumSize drives the selection count, deleting drives the select-all toggle,
 * and editable and selectable decide whether the edit button and gallery entry are shown. User
 * actions go back to the fragments as ViewAction codes posted on stateLiveData. A coroutine loads
 * storage figures on the IO dispatcher, then fills in the album usage text on the main thread.
 */
package com.garviza.common.activity.setting.photos

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivitySettingPhotoBinding
import com.garviza.common.databinding.TabItemPhotoBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.fragment.setting.DevicePhotoFragment
import com.garviza.common.fragment.setting.PhonePhotoFragment
import com.garviza.common.fungroup.setting.contract.PhotoViewModel
import com.garviza.common.task.device.DevicePhotoApiClient
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.device.ProductFeature
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingPhotoActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingPhotoBinding
    private lateinit var viewModel: PhotoViewModel
    /**
     * Created on first use by showDeleteDialog and then reused, so the builder chain runs only
     * once for each activity instance.
     */
    private var deleteDialog: CommonDialog? = null
    private var tabTitles = listOf(R.string.text_device, R.string.text_phone)

    /**
     * Filled by configureTab in the order TabLayoutMediator configures the tabs, so index i
     * matches pager position i. The listeners below index into this list by tab position.
     */
    private var tabBindings: MutableList<TabItemPhotoBinding> = mutableListOf()

    private val photoAdapter by lazy {
        PhotoFragmentAdapter(this)
    }

    companion object {
        /**
         * The device id travels under the "device_id" extra, which onCreate reads back.
         */
        fun startActivity(context: Activity, deviceId: String) {
            val intent = Intent(context, SettingPhotoActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * While edit mode is on, back leaves edit mode instead of closing the screen. The LiveData
     * observer then runs setEditMode(false).
     */
    override fun onBackPressed() {
        if (viewModel.loading.value == true) {
            viewModel.loading.postValue(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_setting_photo
        )
        viewModel = ViewModelProvider(this).get(PhotoViewModel::class.java)
        // A missing extra becomes an empty id. deviceId is set before initView because
        // updateStorageUi passes it to getSdCardStatus.
        val deviceId = intent.getStringExtra("device_id")
        viewModel.deviceId = deviceId ?: ""
        initView()
        observeViewModel()
        // Clears any earlier state in the shared client before binding it to this screen's device.
        // onDestroy clears it again.
        DevicePhotoApiClient.INSTANCE.cleanup();
        DevicePhotoApiClient.INSTANCE.setCurrentDevice(DeviceCache.getInstance().getDevice(viewModel.deviceId));
    }

    override fun onDestroy() {
        super.onDestroy()
        DevicePhotoApiClient.INSTANCE.cleanup()
    }

    private fun initView() {
        binding.titlebar.titleTextview.setText(getString(R.string.local_photo))
        initEditButton()
        binding.titlebar.rightIcon.setOnClickListener {
            onBackClick(it)
        }
        binding.viewPagerPlus.adapter = getAdapter()
        binding.viewSettingPhotoDivider.setOnClickListener {
            onBackClickNoOp(it)
        }
        // attach() calls configureTab once for each adapter position. That fills tabBindings
        // before either tab listener can index into it.
        TabLayoutMediator(binding.photoTabBar, binding.viewPagerPlus) { tab, position ->
            configureTab(tab, position)
        }.attach()

        binding.photoTabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    tabBindings[it.position].setSelected(true)
                    tabBindings[it.position].tabTitle.setTextColor(resources.getColor(R.color.hm_primary_blue))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    tabBindings[it.position].setSelected(false)
                    tabBindings[it.position].tabTitle.setTextColor(resources.getColor(R.color.hm_main_text_color))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // Recolours every tab on each page change, not only the two the tab listener reports. It
        // then rechecks the gallery entry and edit button, because both depend on the current
        // page.
        binding.viewPagerPlus.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                for (i in 0 until binding.photoTabBar.tabCount) {
                    val tabColor = if (position == i) {
                        R.color.hm_primary_blue
                    } else {
                        R.color.hm_main_text_color
                    }
                    tabBindings[i].setSelected(position == i)
                    tabBindings[i].tabTitle.setTextColor(resources.getColor(tabColor))
                }
                refreshBottomBar()
                refreshEditButton()
            }
        })
        binding.layoutFileExploreBar.deleteLayout.setOnClickListener {
            onDeleteClick(it)
        }
        binding.layoutFileExploreBar.selectAll.setOnClickListener {
            onSelectAllClick(it)
        }
        updateStorageUi()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Each call inflates a new custom view and appends its binding, so positions must arrive
        // in order for the list indices to stay aligned.
        val tabBinding = TabItemPhotoBinding.inflate(LayoutInflater.from(this))
        tabBinding.tabTitle.setText(tabTitles[position])
        tabBindings.add(tabBinding)
        tab.customView = tabBinding.root
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) { loading ->
            onEditModeChanged(loading)
        }
        viewModel.albumSize.observe(this) { size ->
            onSelectCountChanged(size)
        }
        viewModel.deleting.observe(this) { deleting ->
            onSelectAllChanged(deleting)
        }
        viewModel.editable.observe(this) { edit ->
            onDeviceStateChanged(edit)
        }
        viewModel.selectable.observe(this) { select ->
            onPhotoStateChanged(select)
        }
    }

    /**
     * Count updates that arrive outside edit mode are ignored. With count 3, the title becomes the
     * selected string, then 3, then the item string, and delete is enabled. With 0, delete is
     * dimmed to 0.2 alpha and disabled.
     */
    private fun onSelectCountChanged(selectedCount: Int) {
        if (viewModel.loading.value != true) {
            return
        }
        Log.i(TAG, "selectsLiveData count=${selectedCount}")
        if (selectedCount > 0) {
            binding.titlebar.titleTextview.text =
                getString(R.string.selected) + selectedCount + getString(R.string.item)
            binding.layoutFileExploreBar.deleteLayout.alpha = 1f
            binding.layoutFileExploreBar.deleteLayout.isEnabled = true
        } else {
            binding.titlebar.titleTextview.setText(R.string.no_choose)
            binding.layoutFileExploreBar.deleteLayout.alpha = 0.2F
            binding.layoutFileExploreBar.deleteLayout.isEnabled = false
        }
    }

    /**
     * The listener does nothing, but registering it makes the divider clickable. Taps on it are
     * then consumed while it is visible in edit mode.
     */
    private fun onBackClickNoOp(view: View) {
    }

    private fun onSelectAllChanged(deleting: Boolean) {
        setSelectAllState(deleting)
    }

    /**
     * The flag itself is unused. refreshBottomBar and refreshEditButton read editable from the
     * view model again.
     */
    private fun onDeviceStateChanged(deviceFeature: Boolean) {
        refreshBottomBar()
        refreshEditButton()
    }

    private fun onPhotoStateChanged(isPhotoReady: Boolean) {
        refreshEditButton()
    }


    private fun initEditButton() {
        binding.titlebar.titleTextviewSubtitle.apply {
            text = getString(R.string.edit)
            textSize = 16f
            setTextColor(resources.getColor(R.color.hm_primary_blue))
            setOnClickListener {
                onEditClick(it)
            }
        }
    }

    private fun onEditModeChanged(deleting: Boolean) {
        setEditMode(deleting)
    }

    /**
     * Only posts the flag. The UI changes later through the loading observer and setEditMode.
     */
    private fun onEditClick(view: View) {
        viewModel.loading.postValue(true)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onDeleteClick(view: View) {
        // The phone page gets code 10003 at once. The device page first asks for confirmation and
        // posts 10004 only if OK is pressed.
        if (getAdapter().getCurrentFragment() is PhonePhotoFragment) {
            viewModel.stateLiveData.postValue(ViewAction(10003))
        } else {
            showDeleteDialog()
        }
    }

    private fun onSelectAllClick(view: View) {
        // A null value counts as not selected. Code 10002 goes out when everything is already
        // selected, otherwise 10001, together with the current page index. The toggle UI flips at
        // once instead of waiting for the deleting observer.
        val deleting = viewModel.deleting.value == true
        val action = if (deleting) {
            10002
        } else {
            10001
        }
        viewModel.stateLiveData.postValue(ViewAction(action, binding.viewPagerPlus.currentItem))
        setSelectAllState(!deleting)
    }

    private fun showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = CommonDialog.create(this)
                .setInfoTitle(R.string.sure_you_want_to_delete)// 信息主标
                .setokButtonText(R.string.delete)
                .setOkButtonTextColor(Color.parseColor("#ffee0000"))
                .onDialogClick { dialog, rootView, button ->
                    onDeleteConfirmed(dialog, rootView, button)
                }
        }
        deleteDialog?.show()
    }

    private fun onDeleteConfirmed(
        dialog: CommonDialog,
        view: View,
        button: CommonDialog.BUTTON
    ) {
        // Any other button only closes the dialog, so nothing is posted.
        if (button == CommonDialog.BUTTON.OK) {
            viewModel.stateLiveData.postValue(ViewAction(10004))
        }
        dialog.dismiss()
    }

    private fun setEditMode(editMode: Boolean) {
        val deleteMode = editMode
        // Entering edit mode hides the edit button, shows the bottom bar and dims the other tabs
        // to half alpha. It also shows the divider overlay and turns off swiping, which keeps the
        // user on one page. Delete stays disabled until a positive selection count arrives.
        if (deleteMode) {
            binding.titlebar.rightIcon.setImageResource(R.drawable.icon_close)
            binding.titlebar.titleTextview.setText(R.string.no_choose)
            binding.titlebar.titleTextviewSubtitle.visibility = View.GONE
            binding.layoutFileExploreBar.rootFrame.visibility = View.VISIBLE
            //非当前TAB项置灰
            val currentTab = binding.viewPagerPlus.currentItem
            val tabCount = binding.photoTabBar.tabCount
            for (i in 0 until tabCount) {
                if (currentTab == i) {
                    continue
                }
                tabBindings[i].tabTitle.alpha = 0.5f
            }
            binding.viewSettingPhotoDivider.visibility = View.VISIBLE
            binding.viewPagerPlus.isUserInputEnabled = false
            binding.layoutFileExploreBar.deleteLayout.alpha = 0.2F
            binding.layoutFileExploreBar.deleteLayout.isEnabled = false
        } else {
            // Leaving edit mode restores the edit button according to the current page and flags,
            // then undoes each change made on entry.
            refreshEditButton()
            binding.titlebar.rightIcon.setImageResource(R.drawable.icon_back)
            binding.titlebar.titleTextview.setText(R.string.local_photo)
            binding.layoutFileExploreBar.rootFrame.visibility = View.GONE
            val tabCount = binding.photoTabBar.tabCount
            for (i in 0 until tabCount) {
                tabBindings[i].tabTitle.alpha = 1f
            }
            binding.viewSettingPhotoDivider.visibility = View.GONE
            binding.viewPagerPlus.isUserInputEnabled = true
        }
        // Runs in both branches because the gallery entry is hidden while in edit mode.
        refreshBottomBar()
    }

    private fun refreshBottomBar() {
        // The gallery entry shows only when all of these hold: page 0 is current, edit mode is
        // off, editable is not true, and the device is an owner device. Any one failing hides it.
        val isEditMode = viewModel.loading.value == true
        val isFeatureReady = viewModel.editable.value == true
        val notCurrentTab = binding.viewPagerPlus.currentItem != 0
        val notDeviceAct =
            notCurrentTab || isEditMode || isFeatureReady || !ProductFeature.get().isOwnerDevice()
        binding.layoutImageGallery.visibility = if (notDeviceAct) View.GONE else View.VISIBLE
    }

    private fun refreshEditButton() {
        val currentItem = binding.viewPagerPlus.currentItem
        // The comparisons are with false, so a null editable or selectable also hides the button.
        // Page 0 needs editable false and an owner device. Page 1 needs selectable false.
        val showEditBtn =
            currentItem == 0 && viewModel.editable.value == false && ProductFeature.get()
                .isOwnerDevice()
        val showEditBtn2 = !showEditBtn && currentItem == 1 && viewModel.selectable.value == false
        binding.titlebar.titleTextviewSubtitle.visibility =
            if (showEditBtn || showEditBtn2) View.VISIBLE else View.GONE
    }

    private fun setSelectAllState(selectAll: Boolean) {
        if (selectAll) {
            binding.layoutFileExploreBar.imgSelectAll.apply {
                isSelected = true
            }
            binding.layoutFileExploreBar.textSelectAll.setText(R.string.cancel_select_all)
        } else {
            binding.layoutFileExploreBar.imgSelectAll.apply {
                isSelected = false
            }
            binding.layoutFileExploreBar.textSelectAll.setText(R.string.select_all)
        }
        // The container's selected state is set alongside the icon's, so both show the same state.
        binding.layoutFileExploreBar.selectAll.isSelected = selectAll
    }

    private val SIZE_LIMIT by lazy {
        100
    }

    private fun updateStorageUi() {
        // Runs on the lifecycle scope, so the work stops with the activity. Each IO call catches
        // any Throwable and returns null, and either null ends the update without changing the UI.
        lifecycleScope.launch {
            val size = withContext(Dispatchers.IO) {
                try {
                    viewModel.getSdCardStatus(viewModel.deviceId)
                } catch (e: Throwable) {
                    Log.e(TAG, "t", e)
                    null
                }
            }

            if (size == null) {
                Log.e(TAG, "getDeviceStorageSize error")
                return@launch
            }

            val photoSize = withContext(Dispatchers.IO) {
                try {
                    viewModel.getDeviceAlbumSize()
                } catch (e: Throwable) {
                    Log.e(TAG, "updateStorageUi error", e)
                    null
                }
            }
            if (photoSize == null) {
                Log.e(TAG, "getDeviceAlbumSize error")
                return@launch
            }

            // A designSize of -1 from the device is replaced with the product's localRecordSpace.
            val totalSize = size.first
            var designSize = size.second
            if (designSize == -1) {
                designSize = ProductFeature.get().localRecordSpace
            }
            Log.i(
                TAG,
                "getDeviceAlbumSize size=${photoSize} totalSize=${totalSize} designSize=${designSize}"
            )
            // photoSize is divided by 1024 twice here, and by 1024 three times further on. Half of
            // totalSize is the album's share. With totalSize 4096 and photoSize 1073741824,
            // photoSizeMb is 1024 and diff is 2048 − 1024 = 1024.
            val photoSizeMb = photoSize / 1024f / 1024f
            val diff = totalSize / 2 - photoSizeMb
            Log.i(TAG, "totalSize=${totalSize}  diff=${diff}")
            // At 100 or less, the album is shown as full, and the limit text is given designSize /
            // 2.
            if (diff <= SIZE_LIMIT) {//100MB
                binding.tvPhotoAlbum.setText(R.string.text_device_album_reach_limit)
                binding.imageView.alpha = 0.5F
                binding.tvNormalList.text =
                    String.format(
                        "%s", getString(
                            R.string.text_device_album_storage_limit,
                            designSize / 2
                        )
                    );
            } else {
                binding.tvPhotoAlbum.setText(R.string.text_device_album_tips)
                binding.imageView.alpha = 1f
                // scale maps the device's real capacity onto designSize. With totalSize 4096 and
                // designSize 8, scale is 0.5, and 1073741824 bytes give gbSize 2.0.
                val scale = totalSize.toFloat() / 1024f / designSize.toFloat()
                val gbSize = photoSize / (1024f * 1024f * 1024f) / scale
                //容差处理，setText时会四舍五入
                val diff = designSize.toFloat() / 2f - 0.1f
                val finalSize = gbSize.coerceAtLeast(0f).coerceAtMost(diff)
                Log.i(TAG, "scale = ${scale} gbSize=${finalSize}")
                binding.tvNormalList.text =
                    String.format(
                        "%s：%.1fGB", getString(R.string.userd_local_file), finalSize
                    );
            }
        }
    }

    private fun getAdapter(): PhotoFragmentAdapter {
        return photoAdapter
    }

    /**
     * The fragment instances are built once when the adapter is created. createFragment hands back
     * that same instance for each position.
     */
    inner class PhotoFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        private val fragments: List<Fragment> =
            listOf(DevicePhotoFragment(), PhonePhotoFragment())

        override fun createFragment(position: Int): Fragment = fragments[position]

        override fun getItemCount(): Int = fragments.size

        /**
         * Picks the fragment by the pager's current index, 0 for the device page and 1 for the
         * phone page. onDeleteClick uses it to choose the delete path.
         */
        fun getCurrentFragment(): Fragment {
            return fragments[binding.viewPagerPlus.currentItem]
        }

    }

}
