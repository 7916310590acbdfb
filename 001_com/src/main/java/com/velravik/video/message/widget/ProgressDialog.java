/*
 * Shows one line of text in a full-width dialog anchored to the bottom of the screen, with a
 * transparent window background. create builds the dialog, and setInfo sets the text and returns
 * the same dialog so calls can chain, as in create(context).setInfo(text).show().
 */
package com.velravik.video.message.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velravik.sdk.R;

public class ProgressDialog extends Dialog {


    private TextView txtInfo;

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);

        // The layout is inflated without a parent, so its root gets its size only from the
        // MATCH_PARENT by WRAP_CONTENT params passed to setContentView.
        View inflate = getLayoutInflater().inflate(com.garviza.smarthome.R.layout.app_dialog_progress, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(inflate, layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // This lookup has to come after setContentView, because findViewById on a dialog with no
        // content yet returns null and setInfo would then fail.
        txtInfo = (TextView) findViewById(com.garviza.video.R.id.et_name);

    }

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }

    public ProgressDialog setInfo(String string) {
        txtInfo.setText(string);

        return this;
    }


}
