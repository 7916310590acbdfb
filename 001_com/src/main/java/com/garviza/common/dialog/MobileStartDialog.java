/*
 * Bottom-anchored, full-width dialog with OK and Cancel buttons that reports each click to one
 * optional listener. The listener receives the dialog, the clicked view and a BUTTON value. The
 * dialog never dismisses itself, so the listener decides what follows a click.
 */
package com.garviza.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.common.R;

public class MobileStartDialog extends Dialog implements View.OnClickListener {

    TextView cancel;
    TextView ok;

    public MobileStartDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // 获取LayoutInflater对象
        LayoutInflater inflater = this.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.mobile_start_dialog_layout, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow setContentView, because initView looks the buttons up through the dialog's
        // own view tree.
        initView(contentView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    private void initView(View contentView) {
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from views with any other id are ignored.
        if(v.getId() == R.id.velravik_info_dialog_ok_btn) {onClickOk();}else if(v.getId() == R.id.velravik_info_dialog_cancel_btn) {onClickCancel();};
    }


    public enum BUTTON {
        OK,
        CANCEL;
    }

    /**
     * Does nothing when no listener has been set, and the same holds for onClickOk.
     */
    public void onClickCancel() {
        if(onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this,cancel,BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if(onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(this,ok,BUTTON.OK);
        }


    }


    public static MobileStartDialog create(Context context) {
        return new MobileStartDialog(context);
    }


    /**
     * Returns this so that create(...).onDialogClick(...) can be chained; a later call replaces
     * the earlier listener.
     */
    public MobileStartDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    private OnDialogClickListener onDialogClickListener;

    public interface OnDialogClickListener{
        void onButtonClick(MobileStartDialog dialog, View btn, BUTTON button);
    }

}
