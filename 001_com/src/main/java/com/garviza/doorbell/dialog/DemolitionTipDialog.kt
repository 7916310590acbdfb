/*
 * Builds a bottom-anchored, full-width confirmation dialog from the shared common dialog layout,
 * with a title, a "don't remind" checkbox, OK/Cancel buttons and an optional switch. The views are
 * looked up in init, so the chained setters work as soon as the dialog is constructed, and each
 * returns the dialog for fluent use. Both button clicks go through onClick to one
 * DialogButtonListener, tagged with a BUTTON value. Switch changes are forwarded to
 * onCheckChangeListener.
 */
package com.garviza.doorbell.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.garviza.common.dialog.BaseDialog
import com.garviza.doorbell.R
import com.kyleduo.switchbutton.SwitchButton

class DemolitionTipDialog(context: Context) : BaseDialog(context, R.style.common_dialog_style),
    View.OnClickListener {

    lateinit var title: TextView
    lateinit var checkBox: CheckBox
    lateinit var cancel: TextView
    lateinit var ok: TextView
    lateinit var line: View

    /**
     * Holds a single listener; onDialogClick replaces any earlier one, and null means clicks are
     * ignored.
     */
    private var onDialogClickListener: DialogButtonListener? = null

    enum class BUTTON {
        OK, CANCEL
    }

    /**
     * Read each time the switch changes, so it may be set or swapped after construction.
     */
    var onCheckChangeListener: CompoundButton.OnCheckedChangeListener? = null

    interface DialogButtonListener {
        fun onButtonClick(baseDialog: BaseDialog, view: View, button: BUTTON)
    }

    override fun show() {
        // Toggle the not-focusable flag on the window before showing the dialog
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        super.show()
    }

    init {

        // Inflated without a parent, so the layout params are given in setContentView: -1 is
        // MATCH_PARENT width and -2 is WRAP_CONTENT height.
        val view = layoutInflater.inflate(R.layout.common_dialog_layout, null)
        setContentView(view, ViewGroup.LayoutParams(-1, -2))

        initView(view)
        // Transparent window background lets the layout's own drawable show instead of the default
        // dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        //改为底部弹出框
        val attributes = window?.attributes ?: WindowManager.LayoutParams()
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.BOTTOM
        // Clearing the decor view padding lets the MATCH_PARENT width reach the screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setAttributes(attributes)
    }


    /**
     * Hides the status and navigation bars; IMMERSIVE_STICKY makes a swipe reveal them only
     * briefly.
     */
    private fun fullScreenImmersive(view: View){
        val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        view.systemUiVisibility = uiOptions
    }

    private fun initView(view: View) {
        title = view.findViewById<TextView>(R.id.tv_title_dialog)
        checkBox = view.findViewById<CheckBox>(R.id.dont_remind)
        cancel = view.findViewById<TextView>(R.id.velravik_info_dialog_cancel_btn)
        ok = view.findViewById<TextView>(R.id.velravik_info_dialog_ok_btn)
        line = view.findViewById<View>(R.id.id_line)
        cancel.setOnClickListener(this)
        ok.setOnClickListener(this)

        // Looked up as nullable, so a layout without dialog_switch simply gets no switch listener.
        val switchButton = view.findViewById<SwitchButton?>(R.id.dialog_switch)
        switchButton?.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckChangeListener?.onCheckedChanged(buttonView, isChecked)
        }
    }


    private fun setMaxLines(lines: Int) {
        // Guards against use before init has assigned title.
        if (this::title.isInitialized) {
            title.maxLines = lines
            title.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Shows or hides the divider line together with the cancel button, so no stray separator is
     * left.
     */
    fun hasButtonCancel(has: Boolean): DemolitionTipDialog {
        cancel.visibility = if (has) View.VISIBLE else View.GONE
        line.visibility = if (has) View.VISIBLE else View.GONE
        return this
    }

    fun hasDontRemindCheckBox(has: Boolean): DemolitionTipDialog {
        checkBox.visibility = if (has) View.VISIBLE else View.GONE
        return this
    }

    fun hasTitleView(has: Boolean): DemolitionTipDialog {
        title.visibility = if (has) View.VISIBLE else View.GONE
        return this
    }


    fun setCancelButtonText(res: Int): DemolitionTipDialog {
        cancel.setText(res)
        return this
    }
    fun setCancelButtonTextColor(color: Int): DemolitionTipDialog {
        cancel.setTextColor(color)
        return this
    }

    fun setOkButtonText(res: Int): DemolitionTipDialog {
        ok.setText(res)
        return this
    }

    fun setOkButtonTextColor(color: Int): DemolitionTipDialog {
        ok.setTextColor(color)
        return this
    }

    fun setInfoTitle(res: Int): DemolitionTipDialog {
        title.setText(res)
        return this
    }

    fun setInfoTitle(title: String): DemolitionTipDialog {
        this.title.text = title
        return this
    }

    /**
     * Matches by view id; a click from any other view does nothing.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.velravik_info_dialog_ok_btn) {
            onClickOk()
        } else if (v.id == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel()
        }
    }

    /**
     * Only notifies the listener, and the dialog is not dismissed here, so the listener must close
     * it if needed.
     */
    fun onClickCancel() {
        onDialogClickListener?.let {
            it.onButtonClick(this, cancel, BUTTON.CANCEL);
        }
    }

    fun onClickOk() {
        onDialogClickListener?.let {
            it.onButtonClick(this, ok, BUTTON.OK);
        }
    }

    fun onDialogClick(listener: DialogButtonListener): DemolitionTipDialog {
        onDialogClickListener = listener
        return this
    }


}
