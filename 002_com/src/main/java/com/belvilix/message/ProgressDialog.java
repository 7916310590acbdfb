/*
 * Builds a centred, full-width progress dialog from dialog_progress with a transparent window
 * background; create and setInfo let callers configure it in a single chain such as
 * ProgressDialog.create(ctx).setInfo(text).show().
 */
package com.belvilix.message;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class ProgressDialog extends Dialog {
    private TextView txtInfo;
    public ProgressDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View nLayout = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        setContentView(nLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background lets the layout's own background define the visible
        // shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is widened after setContentView by rewriting the window attributes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // Looked up after setContentView, so setInfo works as soon as the dialog is constructed.
        txtInfo = findViewById(R.id.et_name);
    }


    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }

    public ProgressDialog setInfo(String text) {
        txtInfo.setText(text);
        return this;
    }
}
