/*
 * Dialog with OK and cancel buttons around a caller-supplied layout, full width and placed at the
 * bottom or at a given gravity. Each constructor inflates the shared frame, then initView inserts
 * the caller's layout into its content slot and wires both buttons. Button taps go to
 * OnDialogClickListener with the clicked view and a BUTTON value. The dialog never dismisses
 * itself, so the listener decides what happens. The setters return this so calls can be chained.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velravik.sdk.R;

/**
 * 包含一个带有确定和取消提示框的弹窗
 */
public class CustomContentDialog extends Dialog implements View.OnClickListener {
    TextView cancel;
    TextView ok;
    private OnDialogClickListener onDialogClickListener;
    private final int layoutId;

    public CustomContentDialog(Context context, int layoutId) {
        super(context, R.style.common_dialog_style);
        View inflate = getLayoutInflater().inflate(com.garviza.smarthome.R.layout.custom_content_dialog_layout, null);
        // layoutId must be assigned before initView runs, because initView inflates it.
        this.layoutId = layoutId;
        // setContentView must come before initView, since initView finds the buttons and the
        // content frame through the dialog's own findViewById.
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(inflate);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Setting the width and gravity on the window attributes after the content makes the
        // dialog span the screen width and sit at the bottom.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    private void initView(View inflate) {
        cancel = (TextView) findViewById(com.garviza.video.R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(com.garviza.video.R.id.velravik_info_dialog_ok_btn);
        View inflate1 = getLayoutInflater().inflate(layoutId, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(com.garviza.smarthome.R.id.custom_content_layout);
        // Index 0 places the custom content before any other children of the frame.
        frameLayout.addView(inflate1, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each handler does nothing when no listener is set.
        if (v.getId() == com.garviza.video.R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == com.garviza.video.R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, ok, BUTTON.OK);
        }
    }

    public CustomContentDialog setGravity(int gravity) {
        // Re-applies full width together with the new gravity, so placement can be changed after
        // construction.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = gravity;
        getWindow().setAttributes(layoutParams);
        return this;
    }

    public enum BUTTON {
        OK, CANCEL;
    }

    /**
     * Same setup as the two-argument constructor, except that the caller chooses the window
     * gravity.
     */
    public CustomContentDialog(Context context, int layoutId, int gravity) {
        super(context, R.style.common_dialog_style);
        View inflate = getLayoutInflater().inflate(com.garviza.smarthome.R.layout.custom_content_dialog_layout, null);
        this.layoutId = layoutId;
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(inflate);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = gravity;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public CustomContentDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public interface OnDialogClickListener {

        /**
         * @param which 点击确定或者取消
         */
        void onButtonClick(CustomContentDialog dialog, View viewClicked, BUTTON which);
    }

    public CustomContentDialog setOkBtnText(int text) {
        ok.setText(text);
        return this;
    }

    public CustomContentDialog setcancelButtonText(int text) {
        cancel.setText(text);
        return this;
    }

    /**
     * GONE removes the cancel button from the layout instead of leaving a blank space.
     */
    public CustomContentDialog showCancelBtn(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
}
