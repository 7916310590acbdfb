/*
 * An abstract screen that lists options as single-choice checkboxes and tracks which one is
 * selected. Subclasses supply the title and the options. onCreate inflates the binding, sets the
 * title and calls initOptions, which rebuilds the checkboxes and selects index 0 by default. A
 * click goes through the listener set in createCheckbox, which calls onOptionClick and then
 * updateUi. The selectedIndex field is the source of truth, and updateUi redraws the checked state
 * from it.
 */
package com.garviza.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityBaseSingleCheckBinding
import com.garviza.common.view.SingleCheckbox
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ScreenUtil

abstract class BaseSingleCheckActivity: BaseActivity() {

    /**
     * Assigned in onCreate, so the header, tips and option methods must not run before onCreate,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivityBaseSingleCheckBinding

    var selectionListener: ((index: Int) -> Unit)? = null

    /**
     * Kept in the same order as getOptions(), so a list position is also the option index.
     */
    private val checkboxes = mutableListOf<SingleCheckbox>()

    /**
     * -1 means nothing is selected; initOptions resets to this value before rebuilding.
     */
    private var selectedIndex = -1

    /**
     * While true, checkbox clicks return early without changing the selection.
     */
    private var locked: Boolean = false

    companion object{

        fun startActivity(context: Activity, deviceId: String?, activityClass: Class<out BaseSingleCheckActivity>) {
            val intent = Intent(context, activityClass)
            // The device id is passed under the "device_id" extra and may be null.
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    abstract fun getTitleRes(): Int

    abstract fun getOptions(): List<Option2>

    /**
     * Subclasses that override this should call super, or the recorded index and selectionListener
     * will not be updated.
     */
    open fun onOptionClick(index: Int, isUpdateUi: Boolean){
        Log.d(TAG, "click: $index  lastClick: ${getSelectedOptionIndex()}")
        setSelectedIndex(index)
        selectionListener?.invoke(index)
    }

    fun setHeaderTitle(title: String) {
        mBinding.settingCustom.text = title
    }

    fun setHeaderTitleRes(@StringRes titleRes: Int) {
        mBinding.settingCustom.setText(titleRes)
    }

    fun setHeaderVisible(isShow: Boolean) {
        mBinding.groupTitle.visibility = if (isShow) View.VISIBLE else View.GONE
        if (!isShow) {
            val layoutParams = mBinding.llSelection.layoutParams
            if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
                // With the header gone, the selection list gets a fixed 8dp top margin instead.
                layoutParams.topMargin = ScreenUtil.dpToPxInt(8)
                mBinding.llSelection.layoutParams = layoutParams
            }
        }
    }

    fun showTipsResource(@StringRes tipsResource: Int) {
        mBinding.tvTips.visibility = View.VISIBLE
        mBinding.tvTips.setText(tipsResource)
    }

    fun setLocked(isUsingFlag: Boolean) {
        locked = isUsingFlag
        for (check in checkboxes) {
            check.setUsingVisible(isUsingFlag)
        }
    }

    fun showTips(tips: String) {
        mBinding.tvTips.visibility = View.VISIBLE
        mBinding.tvTips.text = tips
    }

    fun setEmptyStateVisible(isVisible: Boolean) {
        mBinding.divideLine.visibility = if (isVisible) View.VISIBLE else View.GONE
        mBinding.settingCustom.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setSubtitle(title: String) {
        mBinding.groupTitle.text = title;
    }

    fun setSubtitleRes(@StringRes titleRes: Int) {
        mBinding.groupTitle.text = getString(titleRes)
    }

    /**
     * Options are mapped by position; a ResOption with a null subtitleRes gives a null subtitle,
     * which createCheckbox hides.
     */
    fun createCheckboxes(): List<SingleCheckbox>{
        return getOptions().mapIndexed { index, option ->
            when (option) {
                is Option2.TextOption -> createCheckbox(option.title, option.subtitle, index)
                is Option2.ResOption -> createCheckbox(getString(option.titleRes), option.subtitleRes?.let { getString(it) }, index)
            }
        }
    }

    fun getCheckboxes() = checkboxes

    fun getSelectedPosition(): Int = getSelectedOptionIndex()

    // Returns the recorded index; a differing checked state in the UI is only logged
    fun getSelectedOptionIndex(): Int {
        // The first checked box is found only to compare it with the recorded index.
        var index = -1
        for (i in checkboxes.indices) {
            if (checkboxes[i].isChecked()) {
                index = i
                break
            }
        }
        if (index != selectedIndex) {
            Log.d(TAG, "selectedOptionIndex:ui state diff with selectedOptionIndex ui = " + index + " cur = " + selectedIndex)
        }
        return selectedIndex
    }

    fun initOptions(selected: Int = 0) {
        // Views and list are cleared and the index is reset before rebuilding, so no stale
        // checkbox keeps a selection.
        mBinding.ringtoneOptionsContainer.removeAllViews()
        checkboxes.clear()
        setSelectedIndex(-1)
        val checkboxes = createCheckboxes()
        checkboxes.forEach { check ->
            check.id = View.generateViewId()
            mBinding.ringtoneOptionsContainer.addView(check)
            this.checkboxes.add(check)
        }
        selectOption(selected)
    }



    fun selectOption(index: Int) {
        // An index at or past the end, or any index on an empty list, falls back to 0, e.g.
        // selectOption(5) with 3 options selects 0. A negative index passes through, so -1 leaves
        // every box unchecked.
        val index = if (!checkboxes.isNullOrEmpty() && checkboxes.size > index) index else 0
        setSelectedIndex(index)
        updateUi(index)
    }

    fun updateUi(optionIndex: Int) {
        Log.d(TAG, "updateUI: to set $optionIndex, record = ${getSelectedOptionIndex()}" )
        // If the target differs from the record, it is recorded first; then only the box at
        // optionIndex is checked. For example, 2 of 4 leaves boxes 0, 1 and 3 unchecked.
        if (getSelectedOptionIndex() != optionIndex) {
            setSelectedIndex(optionIndex)
        }
        for ((index, check) in checkboxes.withIndex()) {
            check.setChecked(index == optionIndex)
        }
    }

    fun setSelectedIndex(selectedIndex: Int){
        this.selectedIndex = selectedIndex
        // runOnUiThread runs the redraw at once on the UI thread and posts it from any other
        // thread.
        runOnUiThread{ updateUi(this.selectedIndex) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityBaseSingleCheckBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mBinding.titlebarBinding.titleTextview.setText(getTitleRes())

        mBinding.titlebarBinding.leftIcon.setOnClickListener {
            finish()
        }

        initOptions()
    }

    fun setCustomSettingClickListener(listener: View.OnClickListener) {
        mBinding.settingCustom.setOnClickListener(listener)
    }

    /**
     * This uses the same view as setCustomSettingClickListener, so whichever is called last
     * replaces the other.
     */
    fun setClickListener(listener: (View)-> Unit){
        mBinding.settingCustom.setOnClickListener{
            listener(it)
        }
    }

    fun createCheckbox(titleValue: String, subtitleValue: String?, index: Int): SingleCheckbox {
        val check = SingleCheckbox(this)
        check.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        check.setItemText(titleValue)
        if (subtitleValue.isNullOrEmpty().not()) {
            check.setItemTextSub(subtitleValue!!)
            check.setItemTextSubVis(true)
        } else {
            check.setItemTextSubVis(false)
        }
        // Every row except the last gets a separator; with 3 options, rows 0 and 1 do.
        check.setHasSeparatorLine(index < (getOptions().size - 1))
        check.setOnClickListener {
            // Clicks while locked, or on the already selected row, are ignored, so onOptionClick
            // fires only on a real change.
            if (locked) {
                return@setOnClickListener
            }
            if (index == getSelectedOptionIndex()) {
                return@setOnClickListener
            }
            // The subclass callback runs before the redraw, so it sees the new index already
            // recorded by onOptionClick.
            onOptionClick(index, true) // callback for subclass
            // update ui
            updateUi(index)
        }
        return check
    }

    sealed class Option2 {
        data class TextOption(val title: String, val subtitle: String?) : Option2()
        data class ResOption(val titleRes: Int, val subtitleRes: Int?) : Option2()
    }

}
