/*
 * Shows a two-page album screen, device photos on page 0 and phone photos on page 1, with an edit
 * mode for selecting and deleting items and a device storage summary. The screen reads state from
 * PhotoViewModel's LiveData (editing flag, selection count, select-all flag, per-page empty flags)
 * and redraws the title bar, tabs, edit bar and flow layout from it. User actions are sent back
 * only by posting CodeResult codes to the view model's action LiveData or by posting to its
 * editing flag, so page fragments sharing that view model can react. onCreate must bind the layout
 * and create the view model before initView and initLiveData, since both read them.
 */
package com.garviza.video.plugin.setting.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.databinding.ActivitySettingPhotoBinding
import com.garviza.common.databinding.TabItemPhotoBinding
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.video.base.context.BaseActivity
import com.zendanor.video.task.device.DevicePhotoApiClient
import com.zendanor.video.tip.CommonDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import result.CodeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingPhotoActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingPhotoBinding

    /**
     * Lazy so the adapter is built on first use in initView, after binding exists, because
     * getCurrentFragment reads binding.viewPager.
     */
    private val viewPagerAdapter: PhotoFragmentAdapter by lazy {
        PhotoFragmentAdapter(this)
    }

    private lateinit var viewModel: PhotoViewModel

    /**
     * Order must match the adapter's fragment list: index 0 is the device page and index 1 the
     * phone page.
     */
    private val titleRes = listOf(R.string.text_device, R.string.text_phone)

    /**
     * Filled by the TabLayoutMediator callback, one binding per tab in position order; every tab
     * index lookup below relies on that order.
     */
    private val tabBindings = mutableListOf<TabItemPhotoBinding>()

    companion object {
        // The extra key must match the one read in onCreate; a missing extra becomes an empty
        // device id there.
        fun startActivity(context: Activity, deviceId: String) {
            val intent = Intent(context, SettingPhotoActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)

        }
    }

    private var deleteDialog: CommonDialog? = null

    private fun showDeleteDialog() {
        // Built once and reused, so repeated delete taps show the same dialog instead of stacking
        // new ones.
        if (deleteDialog == null) {
            deleteDialog = CommonDialog.create(this)
                .setTitleText(R.string.sure_you_want_to_delete)
                .setOkText(R.string.delete)
                .setOkTextColor(Color.parseColor("#ffee0000"))
                .setButtonListener { dialog, _, button ->
                    if (button == CommonDialog.BUTTON.OK) {
                        // Only the OK button posts code 10004; any button dismisses the dialog.
                        viewModel.actionLiveData().postValue(CodeResult(10004))
                    }
                    dialog.dismiss()
                }
        }
        deleteDialog?.show()
    }

    private fun updateEditUI(isEditing: Boolean) {
        binding.run {
            titleBar.run {
                if (isEditing) {
                    titleRight.visibility = View.GONE
                    titleLeft.setImageResource(R.drawable.icon_close)
                    titleText.setText(R.string.no_choose)

                    this@SettingPhotoActivity.binding.editBar.editLayout.visibility = View.VISIBLE

                    // Tabs other than the open page are dimmed to 0.5 so the page being edited
                    // stands out.
                    val currentItem = viewPager.currentItem
                    val tabLayout = this@SettingPhotoActivity.binding.tabLayout
                    for (index in 0 until tabLayout.tabCount) {
                        if (currentItem != index) {
                            tabBindings[index].tabText.alpha = 0.5f
                        }
                    }

                    // The mask has an empty click listener (set in initView), so it swallows taps
                    // on the tabs while editing; together with disabling swipe this pins the page.
                    this@SettingPhotoActivity.binding.tabMask.visibility = View.VISIBLE
                    viewPager.isUserInputEnabled = false

                    // Delete starts disabled on entering edit mode and is enabled only by the
                    // selection count observer once the count is above zero.
                    this@SettingPhotoActivity.binding.editBar.delete.alpha = 0.2f
                    this@SettingPhotoActivity.binding.editBar.delete.isEnabled = false
                } else {
                    // Restores the Edit button through the page and empty rules instead of forcing
                    // it visible, so an empty page still hides it after leaving edit mode.
                    updateShowEditUi()

                    titleLeft.setImageResource(R.drawable.icon_back)
                    titleText.setText(R.string.local_photo)

                    this@SettingPhotoActivity.binding.editBar.editLayout.visibility = View.GONE
                    for (index in 0 until tabLayout.tabCount) {
                        tabBindings[index].tabText.alpha = 1f
                    }

                    this@SettingPhotoActivity.binding.tabMask.visibility = View.GONE
                    viewPager.isUserInputEnabled = true
                }
            }

        }
        // Runs in both branches because the flow layout depends on the editing flag.
        updateLayoutFlowUi()
    }

    /**
     * 更新图片视频选择框的显示
     */
    private fun updateLayoutFlowUi() {
        // Null LiveData values count as false, so before the device empty flag arrives the flow
        // layout may already show on page 0.
        val isEdit = viewModel.editingLiveData().value ?: false
        val isDeviceEmpty = viewModel.deviceEmptyLiveData().value ?: false
        val currentItem = binding.viewPager.currentItem
        val flowVisibility =
            currentItem == 0 && !isEdit && !isDeviceEmpty && ProductFeature.get().isOwnerDevice()

        binding.layoutFlow.visibility = if (flowVisibility) View.VISIBLE else View.GONE
    }

    private fun updateSelectAll(isSelectAll: Boolean) {
        if (isSelectAll) {
            binding.editBar.selectAllIcon.isSelected = true
            binding.editBar.selectAllText.setText(R.string.cancel_select_all)
        } else {
            binding.editBar.selectAllIcon.isSelected = false
            binding.editBar.selectAllText.setText(R.string.select_all)
        }
        binding.editBar.selectAll.isSelected = isSelectAll
    }

    /**
     * 更新显示编辑按钮UI
     */
    private fun updateShowEditUi() {
        val currentItem = binding.viewPager.currentItem
        val isVisible = if (currentItem == 0) {
            // Unlike the flow layout, this requires an explicit false, so a null empty flag keeps
            // Edit hidden until the page reports it is not empty.
            viewModel.deviceEmptyLiveData().value == false && ProductFeature.get().isOwnerDevice()
        } else if (currentItem == 1) {
            viewModel.phoneEmptyLiveData().value == false
        } else {
            false
        }
        binding.titleBar.titleRight.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 显示存储空间的信息
     */
    private fun updateStorageUi() {
        // Both sizes are read on the IO dispatcher in sequence; if either comes back null the
        // summary keeps whatever the layout already shows.
        lifecycleScope.launch {
            val sizePair =
                withContext(Dispatchers.IO) { getDeviceStorageSize(this@SettingPhotoActivity) }
            if (sizePair == null) {
                Log.e(TAG, "getDeviceStorageSize error")
                return@launch
            }

            val size =
                withContext(Dispatchers.IO) { getDevicePhotoSize(this@SettingPhotoActivity) }
            if (size == null) {
                Log.e(TAG, "getDeviceAlbumSize error")
                return@launch
            }

            val totalSize = sizePair.first
            var designSize = sizePair.second // 文档标定的大小
            if (designSize == -1) { // -1 时使用产品配置的本地存储空间
                designSize = ProductFeature.get().getLocalRecordSpace()
            }

            Log.i(TAG, "getDeviceAlbumSize size=$size totalSize=$totalSize designSize=$designSize")

            // Scales the album size down by 1024 twice so it can be compared with half of
            // totalSize.
            val gbSize = size / 1024f / 1024f

            val halfSize = totalSize / 2 //总大小的一半
            val diff = halfSize - gbSize
            Log.i(TAG, "totalSize=$totalSize  diff=$diff")
            // Example: totalSize 1000 and size 500×1024×1024 give gbSize 500 and halfSize 500, so
            // diff is 0 and the limit message is shown.
            if (diff <= 100) {
                binding.storageTips.setText(R.string.text_device_album_reach_limit)
                binding.storageIcon.alpha = 0.5f
                binding.storageText.text = String.format(
                    "%s",
                    getString(R.string.text_device_album_storage_limit, designSize / 2)
                )
            } else {
                binding.storageTips.setText(R.string.text_device_album_tips)
                binding.storageIcon.alpha = 1f
                // 实际大小与标定大小的比例
                val scale = totalSize / 1024f / designSize
                // 按比例换算后的已用大小（GB），不超过标定大小的一半
                val gbKeySize = (size / 1.0737418E9f / scale).coerceAtMost(designSize / 2f - 0.1f)
                Log.i(TAG, "scale = $scale gbSize=$gbKeySize")
                binding.storageText.text = String.format(
                    "%s：%.1fGB",
                    getString(R.string.userd_local_file), gbKeySize
                )
            }
        }
    }

    private fun initView() {
        binding.titleBar.run {
            titleText.text = getString(R.string.local_photo)
            initTitleRight()

            titleLeft.setOnClickListener { onBackPressed() }
        }
        binding.run {
            viewPager.adapter = viewPagerAdapter
            // An empty listener makes the mask clickable, so it consumes touches meant for the
            // tabs beneath it.
            tabMask.setOnClickListener { }
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                val tabItem = TabItemPhotoBinding.inflate(LayoutInflater.from(this@SettingPhotoActivity))
                tabItem.tabText.setText(titleRes[position])
                tabBindings.add(tabItem)
                tab.customView = tabItem.root
            }.attach()

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        // Tab selection and page selection both recolor tabs; the page callback
                        // below also repaints every tab, so both paths end in the same state.
                        tabBindings[it.position].setIsSelected(true)
                        tabBindings[it.position].tabText.setTextColor(resources.getColor(R.color.hm_primary_blue))
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        tabBindings[it.position].setIsSelected(false)
                        tabBindings[it.position].tabText.setTextColor(resources.getColor(R.color.hm_main_text_color))
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Exactly one tab gets the primary color and the selected flag, matching the
                    // page now shown.
                    for (index in 0 until tabLayout.tabCount) {
                        val colorResId =
                            if (position == index) R.color.hm_primary_blue else R.color.hm_main_text_color

                        tabBindings[index].setIsSelected(position == index)
                        tabBindings[index].tabText.setTextColor(resources.getColor(colorResId))
                    }

                    // Flow layout and Edit button depend on the current page, so both are
                    // recomputed on every page change.
                    updateLayoutFlowUi()
                    updateShowEditUi()
                }
            })

            editBar.delete.setOnClickListener {
                // On the phone page, code 10003 is posted at once; on the device page the
                // confirmation dialog comes first and posts 10004 only on OK.
                if (viewPagerAdapter.getCurrentFragment() is PhonePhotoFragment) {
                    viewModel.actionLiveData().postValue(CodeResult(10003))
                } else {
                    showDeleteDialog()
                }
            }
            editBar.selectAll.setOnClickListener {
                // A null select-all value counts as not all selected, so the first tap posts
                // 10001.
                val allSelected = viewModel.selectAllLiveData().value == true

                val code =
                    if (allSelected) 10002 else 10001


                // The current page index goes along with the code so the matching page can tell
                // the action is meant for it.
                viewModel.actionLiveData().postValue(
                    CodeResult(
                        code,
                        viewPager.currentItem
                    )
                )

                // Flips the bar right away instead of waiting for the select-all observer, which
                // may later set it again from the view model.
                updateSelectAll(!allSelected)
            }
        }
        // Started once at setup; the storage summary is not refreshed by later LiveData changes.
        updateStorageUi()
    }

    override fun onBackPressed() {
        // 如果在编辑模式，则回到非编辑模式
        if (viewModel.editingLiveData().value == true) {
            // posted rather than set, so the editing observer switches the UI back on a later
            // main-thread pass and the screen stays open.
            viewModel.editingLiveData().postValue(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_photo)
        viewModel = ViewModelProvider(this).get(PhotoViewModel::class.java)


        // The device id must be set before initView starts the storage coroutine and before the
        // device lookup below.
        viewModel.setDeviceId(intent.getStringExtra("device_id") ?: "")

        initView()

        initLiveData()

        // Cleanup runs before choosing the device so state from an earlier screen does not carry
        // over; onDestroy cleans up again.
        DevicePhotoApiClient.cleanup()
        DevicePhotoApiClient.setCurrentDevice(DeviceCache.getInstance().getDevice(viewModel.getDeviceId()))
    }


    override fun onDestroy() {
        super.onDestroy()
        DevicePhotoApiClient.cleanup()
    }

    private fun initLiveData() {
        // Every change of the editing flag, including the initial value, goes through
        // updateEditUI.
        viewModel.editingLiveData().observe(this) { t ->
            updateEditUI(t)
        }

        // 选择的图片或者视频的数量
        viewModel.selectCountLiveData().observe(this) { t ->
            if (viewModel.editingLiveData().value != true) return@observe

            // Selection counts are ignored outside edit mode so the normal title is not
            // overwritten.
            Log.i(TAG, "selectsLiveData count=$t")

            if (t > 0) { // 有选择则恢复删除按钮
                // Builds the title by joining the two strings around the count, for example
                // "selected" + 3 + "item".
                val selectCount = getString(R.string.selected) + t + getString(R.string.item)
                binding.titleBar.titleText.text = selectCount

                binding.editBar.delete.alpha = 1f
                binding.editBar.delete.isEnabled = true
            } else {
                binding.titleBar.titleText.setText(R.string.no_choose)
                binding.editBar.delete.alpha = 0.2f
                binding.editBar.delete.isEnabled = false
            }
        }

        viewModel.selectAllLiveData().observe(this) { t ->
            updateSelectAll(t)
        }

        // The device empty flag affects both the flow layout and the Edit button, while the phone
        // flag below affects only the Edit button.
        viewModel.deviceEmptyLiveData().observe(this) { t ->
            updateLayoutFlowUi()
            updateShowEditUi()
        }
        viewModel.phoneEmptyLiveData().observe(this) { t ->
            updateShowEditUi()
        }
    }

    inner class PhotoFragmentAdapter(activity: FragmentActivity) :
        FragmentStateAdapter(activity) {
        /**
         * Both fragments are created with the adapter, and createFragment returns these same
         * instances, so getCurrentFragment can check a page's type by index.
         */
        private val fragments = listOf(
            DevicePhotoFragment(),
            PhonePhotoFragment()
        )

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Uses the pager's current index, so it reflects the visible page and not the last one
         * created.
         */
        fun getCurrentFragment(): Fragment {
            return fragments[binding.viewPager.currentItem]
        }
    }

    private fun initTitleRight() {
        val titleRight = binding.titleBar.titleRight
        titleRight.text = getString(R.string.edit)
        titleRight.textSize = 16f
        titleRight.setTextColor(titleRight.resources.getColor(R.color.hm_primary_blue))
        titleRight.setOnClickListener {
            // Posts true, and the editing observer then enters edit mode through updateEditUI.
            viewModel.editingLiveData().postValue(true)
        }
    }
}
