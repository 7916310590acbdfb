/*
 * Shows a full-width info dialog pinned to the bottom, with a title, a message and two Buttons,
 * built on BaseHuaweiUIDialog. The constructor inflates the layout and finds the views in
 * initView, then clears the window background and padding. Clicks on OK or cancel are forwarded,
 * with the matching BUTTON value, to the listener set by onDialogClick. The setters only change
 * the views found in initView, and getInfoMessage exposes the message view for changes the setters
 * do not cover.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garviza.common.R;
import com.garviza.libcore.view.BaseHuaweiUIDialog;

public class HwInfoDialog extends BaseHuaweiUIDialog implements View.OnClickListener {

    TextView title;
    TextView message;
    Button cancel;
    Button ok;
    private OnButtonClickListener onDialogClickListener;

    public HwInfoDialog(Context context) {
        super(context, R.style.common_dialog_style);

        View v = getLayoutInflater().inflate(R.layout.hw_info_dialog, null);

        // The content must be installed before initView, because the buttons are found through the
        // dialog's own findViewById.
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        initView(v);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    private void initView(View root) {
        title = (TextView) root.findViewById(R.id.velravik_info_dialog_title);
        message = (TextView) root.findViewById(R.id.velravik_info_dialog_message);
        // The buttons are cast to Button, so the layout must declare these ids as Buttons or a
        // subclass of Button.
        cancel = (Button) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (Button) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public HwInfoDialog setcancelButtonText(int text) {
        cancel.setText(text);
        return this;
    }

    public HwInfoDialog setokButtonText(int text) {
        ok.setText(text);
        return this;
    }

    public static HwInfoDialog create(Context context) {
        return new HwInfoDialog(context);
    }

    public HwInfoDialog onDialogClick(OnButtonClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public HwInfoDialog setInfoMessage(int text) {
        message.setText(text);
        return this;
    }

    public HwInfoDialog setInfoMessage(String text) {
        message.setText(text);
        return this;
    }

    public TextView getInfoMessage() {
        return message;
    }

    /**
     * Takes any Gravity constant and applies it to the message view.
     */
    public HwInfoDialog setInfoMessageGravity(int dc_gravity_left) {
        message.setGravity(dc_gravity_left);
        return this;
    }

    public HwInfoDialog setInfoTitle(int text) {
        title.setText(text);
        return this;
    }

    public HwInfoDialog setInfoTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * Only the cancel button is toggled here; no separator view is looked up in this dialog.
     */
    public HwInfoDialog hasButtonCancel(boolean hasCancel) {
        cancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public HwInfoDialog hasTitleView(boolean hasTitle) {
        title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // A click only notifies the listener and never dismisses the dialog itself.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, ok, BUTTON.OK);
        }
    }

    public void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(HwInfoDialog infoDialog, View view, BUTTON type);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }
}
