/*
 * Hosts a two-page pager for device sharing, a share list and a receive list, plus an edit mode
 * that acts only on the receive page. TabLayoutMediator builds the tabs with TextView custom views
 * that grow to 18sp when selected, and the edit icon shows only on the second tab. Header and
 * footer clicks update editMode, allSelected and selectedCount, mirror them into the binding, and
 * forward them to the receive fragment found through FragmentAdapter.getReceiveFragment. The
 * receive side is updated back through the public updateSelection and setActionEnabled, and the
 * back key leaves edit mode before it closes the screen.
 */
package com.garviza.app.ui.settings.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityDeviceShareBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class AppDeviceShareActivity : BaseAppActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AppDeviceShareActivity::class.java))
        }
    }

    private lateinit var binding: AppActivityDeviceShareBinding
    /**
     * editMode and allSelected drive layout variables in the binding, while selectedCount only
     * feeds the delete dialog text.
     */
    private var editMode = false
    private var allSelected = false
    private var selectedCount = 0

    // ViewPager2 Adapter
    private var pagerAdapter = FragmentAdapter(this)
    /**
     * Indexed by pager position, so its order and size must match FragmentAdapter's set: 0 is the
     * share page and 1 is the receive page.
     */
    private val tabTitles = listOf(
        R.string.text_title_my_share,
        R.string.text_title_my_receive
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_device_share)
        setupTabs()
        setupClickListeners()
        setNeedUpdateWidthView(binding.viewPager)
    }

    private fun setupTabs() {
        binding.viewPager.adapter = pagerAdapter

        // Registered before the mediator is attached, so the tab selected during attach already
        // gets the large style.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The cast holds because configureTab gives every tab a TextView custom view
                // before the tab is added.
                val tabTextView = tab?.customView as TextView
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                tabTextView.setTextColor(resources.getColor(R.color.hm_main_text_color))
                // Position 1 is the receive page, the only page with an edit action.
                this@AppDeviceShareActivity.binding.rightEditIcon.visibility =
                    if (tab.position == 1) View.VISIBLE else View.GONE

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabTextView = tab?.customView as TextView
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tabTextView.setTextColor(resources.getColor(R.color.hm_main_text_second_color))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // attach() creates one tab per adapter item, calls configureTab for each, and then keeps
        // tabs and pages in sync.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val tabView = TextView(this).apply {
            val text = getString(this@AppDeviceShareActivity.tabTitles[position])
            setText(text)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(this@AppDeviceShareActivity.resources.getColor(R.color.hm_main_text_second_color))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setSingleLine()
        }
        tab.customView = tabView
    }

    private fun setupClickListeners() {

        binding.leftIcon.setOnClickListener { onBackClick(it) }
        binding.rightEditIcon.setOnClickListener { toggleEditMode(it) }
        binding.selectAllText.setOnClickListener { onSelectAllClick(it) }
        binding.cancelText.setOnClickListener { onCancelClick(it) }
        // The whole bottom bar acts as the delete button, and updateSelection disables it when
        // nothing is selected.
        binding.bottomLayout.setOnClickListener { onDeleteClick(it) }

    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun toggleEditMode(view: View) {
        editMode = !editMode
        setEditMode(editMode)
    }

    /**
     * Pushes the flipped flag to both the binding and the receive fragment; a later
     * updateSelection call can overwrite it.
     */
    private fun onSelectAllClick(view: View) {
        allSelected = !allSelected
        binding.selectAll = allSelected
        pagerAdapter.getReceiveFragment().setSelectionMode(allSelected)
    }

    private fun onCancelClick(view: View) {
        setEditMode(false)
    }

    /**
     * Disabling the icon blocks taps on it and dims it to 0.2 alpha.
     */
    fun setActionEnabled(enabled: Boolean) {
        binding.rightEditIcon.isEnabled = enabled
        binding.rightEditIcon.alpha = if (enabled) 1.0f else 0.2f
    }

    /**
     * This is the single entry point for entering or leaving edit mode, and swiping is turned off
     * while editing so the pages cannot change mid-edit.
     */
    fun setEditMode(editing: Boolean) {
        editMode = editing
        binding.editMode = editing
        pagerAdapter.getReceiveFragment().setSelectAll(editing)
        // 根据编辑模式启用/禁用 ViewPager2 滑动
        binding.viewPager.isUserInputEnabled = !editing
    }

    /**
     * For example, count 3 shows the selected text formatted with 3 and enables delete, while
     * count 0 disables the bottom bar and dims its text and icon to 0.5.
     */
    fun updateSelection(count: Int, selectAll: Boolean) {
        selectedCount = count
        allSelected = selectAll
        binding.selectedCountText.text = getString(R.string.text_item_selected, count)
        binding.selectAll = selectAll

        if (count == 0) {
            binding.bottomLayout.isEnabled = false
            binding.deleteText.alpha = 0.5f
            binding.deleteIcon.alpha = 0.5f
        } else {
            binding.bottomLayout.isEnabled = true
            binding.deleteText.alpha = 1.0f
            binding.deleteIcon.alpha = 1.0f
        }
    }

    private fun onDeleteClick(view: View) {
        // The dialog uses the last count from updateSelection; only OK deletes on the receive
        // fragment, and every button dismisses the dialog.
        AppCommonDialog.create(this)
            .hasTitleView(false)
            .hasTextView(true)
            .setTextInfo(getString(R.string.dialog_delete_selected_tips, selectedCount))
            .setGravity(Gravity.CENTER)
            .onDialogClick { dialog, view, button ->
                if (button == AppCommonDialog.BUTTON.OK) {
                    pagerAdapter.getReceiveFragment().deleteSelected()
                }
                dialog.dismiss()

            }
            .show()
    }

    /**
     * In edit mode, back only leaves edit mode, repeating the steps of setEditMode(false);
     * otherwise the activity closes normally.
     */
    override fun onBackPressed() {
        if (editMode) {
            editMode = false
            binding.editMode = editMode
            pagerAdapter.getReceiveFragment().setSelectAll(editMode)
            binding.viewPager.isUserInputEnabled = !editMode
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Keeps one instance of each page; setOf keeps insertion order, so elementAt(0) is the share
     * fragment and elementAt(1) is the receive fragment.
     */
    class FragmentAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {
        private val fragments: Set<Fragment> = setOf(AppDeviceShareFragment(), AppDeviceReceiveFragment())

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return fragments.elementAt(position)
        }

        override fun getItemId(position: Int): Long {
            return super.getItemId(position)
        }

        /**
         * Returns the receive fragment the pager currently holds, falling back to the instance
         * held in the set, the same one createFragment gives the pager.
         */
        fun getReceiveFragment(): AppDeviceReceiveFragment {
            return activity.supportFragmentManager.fragments
                .firstOrNull { it is AppDeviceReceiveFragment } as? AppDeviceReceiveFragment
                ?: fragments.find { it is AppDeviceReceiveFragment } as AppDeviceReceiveFragment
        }
    }
}
