/*
 * Shows a full-width dialog docked at the bottom of the screen that asks the user to grant a
 * permission, with OK and Cancel buttons. The constructor inflates the layout, looks up the views
 * and fills the default message with the application name. The optional setters then override the
 * title, message or button text, and each ignores empty strings. Either button reports to the
 * registered PermissionDialogListener and then dismisses the dialog, so setActionListener has to
 * be called before the buttons are tapped.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.video.plugin.R;

public class OpenpermissionDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView okButton;

    private PermissionDialogListener listener;


    public OpenpermissionDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);

        View contentView = getLayoutInflater().inflate(R.layout.permision_setting_layout, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(contentView);

        // A transparent window background and zero decor padding let the content span the whole
        // width, and BOTTOM gravity docks it to the lower edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.velravik_info_dialog_message);
        // These lookups go through the dialog rather than the inflated view; they find the buttons
        // because setContentView has already attached that view.
        cancelButton = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        okButton = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        TextView velravik_info_dialog_message = (TextView) findViewById(R.id.velravik_info_dialog_message);
        // The default message is the permission hint formatted with the app name from the
        // application object; setMessageText can replace it later.
        velravik_info_dialog_message.setText(getContext().getString(R.string.permission_open_hint, VelravikApplication.get().getAppName()));
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }


    public void setActionListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    public void setMessageText(String messageText) {
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }
    }

    public void setTitleText(String text) {

        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    public void setOkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            okButton.setText(text);
        }
    }

    /**
     * The text is optional here, but the color is applied on every call.
     */
    public void setOkTextAndColor(String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            okButton.setText(text);
        }
        okButton.setTextColor(color);
    }


    /**
     * Chooses the callback by view id, then dismisses the dialog after either button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.velravik_info_dialog_cancel_btn) {
            listener.cancel();
        } else if (id == R.id.velravik_info_dialog_ok_btn) {
            listener.onConfirm();
        }

        dismiss();
    }


    public interface PermissionDialogListener {
        void onConfirm();

        void cancel();
    }


}
