/*
 * Shows a bottom-anchored, full-width confirmation dialog with a message and OK and cancel
 * buttons, and reports the choice to a PspHintCallback. Either button first calls the matching
 * callback method and then dismisses the dialog. So the callback runs while the dialog is still
 * showing.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.garviza.libcore.view.BaseHuaweiUIDialog;

public class PspHintDialog extends BaseHuaweiUIDialog implements View.OnClickListener {
    /**
     * Must be set through setPspHintCallBack before a button is tapped, because onClick calls it
     * without a null check.
     */
    private PspHintCallback mCallback;
    private TextView txtInfoMsg;
    private String txtHint;
    private TextView ok;
    private TextView cancel;

    public PspHintDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.cruise_psp_dialog_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view, layoutParams);
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        txtInfoMsg = (TextView) findViewById(R.id.velravik_info_dialog_message);
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on any other id skips both callbacks but still dismisses the dialog.
        int id = v.getId();
        if (id == R.id.velravik_info_dialog_cancel_btn) {
            mCallback.cancel();
        } else if (id == R.id.velravik_info_dialog_ok_btn) {
            mCallback.onConfirm();
        }
        this.dismiss();
    }

    /**
     * The text is always stored, but the view is updated only for a non-empty string. Passing null
     * or an empty string leaves the previous message on screen.
     */
    public void setTxtHintCont(String txtHint) {
        this.txtHint = txtHint;
        if (txtInfoMsg != null && !TextUtils.isEmpty(this.txtHint)) {
            txtInfoMsg.setText(this.txtHint);
        }
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    public void setPspHintCallBack(PspHintCallback pspCallBack) {
        this.mCallback = pspCallBack;
    }

    public interface PspHintCallback {
        void onConfirm();

        void cancel();
    }
}
