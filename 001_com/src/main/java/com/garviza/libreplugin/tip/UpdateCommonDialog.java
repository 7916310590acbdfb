/*
 * Builds a full-width dialog on a transparent background with a title, a message and OK/Cancel
 * buttons, set up by chaining setters after create(). Button clicks go through onClick to a single
 * OnDialogClickListener, which gets the pressed view and a BUTTON value. Nothing here dismisses
 * the dialog, so with no listener a click does nothing. Touches outside the dialog do not cancel
 * it.
 */
package com.garviza.libreplugin.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.libreplugin.R;

public class UpdateCommonDialog extends Dialog implements View.OnClickListener {

    public enum BUTTON { OK, CANCEL }

    public interface OnDialogClickListener { void onButtonClick(UpdateCommonDialog dialog, View v, BUTTON button); }
    private OnDialogClickListener onDialogClickListener;

    /**
     * These are set in the constructor, so every setter can use them right after create().
     */
    TextView title, text, cancel, ok;

    public UpdateCommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.update_dialog_layout, null);
        // The layout is inflated with no parent. Its width is given here and set again on the
        // window below.
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);
        // A transparent window background lets the layout's own background show. MATCH_PARENT
        // replaces the default dialog width.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View view) {
        title = view.findViewById(R.id.tv_title_dialog);
        text = view.findViewById(R.id.tv_text_dialog);
        // The buttons are looked up through the dialog, which only works because setContentView
        // has already attached the view. This line must stay after setContentView.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. A click from any other view is ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public void onClickCancel() {
        if (onDialogClickListener != null)
            onDialogClickListener.onButtonClick(this, cancel, BUTTON.CANCEL);
    }

    public void onClickOk() {
        if (onDialogClickListener != null)
            onDialogClickListener.onButtonClick(this, ok, BUTTON.OK);
    }

    public UpdateCommonDialog setGravity(int gravity) {
        // Repeats the window setup from the constructor and adds gravity. For example,
        // Gravity.BOTTOM pins the dialog to the bottom edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = gravity;
        getWindow().setAttributes(lp);
        return this;
    }

    public UpdateCommonDialog setInfoTitle(String titleCount) {
        title.setText(titleCount);
        return this;
    }
    public UpdateCommonDialog setTextInfo(String text2) {

        text.setText(text2);
        // This always makes the message visible, so it undoes an earlier hasTextView(false). To
        // hide the message, call hasTextView(false) after this.
        text.setVisibility(View.VISIBLE);
        return this;
    }

    public UpdateCommonDialog setInfoTitle(int titleCount) {
        // Takes a string resource id instead of a String.
        title.setText(titleCount);
        return this;
    }

    public static UpdateCommonDialog create(Context context) {
        return new UpdateCommonDialog(context);
    }

    public UpdateCommonDialog hasButtonCancel(boolean b) {
        // GONE removes the button from the layout instead of leaving a blank gap.
        cancel.setVisibility(b? View.VISIBLE: View.GONE);
        return this;
    }

    public UpdateCommonDialog hasTextView(boolean b) {
        text.setVisibility(b? View.VISIBLE: View.GONE);
        return this;
    }

    public UpdateCommonDialog hasTitleView(boolean b) {
        title.setVisibility(b? View.VISIBLE: View.GONE);
        return this;
    }

    /**
     * Replaces any earlier listener. Passing null makes both buttons do nothing.
     */
    public UpdateCommonDialog onDialogClick(OnDialogClickListener l) {
        onDialogClickListener = l;
        return this;
    }
    public UpdateCommonDialog setcancelButtonText(int resId) {
        cancel.setText(resId);
        return this;
    }
    public UpdateCommonDialog setokButtonText(int resId) {
        ok.setText(resId);
        return this;
    }
}
