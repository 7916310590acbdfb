/*
 * A full-width dialog pinned to the bottom of the screen that shows a settings prompt naming the
 * application and reports the user's choice through a CallBack. The constructor inflates the
 * layout, binds both buttons to this class's onClick, then reshapes the window. setCallBack must
 * run before a button is pressed, since onClick calls the callback directly, and each click then
 * dismisses the dialog.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private TextView txtHintCont;
    private TextView cancel;
    private TextView ok;
    private CallBack mCallback;

    public PermissionDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.permision_dialog_layout, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the width and takes
        // only the height its views need.
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        initView(view);
        // Clears the default window background so only the inflated layout draws behind the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The attributes are read after setContentView, widened and anchored to the bottom, then
        // written back, because edits to the copy take effect only through setAttributes.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }

    public void setCallBack(CallBack callback) {
        this.mCallback = callback;
    }

    private void initView(View view) {
        txtHintCont = view.findViewById(R.id.title);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        TextView message = findViewById(R.id.velravik_info_dialog_message);

        // Fills the format string's placeholder with the application name taken from
        // VelravikApplication.
        String text = getContext().getString(R.string.auto_permission_go_setting, VelravikApplication.get().getAppName());
        message.setText(text);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.velravik_info_dialog_cancel_btn) {
            mCallback.cancel();
        } else if (id == R.id.velravik_info_dialog_ok_btn) {
            mCallback.ensure();
        }
        // Runs for either button, so the dialog closes after the callback returns.
        dismiss();
    }


    /**
     * ensure is called for the ok button and cancel for the cancel button.
     */
    public interface CallBack {
        void ensure();

        void cancel();
    }
}
