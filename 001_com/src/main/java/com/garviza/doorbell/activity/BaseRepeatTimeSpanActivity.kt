/*
 * Edits a repeating time span (start time, end time and the days it repeats) on a working copy,
 * then returns that copy as the activity result. onCreate reads the bean from the intent and
 * copies it into editBean. Each picker dialog writes into that copy, updates its summary row and
 * calls markModified, which enables the dimmed OK button. finish puts the modified flag and
 * editBean into the result intent. Only when something changed does it pass the copy to the
 * subclass's saveBean and report RESULT_OK; otherwise it reports RESULT_CANCELED.
 */
package com.garviza.doorbell.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.common.databinding.ActivitySetting2RepeatTimeSpanBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.MultiSelectDialog
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.dialog.WheelTimePickerDialog
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import java.util.Locale

/**
 * 重复时间段设置页面 Activity。
 * 允许用户设置开始时间、结束时间及重复的周期（工作日/周末/每天/自定义）。
 */
abstract class BaseRepeatTimeSpanActivity : BaseActivity() {

    /**
     * Set once in onCreate and force-unwrapped everywhere else, so no method that touches the
     * views may run before onCreate.
     */
    var binding: ActivitySetting2RepeatTimeSpanBinding? = null

    /**
     * KEY_BEAN is used in both directions: onCreate reads the incoming bean under it, and finish
     * writes the edited bean back under the same key.
     */
    companion object {
        /** 序列化传递Bean的Key */
        const val KEY_BEAN = "KEY_REPEAT_TIME_SPAN_BEAN"
        /** 是否修改过的标记Key */
        const val KEY_IS_MODIFIED = "KEY_IS_MODIFIED"
        /** 标题资源ID的Key */
        const val KEY_TITLE_STRING_RES_ID = "KEY_TITLE_STRING_RES_ID"

        /**
         * Built from the base class itself, so every subclass logs under the same base class name.
         */
        val TAG: String = BaseRepeatTimeSpanActivity::class.java.simpleName
    }

    /** 页面传入的原始Bean数据 */
    var originalBean: RepeatTimeSpanBean? = null
    /** 操作过程中的临时编辑Bean数据 */
    var editBean: RepeatTimeSpanBean? = null
    
    /** 选择重复模式的弹窗 */
    private var repeatDialog: RadioSettingDialog? = null
    /** 自定义一周天数多选弹窗 */
    private var multiSelectDialog: MultiSelectDialog? = null

    /** 标记设置是否有变动 */
    var modified = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate view
        binding = ActivitySetting2RepeatTimeSpanBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // 接收外部传递过来的Bean数据对象
        originalBean = intent.getSerializableExtra(KEY_BEAN) as RepeatTimeSpanBean?
        if (originalBean == null) originalBean = RepeatTimeSpanBean() // 兜底生成默认Bean
        // All dialogs edit this copy; originalBean is never written afterwards and is only
        // null-checked in markModified.
        editBean = RepeatTimeSpanBean.copyOf(originalBean) // 拷贝一份用于编辑

        // 初始化按钮显示状态（未修改前顶部确定按钮置灰）
        binding!!.titlebar.okButton.visibility = View.VISIBLE
        // The button stays dimmed and disabled until markModified runs, so an unchanged page
        // cannot be confirmed.
        binding!!.titlebar.okButton.alpha = 0.5f
        binding!!.titlebar.okButton.isEnabled = false

        // 回显设置
        refreshSummaries()
        setupTopBar()

