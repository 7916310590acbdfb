/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a title, a message, and
 * cancel and OK buttons. The constructor inflates the layout and hooks both buttons to onClick.
 * Callers then set the texts and a CallBack before showing the dialog. Each tap runs the matching
 * callback method and then dismisses the dialog.
 */
package com.belvilix.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class OpenpermissionDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set through setCallBack before a button is tapped. onClick uses it without a null
     * check, so a missing callback throws before dismiss can run.
     */
    private CallBack mCallback;
    private TextView txtHintCont;
    private TextView cancel;
    private TextView ok;
    private TextView txtTitle;

    public OpenpermissionDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.doorbell_permision_setting_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);
        // Clears the window's own background and stretches the window across the screen width,
        // anchored to the bottom edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    public  void setCallBack(CallBack callBack){
        this.mCallback=callBack;
    }

    private void initView(View view){
        txtTitle=  view.findViewById(R.id.dialog_title);
        txtHintCont= view.findViewById(R.id.velravik_info_dialog_message);

        // The buttons are looked up through the dialog rather than the inflated view, which works
        // only because setContentView ran first.
        cancel=findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok=findViewById(R.id.velravik_info_dialog_ok_btn);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public void setDialogTitle(String title){
        // Null or empty text is ignored and the layout's default title stays in place; the message
        // and OK label setters follow the same rule.
        if (!TextUtils.isEmpty(title)){
            txtTitle.setText(title);
        }
    }

    public void setDesc(String desc){
        if (!TextUtils.isEmpty(desc)){
            txtHintCont.setText(desc);
        }
    }

    public void setOkButton(String ok_string,int color){
        if (!TextUtils.isEmpty(ok_string)){
            this.ok.setText(ok_string);
        }
        // The color is applied even when the label text was empty and left unchanged.
        ok.setTextColor(color);
    }

    public void setOkButton(String ok_string){
        if (!TextUtils.isEmpty(ok_string)){
            this.ok.setText(ok_string);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.velravik_info_dialog_cancel_btn) {
            mCallback.cancel();
        } else if (i == R.id.velravik_info_dialog_ok_btn) {
            mCallback.ensure();
        }
        dismiss();
    }

    /*
     *  callback;
     * */
    public interface CallBack{
        void ensure();
        void cancel();
    }
}
