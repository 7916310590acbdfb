/*
 * Shows access records for one device in a tabbed pager. The type 1 tab is always added, and a
 * type 2 tab is added only when the view model reports type 2 records for the device. The device
 * id arrives as an intent extra that the companion starter sets. onCreate binds the layout and
 * builds the view model, then loadShareRecords fills the matching fragments and titleResIds lists
 * before initView attaches the ViewPager2 adapter and TabLayoutMediator. Each tab's header binding
 * is kept in tabBindings, which the tab listener and the page callback index by position to set
 * selected state and title color.
 */
package com.garviza.common.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityAccessRecordsV2Binding
import com.garviza.common.databinding.TabItemPhotoBinding
import com.garviza.common.fragment.setting.AccessRecordFragment
import com.garviza.common.fungroup.setting.contract.AccessRecordViewModel
import kotlinx.coroutines.Dispatchers
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccessRecordV2Activity : BaseActivity() {

    private lateinit var binding: ActivityAccessRecordsV2Binding
    private lateinit var viewModel: AccessRecordViewModel
    /**
     * fragments and titleResIds are matching lists: entry i of each belongs to the tab and page at
     * position i.
     */
    private val fragments = mutableListOf<Fragment>()
    private val titleResIds = mutableListOf<Int>()
    /**
     * One header binding is appended each time the mediator configures a tab, and the listeners
     * look entries up by tab position.
     */
    private var tabBindings = mutableListOf<TabItemPhotoBinding>()
    /**
     * Set from the "device_id" extra in onCreate and passed to every AccessRecordFragment and to
     * the type 2 query.
     */
    var deviceId: String = ""


    companion object {
        /**
         * Stores deviceId under the "device_id" key that onCreate reads back.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, AccessRecordV2Activity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling toString on a missing (null) extra gives the text "null", not an empty string.
        deviceId = intent?.getStringExtra("device_id").toString()
        Log.i(TAG, "onCreate deviceId=$deviceId")
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_access_records_v2)
        setNeedUpdateWidthView(binding.mainBody)

        val application = VelravikApplication.get()
        viewModel = AccessRecordViewModel(application)
        // Tabs are only built after the async check, so the pager has no adapter until initView
        // runs.
        loadShareRecords()
    }

    private fun loadShareRecords() {
        lifecycleScope.launch {
            // The type 1 tab is added before the query, so it is present whatever the query
            // returns.
            fragments.add(AccessRecordFragment(deviceId, 1))

            titleResIds.add(R.string.text_mine_use_record)

            try {
                // The type 2 check runs in the context Dispatchers.IO supplies; the second tab depends on
                // its result.
                val shareRecords = withContext(Dispatchers.IO) {
                    viewModel.hasAccessRecords(deviceId, 2)
                }
                if (shareRecords) {
                    fragments.add(AccessRecordFragment(deviceId, 2))
                    titleResIds.add(R.string.text_share_use_record)
                }

                if (fragments.isNullOrEmpty()) {
                    finish()
                    return@launch
                }
                initView()

            } catch (e: Exception) {
                // An exception from the type 2 query or from initView closes the activity rather
                // than showing only the first tab.
                Log.e(TAG, "Data loading failed", e)
                finish()
            }
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val binding = TabItemPhotoBinding.inflate(LayoutInflater.from(this))
        // position comes from the mediator and indexes titleResIds, whose size matches the
        // adapter's item count.
        binding.tabTitle.setText(titleResIds[position])
        tabBindings.add(binding)
        tab.customView = binding.root
    }

    fun initView() {
        binding.titlebarBinding.titleTextview.setText(R.string.access_records)
        binding.titlebarBinding.leftIcon.setOnClickListener(::onBackClicked)

        val accessRecordsAdapter = AccessRecordsFragmentAdapter(this, fragments)

        // With only the type 1 fragment, the tab strip is hidden and the single page fills the
        // pager.
        if (fragments.size > 1) {
            binding.tabLayout.visibility = View.VISIBLE
        } else {
            binding.tabLayout.visibility = View.GONE
        }
        binding.viewPager.adapter = accessRecordsAdapter
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            configureTab(
                tab, position
            )
        }.attach() // Sync ViewPager with TabLayout
        // The selection listener recolors only the selected and unselected tabs, while the page
        // callback below recolors every tab.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val index = tab.position
                tabBindings[index].selected = true
                tabBindings[index].tabTitle.setTextColor(resources.getColor(R.color.hm_primary_blue))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val index = tab.position
                tabBindings[index].selected = false
                tabBindings[index].tabTitle.setTextColor(resources.getColor(R.color.hm_main_text_color))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val count = binding.tabLayout.tabCount
                // 0..<count stops before count. For example, with two tabs and position 1, tab 0
                // gets the main text color and is unselected, and tab 1 gets primary blue.
                for (index in 0..<count) {
                    val textColorId: Int
                    val seleted: Boolean = if (position == index) {
                        textColorId = R.color.hm_primary_blue
                        true
                    } else {
                        textColorId = R.color.hm_main_text_color
                        false
                    }
                    tabBindings[index].selected = seleted
                    tabBindings[index].tabTitle.setTextColor(resources.getColor(textColorId))
                }
            }
        })
        // Turns off the pager's own saved state, so the current page is not restored after
        // recreation.
        binding.viewPager.isSaveEnabled = false
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Returns the prebuilt fragment instances by position instead of constructing new ones.
     */
    inner class AccessRecordsFragmentAdapter(
        activity: FragmentActivity,
        private val fragmentList: List<Fragment>
    ) : FragmentStateAdapter(
        activity
    ) {
        override fun getItemCount(): Int {
            return fragmentList.size
        }

        /**
         * Returns the same instance for a position each time it is called.
         */
        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }
}