        setNeedUpdateWidthView(binding!!.repeatTimeMain)
        bindClickListeners()
    }

    /**
     * 配置顶部导航栏的文字和图标
     */
    private fun setupTopBar() {
        binding!!.titlebar.closeButton.setImageResource(R.drawable.icon_close)
        binding!!.titlebar.okButton.setImageResource(R.drawable.public_selected_ok)
        binding!!.titlebar.titleText.text = getString(R.string.house_guard_custom_set)
    }

    /**
     * 绑定各组件的点击事件回调
     */
    private fun bindClickListeners() {
        // The close icon goes through onBackPressed, which may ask about unsaved changes, while
        // the OK icon below calls finish directly and so saves without asking.
        binding!!.titlebar.closeButton.setOnClickListener { onBackClicked() }
        binding!!.titlebar.okButton.setOnClickListener { onCloseClicked() }
        binding!!.repeatItem.setOnClickListener { showRepeatDialog() }
        binding!!.startTimeItem.setOnClickListener { showStartTimePicker() }
        binding!!.endTimeItem.setOnClickListener { showEndTimePicker() }
    }

    /**
     * 将设定的底层Bean数据格式化为文字展示给用户
     */
    @SuppressLint("DefaultLocale")
    private fun refreshSummaries() {
        // The first matching check sets the label, and a pattern that matches no preset falls back
        // to the bean's own repeatString.
        val bean = editBean ?: return

        // 显示“重复”的配置状态
        if (bean.isEnableAllDays()) {
            binding!!.repeatItem.setStatusText(R.string.everyday)
        } else if (editBean!!.isEnableWeekDays()) {
            binding!!.repeatItem.setStatusText(R.string.workday)
        } else if (editBean!!.isEnableWeekends()) {
            binding!!.repeatItem.setStatusText(R.string.weekend)
        } else {
            binding!!.repeatItem.setStatusText(editBean!!.repeatString)
        }

        // 以两位数格式展示开始时间
        binding!!.startTimeItem.setStatusText(String.format("%02d:%02d", editBean!!.getStartHour(), editBean!!.getStartMinute()))
        
        // 刷新结束时间，不晚于开始时间时视为次日结束
        updateEndTimeText()
    }

    /**
     * 弹出结束时间选择器
     */
    private fun showEndTimePicker() {
        editBean ?: return
        WheelTimePickerDialog.create(this)
            .withInitialTime(editBean!!.endHour, editBean!!.endMinute)
            .withTitleText(R.string.end_time)
            .withListener(object : WheelTimePickerDialog.OnTimeSelectListener {
                @SuppressLint("DefaultLocale")
                override fun onTimeSelected(hour: Int, minute: Int) {
                    // Only the end fields change here, so only the end row is redrawn; the
                    // next-day label depends on both times.
                    editBean!!.endHour = hour
                    editBean!!.endMinute = minute
                    updateEndTimeText()
                    markModified()
                }

                override fun onDismiss() {}
            }).show()
    }

    /**
     * 展示预设的常见多种循环选项模式
     */
    private fun showRepeatDialog() {
        // Any dialog still showing is closed before a new one replaces the reference, so only one
        // repeat dialog is ever held.
        repeatDialog?.let { if (it.isShowing) it.dismiss() }
        editBean ?: return

        val items: MutableList<String> = ArrayList()
        items.add(getString(R.string.workday))
        items.add(getString(R.string.weekend))
        items.add(getString(R.string.everyday))
        items.add(getString(R.string.custom))

        val bean = editBean!!
        // 这块通过判断 Bean 里的布尔属性判断默认选中了哪一个预设(workday, weekend..)
        var initialSelection = if (bean.isEnableWeekDays()) 0 else 3
        initialSelection = if (bean.isEnableWeekends()) 1 else initialSelection
        initialSelection = if (bean.isEnableAllDays()) 2 else initialSelection

        repeatDialog = RadioSettingDialog.create(this)
            .withItems(items)
            .withInitialSelection(initialSelection)
            .withTitleText(R.string.repeat)
            .withEnsureOption(true)
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemSelected(text: String?, position: Int) {}
                /**
                 * 选中【自定义】时打开多选面板，否则直接设置对应的预设
                 */
                override fun onItemConfirmed(text: String?, position: Int) {
                    // Positions follow the order of items above: 0 workday, 1 weekend, 2 everyday,
                    // 3 custom. Each preset first clears every day, so no day from the old pattern
                    // stays on.
                    when (position) {
                        0 -> {
                            editBean!!.setDisableAllDays()
                            editBean!!.setEnableWeekDays()
                            binding!!.repeatItem.setStatusText(R.string.workday)
                        }

                        1 -> {
                            editBean!!.setDisableAllDays()
                            editBean!!.setEnableWeekends()
                            binding!!.repeatItem.setStatusText(R.string.weekend)
                        }

                        2 -> {
                            editBean!!.setDisableAllDays()
                            editBean!!.setEnableAllDays()
                            binding!!.repeatItem.setStatusText(R.string.everyday)
                        }

                        // Custom does not change the bean here; the days are written only when the
                        // multi-select dialog is confirmed.
                        3 -> showCustomDaysDialog()
                    }
                    // This also runs for Custom, so the OK button is enabled as soon as Custom is
                    // confirmed, before any day is picked.
                    markModified()
                }

                override fun onDismiss() {}
            })
        repeatDialog!!.show()
    }

    /**
     * 弹出开始时间选择器
     */
    private fun showStartTimePicker() {
        editBean ?: return
        WheelTimePickerDialog.create(this)
            .withInitialTime(editBean!!.startHour, editBean!!.startMinute)
            .withTitleText(R.string.start_time)
            .withListener(object : WheelTimePickerDialog.OnTimeSelectListener {
                @SuppressLint("DefaultLocale")
                override fun onTimeSelected(hour: Int, minute: Int) {
                    editBean!!.startHour = hour
                    editBean!!.startMinute = minute
                    binding!!.startTimeItem.setStatusText(String.format("%02d:%02d", hour, minute))
                    updateEndTimeText()
                    markModified()
                }

                override fun onDismiss() {}
            }).show()
    }

    /**
     * 弹出让用户选择周一到周日的多选弹框
     */
    private fun showCustomDaysDialog() {
        repeatDialog?.dismiss()
        multiSelectDialog?.let { if (it.isShowing) it.dismiss() }
        editBean ?: return
        
        val items = arrayOf(
            getString(R.string.monday),
            getString(R.string.tuesday),
            getString(R.string.wednesday),
            getString(R.string.thursday),
            getString(R.string.friday),
            getString(R.string.saturday),
            getString(R.string.sunday)
        ).toList()

        // 将一维数组的具体状态构建成 Key-Value 结构供弹窗识别
        val displayItems = LinkedHashMap<String, Boolean>()
        // daySwitches is mapped to the seven names by index, so it must hold at most seven
        // entries, Monday first. The LinkedHashMap keeps that order for the dialog.
        for (i in editBean!!.daySwitches.indices) {
            displayItems[items[i]] = editBean!!.daySwitches[i]
        }
        
        multiSelectDialog = MultiSelectDialog.create(this)
            .withItems(displayItems)
            .withTitleText(R.string.custom)
            .withListener(object : MultiSelectDialog.MultiSelectListener {
                override fun onSelectionConfirmed(itemSelectionMap: Map<String, Boolean>) {
                    var i = 0
                    // Values are written back by position, so this assumes the returned map
                    // iterates in the same Monday-to-Sunday order as displayItems.
                    for (value in itemSelectionMap.values) {
                        // 接收用户最新点选的预期按钮状态
                        editBean!!.daySwitches[i] = value
                        i++
                    }
                    // The full refresh relabels the repeat row. For example, picking exactly
                    // Saturday and Sunday shows the weekend label instead of a custom string.
                    refreshSummaries()
                    markModified()
                }

                override fun onDismiss() {}
            })
        multiSelectDialog!!.show()
    }

    /**
     * 解析 00:00 跨越凌晨 的特殊逻辑转化
     */
    private fun updateEndTimeText() {
        val bean = editBean ?: return
        // Only the displayed value changes; the bean keeps 00:00 as its end time.
        var endHour = bean.endHour
        val endMinute = bean.endMinute
        if (endHour == 0 && endMinute == 0) {
            endHour = 24 // 方便人看，如果00:00自动转为24:00
        }

        // Worked cases: start 22:00 gives 1320 and end 06:00 gives 360, and since 1320 >= 360 the
        // row shows the next-day prefix with 06:00. End 00:00 becomes 24:00, which is 1440, so
        // start 22:00 shows plain 24:00. Equal times, such as 08:00 to 08:00, count as next day.
        val startTimeMinutes = bean.startHour * 60 + bean.startMinute
        val endTimeMinutes = endHour * 60 + endMinute

        // 如果结束时间不晚于开始时间，说明时间段跨越了午夜，需显示“次日”标记
        if (startTimeMinutes >= endTimeMinutes) {
            binding!!.endTimeItem.setStatusText(
                String.format(Locale.getDefault(), getString(R.string.morrow) + " %02d:%02d", endHour, endMinute)
            )
        } else {
            binding!!.endTimeItem.setStatusText(
                String.format(Locale.getDefault(), "%02d:%02d", endHour, endMinute)
            )
        }
    }

    /**
     * 标记已修改并启用确定按钮，供返回时判断是否弹出保存提示
     */
    fun markModified() {
        Log.d(TAG, "updateModified: ")
        // Without both beans there is nothing to save, so the flag and the button stay unchanged.
        if (originalBean == null || editBean == null) return
        modified = true
        binding!!.titlebar.okButton.alpha = 1.0f
        binding!!.titlebar.okButton.isEnabled = true
    }

    /**
     * 结束页面时把修改标记和编辑后的 Bean 作为结果返回
     */
    override fun finish() {
        // onBackPressed calls finish and then the superclass's onBackPressed, which may call
        // finish again; this guard makes a second call return before saving a second time.
        if (isFinishing) return
        val intent = Intent()
        intent.putExtra(KEY_IS_MODIFIED, modified)
        intent.putExtra(KEY_BEAN, editBean)
        // Both results carry the flag and the bean, but saveBean runs only on the modified path,
        // and it runs before setResult.
        if (modified) {
            // 交由子类保存
            saveBean(editBean)
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_CANCELED, intent)
        }
        super.finish()
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun onCloseClicked() {
        finish()
    }

    /**
     * 有未保存的修改时弹窗询问是否保存
     */
    override fun onBackPressed() {
        // With no changes the page closes at once with RESULT_CANCELED and no prompt.
        if (!modified) {
            finish()
            super.onBackPressed()
            return
        }
        CommonDialog.create(this)
            .setokButtonText(R.string.save)
            .setcancelButtonText(R.string.abandon)
            .setInfoTitle(R.string.setting_save_unsaved_changes)
            .onDialogClick { dialog, btn, button ->
                if (button == CommonDialog.BUTTON.OK) {
                    dialog.dismiss()
                    // 保存修改后退出
                    modified = true
                    finish()
                    // modified is set before finish because finish picks the result and decides
                    // whether to save from that flag alone. Save keeps it true, so the copy is
                    // saved.
                    super@BaseRepeatTimeSpanActivity.onBackPressed()
                }
                if (button == CommonDialog.BUTTON.CANCEL) {
                    dialog.dismiss()
                    // 放弃修改后退出
                    modified = false
                    // The flag was cleared just above, so finish returns RESULT_CANCELED and skips
                    // saveBean, dropping the edits. A click that is neither OK nor CANCEL leaves
                    // the page open.
                    finish()
                    super@BaseRepeatTimeSpanActivity.onBackPressed()
                }
            }
            .show()
    }

    /**
     * 由子类实现保存编辑后的 Bean
     */
    protected abstract fun saveBean(bean: RepeatTimeSpanBean?)
}
