/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a single text line set
 * through setInfo. The constructor inflates the layout, then clears the window background and the
 * decor padding so the content spans edge to edge. Only then does it look up the text view.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.garviza.libcore.view.BaseHuaweiUIDialog;

public class ProgressDialog extends BaseHuaweiUIDialog {
    private TextView txtInfo;
    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_progress, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // setInfo writes into this view and relies on the constructor having found it.
        txtInfo = (TextView) findViewById(R.id.et_name);
    }

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }
    /**
     * Returns the dialog so the call can be chained after create.
     */
    public ProgressDialog setInfo(String str){
        txtInfo.setText(str);
        return this;
    }
}
