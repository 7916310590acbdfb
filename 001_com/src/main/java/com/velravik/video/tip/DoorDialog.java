package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velravik.sdk.R;

/**
 * Guide dialog of the garage door screen, built on the same layout as InfoDialog: a title and
 * OK/Cancel buttons. Clicks go to the listener, which dismisses the dialog when it wants to.
 */
public class DoorDialog extends Dialog implements View.OnClickListener {

    public enum BUTTON {
        OK, CANCEL
    }

    public interface OnDialogClickListener {
        void onDialogClick(DoorDialog dialog, View v, BUTTON btn);
    }

    private OnDialogClickListener onDialogClickListener;
    private final TextView title;
    private final Button cancel;
    private final Button ok;

    public DoorDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View rootView = getLayoutInflater().inflate(com.garviza.libappad.R.layout.velravik_info_dialog, null);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title = (TextView) rootView.findViewById(com.garviza.video.R.id.velravik_info_dialog_title);
        cancel = (Button) rootView.findViewById(com.garviza.video.R.id.velravik_info_dialog_cancel_btn);
        ok = (Button) rootView.findViewById(com.garviza.video.R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public static DoorDialog create(Context context) {
        return new DoorDialog(context);
    }

    @Override
    public void onClick(View v) {
        if (onDialogClickListener == null) {
            return;
        }
        if (v == ok) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        } else if (v == cancel) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public DoorDialog setInfoTitle(String text) {
        title.setText(text);
        return this;
    }

    public DoorDialog hasButtonCancel(boolean b) {
        cancel.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    public DoorDialog onDialogClick(OnDialogClickListener l) {
        onDialogClickListener = l;
        return this;
    }
}
