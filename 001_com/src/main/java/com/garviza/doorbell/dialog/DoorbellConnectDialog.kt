/*
 * Builds a full-width, bottom-anchored dialog from the dialog_doorbell_connect layout, with a
 * title, a help image, two message lines and OK/Cancel buttons. The constructor inflates the
 * layout, binds every view and adjusts the window, so every setter works as soon as create()
 * returns. Setters change only text, image or visibility, and the two highlight methods build
 * colored or clickable spans through SpanUtil. Button taps go to a single OnDialogClickListener
 * along with a BUTTON value, and the dialog never dismisses itself.
 */
package com.garviza.doorbell.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garviza.doorbell.R
import com.garviza.libcore.view.BaseHuaweiUIDialog
import com.lanlevio.adapter.lemon.SpanUtil

@Suppress("unused")
class DoorbellConnectDialog(context: Context) : BaseHuaweiUIDialog(context, R.style.common_dialog_style) {

    companion object {
        fun create(context: Context): DoorbellConnectDialog {
            return DoorbellConnectDialog(context)
        }
    }

    /**
     * These views are bound in initView during construction, so they are set before any public
     * method can run.
     */
    private lateinit var title: TextView
    private lateinit var imgConnHelp: ImageView
    private lateinit var message: TextView
    private lateinit var secondMessage: TextView
    private lateinit var cancelBtn: TextView
    private lateinit var okBtn: TextView
    private lateinit var line: View
    /**
     * Stays null until setOnDialogClickListener is called, and while it is null, button taps do
     * nothing.
     */
    private var onDialogClickListener: OnDialogClickListener? = null

    init {
        val contentView = layoutInflater.inflate(R.layout.dialog_doorbell_connect, null)
        setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        initView(contentView)
        setupWindowAttributes()
    }

    private fun initView(view: View) {
        title = view.findViewById(R.id.title)
        imgConnHelp = view.findViewById(R.id.img_conn_help)
        message = view.findViewById(R.id.dialog_message)
        secondMessage = view.findViewById(R.id.dialog_second_message)
        cancelBtn = view.findViewById(R.id.cancel_btn)
        okBtn = view.findViewById(R.id.ok_btn)
        line = view.findViewById(R.id.line)

        cancelBtn.setOnClickListener { onClickCancel() }
        okBtn.setOnClickListener { onClickOk() }
    }

    private fun setupWindowAttributes() {
        window?.apply {
            // The transparent background lets the layout's own background show. Together with zero
            // decor padding and MATCH_PARENT width, the sheet spans the full screen width at the
            // bottom.
            setBackgroundDrawableResource(android.R.color.transparent)
            val params = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
            decorView.setPadding(0, 0, 0, 0)
            // Assigning the changed attributes back to the window is what applies the width and
            // gravity.
            attributes = params
        }
    }

    enum class BUTTON {
        OK, CANCEL
    }

    /**
     * The divider is toggled together with the cancel button, and GONE removes both from the
     * layout.
     */
    fun setHasCancelButton(flag: Boolean) {
        cancelBtn.visibility = if (flag) View.VISIBLE else View.GONE
        line.visibility = if (flag) View.VISIBLE else View.GONE
    }

    fun setOkText(@StringRes stringId: Int) {
        okBtn.setText(stringId)
    }

    fun setCancelText(@StringRes stringId: Int) {
        cancelBtn.setText(stringId)
    }

    fun setMessage(@StringRes stringId: Int) {
        message.setText(stringId)
    }

    /**
     * 高亮显示需要着重展示的字符
     */
    @JvmOverloads
    fun highlightMessage(text: String?, highlightArray: List<String>?, @ColorRes colorRes: Int = R.color.hm_primary_blue) {
        // A null text hides the message view and returns without changing its text, while a
        // non-null text makes the view visible again.
        val msg = text ?: run {
            setMessageVisibility(false)
            return
        }
        setMessageVisibility(true)
        // With a null highlight list, content stays null and the plain text is shown. Otherwise
        // SpanUtil.highlightParts gets the text, the list and colorRes resolved to a color int.
        val content = highlightArray?.let {
            val primaryColor = ContextCompat.getColor(context, colorRes)
            SpanUtil.highlightParts(msg, it, primaryColor)
        }
        message.text = content ?: msg
    }

    /**
     * 高亮显示需要着重展示的字符
     */
    @JvmOverloads
    fun highlightSecondMessage(text: String?, highlightArray: List<String>?, @ColorRes colorRes: Int = R.color.hm_primary_blue, clickListener: (String) -> Unit) {
        val msg = text ?: run {
            setSecondMessageVisibility(false)
            return
        }
        setSecondMessageVisibility(true)
        val content = highlightArray?.let {
            val primaryColor = ContextCompat.getColor(context, colorRes)
            // The span callback reports an index into highlightArray, which is mapped back to its
            // string. For example, with highlightArray ["Help"], tapping the part at position 0
            // calls clickListener with "Help".
            SpanUtil.highlightClickableParts(msg, highlightArray, primaryColor) { position ->
                clickListener.invoke(highlightArray[position])
            }
        }
        if (highlightArray != null) {
            // LinkMovementMethod lets the clickable spans receive taps, and the transparent
            // highlight color hides the pressed-span background.
            secondMessage.highlightColor = ContextCompat.getColor(context, R.color.transparent)
            secondMessage.movementMethod = LinkMovementMethod.getInstance()
            secondMessage.text = content
        } else {
            // Without a highlight list, no spans or movement method are set and clickListener is
            // never called.
            secondMessage.text = msg
        }
    }

    fun setSecondMessage(@StringRes stringId: Int?) {
        // A null id hides the second message. A non-null id only sets the text and leaves
        // visibility as it is, so an earlier hide stays in effect.
        stringId ?: run {
            setSecondMessageVisibility(false)
            return
        }
        secondMessage.setText(stringId)
    }

    fun setTitleRes(@StringRes textRes: Int) {
        title.setText(textRes)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setImage(@DrawableRes resId: Int) {
        imgConnHelp.setImageResource(resId)
    }

    fun setOkText(text: String) {
        okBtn.text = text
    }

    fun setCancelText(text: String) {
        cancelBtn.text = text
    }

    fun setMessage(text: String) {
        message.text = text
    }

    fun setMessageVisibility(isVisible: Boolean) {
        message.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setSecondMessage(text: String) {
        secondMessage.text = text
    }

    fun setSecondMessageVisibility(isVisible: Boolean) {
        secondMessage.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener
    }

    private fun onClickCancel() {
        // Passing the clicked view and the BUTTON value lets one listener handle both buttons.
        onDialogClickListener?.onDialogClick(this, cancelBtn, BUTTON.CANCEL)
    }

    private fun onClickOk() {
        onDialogClickListener?.onDialogClick(this, okBtn, BUTTON.OK)
    }

    interface OnDialogClickListener {
        fun onDialogClick(dialog: DoorbellConnectDialog, view: View, button: BUTTON)
    }
}
