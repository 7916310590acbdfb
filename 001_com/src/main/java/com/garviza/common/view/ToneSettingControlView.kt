/*
 * Hosts a two-page tone picker, a header with two tabs above a ViewPager holding two
 * ToneListFragment pages: "mine" at position 0 and "built-in" at position 1. Tapping a header
 * panel only scrolls the pager. The pager's page listener then calls updatePageSelection, so the
 * header's checked state always follows the pager, not the tap itself. setupFragments must run
 * before getFragmentByFlag, refreshFragments or setAllFragmentsEnable can reach any page, though
 * refreshFragments builds empty pages itself when the context is a FragmentActivity. Tone
 * selections and retries from either page go to listeners held by this view, read when the event
 * fires, so they may be set before or after setupFragments.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garviza.common.R
import com.garviza.common.bean.ToneItem
import com.garviza.common.databinding.LayoutToneSettingControlBinding
import com.garviza.common.fragment.voiceclone.FLAG
import com.garviza.common.fragment.voiceclone.ToneListFragment
import com.garviza.foundation.logger.Log

/**
 * 声音设置控制View
 */
class ToneSettingControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val TAG = "ToneSettingControlView"
    }

    // 表格类型枚举
    enum class ToneCloneTable {
        MYTONE,
        RECOMMENDED
    }

    // 选择监听器接口
    interface OnToneSelectedListener {
        fun onToneSelected(
            toneItem: ToneItem,
            flag: FLAG,
            callback: (isSuccess: Boolean) -> Unit
        )
    }

    // 重试监听器接口
    interface OnRetryListener {
        fun onRetry()
    }

    /**
     * The setter relabels the first tab with the count and a fixed 6, so a value of 3 formats
     * my_tone with 3 and 6. The default 0 does not run the setter; initView shows that starting
     * value instead.
     */
    var toneNum: Int = 0
        set(value) {
            field = value
            // 更新RadioButton的显示
            binding.firstCheckBox.text = context.getString(R.string.my_tone, field, 6)
        }

    /**
     * When false, onInterceptTouchEvent takes every touch, so the pager and header panels receive
     * none.
     */
    var canTouch: Boolean = true

    // 添加监听器属性
    private var toneSelectedListener: OnToneSelectedListener? = null
    private var retryListener: OnRetryListener? = null

    /**
     * Assigned first in init; the toneNum setter and every method read it.
     */
    private lateinit var binding: LayoutToneSettingControlBinding

    init {
        // The layout is inflated without a parent, so addView gives its root this RelativeLayout's
        // default layout params.
        binding = LayoutToneSettingControlBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        // 初始化标签
        initView(context)
    }

    private fun initView(context: Context) {
        Log.d(TAG, "initView")
        // 初始化时设置默认文本
        binding.firstCheckBox.text = context.getString(R.string.my_tone, toneNum, 6)
        binding.secondCheckBox.setText(R.string.recommended)

        // The panels only move the pager; the checked state changes later, through onPageSelected.
        binding.thirdPanel.setOnClickListener {
            selectTable(
                ToneCloneTable.MYTONE
            )
        }
        binding.fourthPanel.setOnClickListener {
            selectTable(
                ToneCloneTable.RECOMMENDED
            )
        }
    }

    fun setOnToneSelectedListener(listener: OnToneSelectedListener) {
        toneSelectedListener = listener
    }

    fun setOnRetryListener(listener: OnRetryListener) {
        retryListener = listener
    }

    /**
     * 页面变化的回调
     * @param type 当前页面对应的表格类型
     */
    fun updatePageSelection(type: ToneCloneTable) {
        Log.d(TAG, "onPageSelectChange type = $type")
        // 重置所有RadioButton为未选中状态
        binding.firstCheckBox.isChecked = false
        binding.firstDivider.visibility = View.GONE

        binding.secondCheckBox.isChecked = false
        binding.secondDivider.visibility = View.GONE

        // 根据type设置对应的RadioButton为选中状态
        when (type) {
            ToneCloneTable.MYTONE -> {
                // 选中第一个
                binding.firstCheckBox.isChecked = true
                binding.firstDivider.visibility = View.VISIBLE
            }

            ToneCloneTable.RECOMMENDED -> {
                // 选中第二个
                binding.secondCheckBox.isChecked = true
                binding.secondDivider.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Positions must match the fragment order built in setupFragments; setCurrentItem scrolls
     * smoothly to the page.
     */
    fun selectTable(type: ToneCloneTable) {
        // 根据type切换到对应页面
        val position = when (type) {
            ToneCloneTable.MYTONE -> 0
            ToneCloneTable.RECOMMENDED -> 1
        }
        binding.pager.setCurrentItem(position, true)
    }

    /**
     * 初始化ViewPager的Fragment适配器
     */
    fun setupFragments(
        fragmentManager: FragmentManager,
        myToneData: List<ToneItem> = emptyList(),
        recommendedToneData: List<ToneItem> = emptyList()
    ) {
        // List order fixes pager positions (0 is TONE_MINE, 1 is TONE_BUILTIN), and
        // onPageSelected, the post block and getFragmentByFlag all rely on it.
        val fragments = listOf(
            ToneListFragment(FLAG.TONE_MINE, myToneData),
            ToneListFragment(FLAG.TONE_BUILTIN, recommendedToneData)
        ).map { fragment ->
            // 设置监听器
            fragment.setOnToneSelectedListener(object : ToneListFragment.ToneSelectedListener {
                override fun onToneSelected(
                    toneItem: ToneItem,
                    flag: FLAG,
                    callback: (Boolean) -> Unit
                ) {
                    // If no listener is set, the selection is dropped and the fragment's callback
                    // is never invoked.
                    toneSelectedListener?.onToneSelected(toneItem, flag, callback)
                }
            })

            // 设置重试回调
            fragment.setOnRetryListener(object : ToneListFragment.RetryListener {
                override fun onRetry() {
                    retryListener?.onRetry()
                }
            })

            fragment
        }

        // getItem hands back the prebuilt instances from the list; with this behaviour only the
        // current page is resumed.
        val adapter = object : FragmentStatePagerAdapter(
            fragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }

        binding.pager.adapter = adapter
        // With two pages, a limit of 2 keeps both fragments alive while either one is shown.
        binding.pager.offscreenPageLimit = 2
        // 添加页面切换监听器
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 页面滚动时的回调
            }

            override fun onPageSelected(position: Int) {
                // 页面选中时的回调
                Log.d(TAG, "onPageSelected position: $position")
                when (position) {
                    0 -> updatePageSelection(ToneCloneTable.MYTONE)
                    1 -> updatePageSelection(ToneCloneTable.RECOMMENDED)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 页面滚动状态改变时的回调
            }
        })

        // **组件初始化完成后再同步当前页面状态**
        post {
            when (binding.pager.currentItem) {
                0 -> updatePageSelection(ToneCloneTable.MYTONE)
                1 -> updatePageSelection(ToneCloneTable.RECOMMENDED)
            }
        }

    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (canTouch) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }

    /**
     * 刷新所有Fragment
     * @param showError 是否显示错误状态
     */
    fun refreshFragments(showError: Boolean) {
        // 检查Fragment是否存在，不存在则初始化
        if (binding.pager.adapter == null) {
            // 尝试获取FragmentActivity来初始化Fragment
            val activity = context as? FragmentActivity
            if (activity == null) return
            // 使用默认数据初始化Fragment
            val fragmentManager = activity.supportFragmentManager ?: return
            setupFragments(
                fragmentManager,
                emptyList(), // myToneData
                emptyList()  // recommendedToneData
            )
        }

        // 遍历所有枚举值，更新对应的Fragment
        FLAG.values().forEach { flag ->
            getFragmentByFlag(flag)?.showErrorPage(showError)
        }
    }

    /**
     * 根据FLAG获取对应的Fragment
     */
    fun getFragmentByFlag(flag: FLAG): ToneListFragment? {
        return when (flag) {
            FLAG.TONE_MINE -> getFragmentAt(0)
            FLAG.TONE_BUILTIN -> getFragmentAt(1)
        }
    }

    /**
     * 获取指定位置的Fragment
     */
    private fun getFragmentAt(position: Int): ToneListFragment? {
        return (binding.pager.adapter as? FragmentStatePagerAdapter)
            ?.getItem(position) as? ToneListFragment
    }

    /**
     * 设置按钮是否可用
     */
    fun setAllFragmentsEnable(isEnable: Boolean) {
        FLAG.values().forEach { flag ->
            getFragmentByFlag(flag)?.setItemsEnabled(isEnable)
        }
    }
}
