/*
 * Builds a full-width dialog with a title, a message and two buttons. Its setters return the
 * dialog, so calls can be chained after create. A click on either button goes through onClick to a
 * single listener, which receives the dialog, the clicked button and a BUTTON value. With no
 * listener set, a click does nothing, and nothing here dismisses the dialog.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velravik.sdk.R;

public class InfoDialog extends Dialog implements View.OnClickListener {

    public enum  BUTTON{
        OK, CANCEL
    }

    private OnDialogClickListener onDialogClickListener;

    public  interface OnDialogClickListener{
        void onDialogClick(InfoDialog infoDialog, View v, BUTTON btn);
    }

    TextView title;
    TextView message;
    Button cancel;
    Button ok;

    public InfoDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // Inflated with a null parent, so the layout params passed to setContentView size the root
        // view.
        View rootView = getLayoutInflater().inflate(com.garviza.libappad.R.layout.velravik_info_dialog, null);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(rootView);
        // Window width is widened separately, because the content's layout params only size the
        // view inside the window.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    private void initView(View rootView) {
        title = (TextView) rootView.findViewById(com.garviza.video.R.id.velravik_info_dialog_title);
        message = (TextView) rootView.findViewById(com.garviza.video.R.id.velravik_info_dialog_message);
        // The buttons are found through the dialog's own findViewById, which only works because
        // setContentView already ran in the constructor.
        cancel = (Button) findViewById(com.garviza.video.R.id.velravik_info_dialog_cancel_btn);
        ok = (Button) findViewById(com.garviza.video.R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ids are compared rather than view references, and a click on any other view is ignored.
        if (v.getId() == com.garviza.video.R.id.velravik_info_dialog_ok_btn){
            onClickOk();
        }else if (v.getId() == com.garviza.video.R.id.velravik_info_dialog_cancel_btn){
            onClickCancel();
        }
    }

    /**
     * Can be called directly to raise the same callback a cancel click would, with the cancel
     * button passed as the view.
     */
    public void onClickCancel(){
        if (onDialogClickListener != null){
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk(){
        if (onDialogClickListener != null){
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    public InfoDialog setInfoMessage(String msg){
        message.setText(msg);
        return this;
    }

    public InfoDialog setInfoMessage(int res){
        message.setText(res);
        return this;
    }

    public InfoDialog setInfoMessageGravity(int gravity) {
        message.setGravity(gravity);
        return this;
    }

    public InfoDialog setInfoTitle(String text){
        title.setText(text);
        return this;
    }

    public InfoDialog setInfoTitle(int res){
        title.setText(res);
        return this;
    }

    public static InfoDialog create(Context context){
        return new InfoDialog(context);
    }

    /**
     * Hands out the message view itself, for changes the setters here do not cover.
     */
    public TextView getInfoMessage(){
        return message;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no layout space.
     */
    public InfoDialog hasButtonCancel(boolean b){
        cancel.setVisibility(b?View.VISIBLE:View.GONE);
        return this;
    }
    public InfoDialog hasButtonOk(boolean b){
        ok.setVisibility(b?View.VISIBLE:View.GONE);
        return this;
    }
    public InfoDialog hasTitleView(boolean b){
        title.setVisibility(b?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * Replaces any earlier listener, and passing null turns click callbacks off.
     */
    public InfoDialog onDialogClick(OnDialogClickListener l){
        onDialogClickListener = l;
        return this;
    }

    public InfoDialog setcancelButtonText(int res){
        cancel.setText(res);
        return this;
    }

    public InfoDialog setokButtonText(int res){
        ok.setText(res);
        return this;
    }

    /**
     * Has the same effect as setInfoTitle(String).
     */
    public InfoDialog setTitleText(String text){
        title.setText(text);
        return this;
    }
}
