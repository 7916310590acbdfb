/*
 * Shows a device's access records as swipeable pages: a type-1 page always, plus a type-2 page
 * only when the view model reports that such records exist. onCreate reads the device id, binds
 * the layout and creates the view model, then loadShareRecords fills the fragment and title lists
 * in a coroutine before calling initView. The lists must be complete before initView runs, because
 * the adapter, the tab mediator and both selection listeners index into them by position.
 * tabBindings is filled by the mediator and shared by both listeners, which keep each tab's
 * selected state and text colour in step.
 */
package com.garviza.video.plugin.c314.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.VelravikApplication
import com.garviza.video.plugin.R
import com.garviza.common.fungroup.setting.contract.AccessRecordViewModel
import com.garviza.common.fragment.setting.AccessRecordFragment
import com.garviza.common.databinding.ActivityAccessRecordsV2Binding
import com.garviza.common.databinding.TabItemPhotoBinding
import com.garviza.common.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import strings.StringResMapper

class AccessRecordV2Activity : BaseActivity() {

    private lateinit var binding: ActivityAccessRecordsV2Binding
    private lateinit var viewModel: AccessRecordViewModel

    private val fragments = mutableListOf<Fragment>()
    private val titleRes = mutableListOf<Int>()
    /**
     * One binding per tab, appended in the order the mediator calls setupTab, so list index equals
     * tab position.
     */
    private var tabBindings: MutableList<TabItemPhotoBinding> = mutableListOf()

    private var deviceId: String = ""

    companion object{
        /**
         * Passes the device id under the "device_id" key, which onCreate reads back.
         */
        fun startActivity(context: Context, deviceId: String){
            val intent = Intent(context, AccessRecordV2Activity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Uses position to pick the title, so titleRes must hold an entry for every page the adapter
     * reports.
     */
    private fun setupTab(tab: TabLayout.Tab, position: Int) {
        val tabBinding = TabItemPhotoBinding.inflate(LayoutInflater.from(this))
        tabBinding.title.setText(titleRes[position])

        tabBindings.add(tabBinding)
        tab.customView = tabBinding.root
    }

    private fun initView(){
        binding.titleLayout.title.setText(R.string.access_records)

        binding.titleLayout.backBtn.setOnClickListener {
            onBackClick(it)
        }

        val adapter = AccessRecordsFragmentAdapter(this, fragments)
        // With only the type-1 page (no type-2 records), the tab row is gone and the single page
        // fills the pager.
        binding.tabs.isGone = (fragments.size <= 1)

        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            setupTab(tab, position)
        }.attach()

        // Tab clicks mark the chosen tab blue and restore the unselected one to the main text
        // colour.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val selectedIndex = tab.position
                    tabBindings[selectedIndex].isSelected = true
                    tabBindings[selectedIndex].title.setTextColor(resources.getColor(R.color.hm_primary_blue))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val selectedIndex = tab.position
                    tabBindings[selectedIndex].isSelected = false
                    tabBindings[selectedIndex].title.setTextColor(resources.getColor(R.color.hm_main_text_color))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Swipes recolour every tab, not just the old and new ones, so exactly one tab ends up
        // marked as selected.
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The loop reads tabBindings up to tabCount - 1, so every tab must already have
                // gone through setupTab.
                for (index in 0..binding.tabs.tabCount - 1) {
                    val color = if (position == index) R.color.hm_primary_blue else R.color.hm_main_text_color
                    tabBindings[index].isSelected = position == index
                    tabBindings[index].title.setTextColor(resources.getColor(color))
                }
            }
        })

        // The pager keeps none of its own state, so its pages come only from the lists that
        // loadShareRecords builds.
        binding.viewPager.isSaveEnabled = false
    }

    private fun loadShareRecords() {
         lifecycleScope.launch {
             // The type-1 page and its title are added before the query, so that page is shown
             // even when type 2 has none.
             fragments.add(AccessRecordFragment(deviceId, 1))
             titleRes.add(StringResMapper.map(R.string.text_mine_use_record))

             try {
                 // The record check runs on the IO dispatcher, and the coroutine resumes on the
                 // main thread before it changes the lists or views.
                 val hasShare = withContext(Dispatchers.IO) {
                     viewModel.hasRecords(deviceId, 2)
                 }
                 if (hasShare) {
                     fragments.add(AccessRecordFragment(deviceId, 2))
                     titleRes.add(StringResMapper.map(R.string.text_share_use_record))
                 }

                 if (fragments.isEmpty()) {
                     finish()
                     return@launch
                 }

                 initView()
             } catch (e: Exception) {
                 Log.e(TAG, "Data loading failed", e)
                 finish()
                 return@launch
             }
         }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        deviceId = intent.getStringExtra("device_id").toString()
        Log.i(TAG, "onCreate deviceId=$deviceId")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_access_records_v2)
        setNeedUpdateWidthView(binding.container)

        val application = VelravikApplication.get()
        viewModel = AccessRecordViewModel(application)
        loadShareRecords()
    }

    /**
     * Returns the prebuilt instances from the shared list, so page count and order match titleRes.
     */
    inner class AccessRecordsFragmentAdapter(
        activity: FragmentActivity,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }
}
