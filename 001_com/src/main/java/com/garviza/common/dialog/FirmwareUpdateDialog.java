/*
 * Bottom-anchored, full-width dialog that shows a firmware version change and its release notes
 * with OK and Cancel buttons. The constructor inflates the layout, looks up the views in initView
 * and then pins the window to the bottom edge. Callers fill it through setInfo or
 * setInfoAndCheckDesc and register one OnFirmwareUpdateClickListener. Button taps are forwarded to
 * that listener, and nothing here dismisses the dialog.
 */
package com.garviza.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.common.R;

public class FirmwareUpdateDialog extends BaseDialog implements View.OnClickListener {

    TextView tvVersion;
    TextView tvUpdateDescTitle;
    TextView tvDesc;
    TextView cancel, ok;

    private OnFirmwareUpdateClickListener onDialogClickListener;

    public interface OnFirmwareUpdateClickListener {
        void onButtonClick(FirmwareUpdateDialog dialog, View view, BUTTON button);
    }

    public enum BUTTON {
        OK, CANCEL
    }

    public FirmwareUpdateDialog(Context context) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.firmware_update_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must follow setContentView because three of its lookups go through the dialog's
        // own findViewById.
        initView(view);

        // A transparent background and zero decor padding let the layout span the full width at
        // the bottom; setAttributes applies the width and gravity.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    private void initView(View view) {
        tvVersion = view.findViewById(R.id.tv_version);
        tvUpdateDescTitle = findViewById(R.id.tv_update_desc_title);
        tvDesc = view.findViewById(R.id.tv_desc);

        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    /**
     * With no listener registered, the tap does nothing.
     */
    public void onClickCancel() {
        if (onDialogClickListener != null) {
            this.onDialogClickListener.onButtonClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            this.onDialogClickListener.onButtonClick(this, ok, BUTTON.OK);
        }
    }

    /**
     * Fills the template with the old version first, then the new one; the third argument, despite
     * its name, is the description text. The visibility of the description views is left
     * unchanged.
     */
    public void setInfo(String oldVersion, String newVersion, String context) {
        String versions = String.format(getContext().getString(R.string.firmware_update_versions_template), oldVersion, newVersion);
        tvVersion.setText(versions);
        tvDesc.setText(context);
    }

    /**
     * Runs setInfo, then hides both the description title and text when the description is null or
     * empty, e.g. "" hides them and "Fixes" shows them.
     */
    public void setInfoAndCheckDesc(String oldVersion, String newVersion, String context) {
        setInfo(oldVersion, newVersion, context);
        if(context == null || context.isEmpty()){
            tvUpdateDescTitle.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
        }else {
            tvUpdateDescTitle.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
        }

    }

    public static FirmwareUpdateDialog create(Context context) {
        return new FirmwareUpdateDialog(context);
    }

    public FirmwareUpdateDialog onDialogClick(OnFirmwareUpdateClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    /**
     * Overrides the layout's default button labels; call after construction, once the buttons
     * exist.
     */
    public void setCancelText(String str) {
        this.cancel.setText(str);
    }

    public void setOkText(String str) {
        this.ok.setText(str);
    }
}
