/*
 * Builds a reusable OK/Cancel dialog with optional title and message, pinned full-width to the
 * bottom of the screen by default. Callers chain create, the has/set methods and onDialogClick,
 * each of which returns the same dialog, then call show. Taps on the two buttons reach onClick,
 * which maps the view id to onClickOk or onClickCancel. These forward the dialog, the tapped view
 * and a BUTTON value to the single registered listener. The dialog does not dismiss itself on a
 * button tap, so the listener must call dismiss when it wants it gone.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.smarthome.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    public enum BUTTON{OK,CANCEL};
    TextView title,text,cancel,ok;
    private OnDialogClickListener onDialogClickListener;
    /**
     * With no listener registered the tap is dropped and the dialog stays open.
     */
    void onClickOk(){
        if(onDialogClickListener!=null){
            onDialogClickListener.onDialogClick(this,ok,BUTTON.OK);
        }
    }
    
    void onClickCancel(){
        if(onDialogClickListener!=null){
            onDialogClickListener.onDialogClick(this,cancel,BUTTON.CANCEL);
        }
    }
    public CommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.app_common_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initView must run after setContentView, because it finds the two buttons through the
        // dialog's own findViewById, which searches the content set here.
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width =ViewGroup.LayoutParams.MATCH_PARENT;
        // Gravity.BOTTOM is the default placement; setGravity can replace it later.
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    private void initView(View view){
        title= (TextView) view.findViewById(R.id.tv_title_dialog);
        text= (TextView) view.findViewById(R.id.tv_text_dialog);
        cancel= (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok= (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }
    
    /**
     * Repeats the constructor's window setup with a caller-chosen gravity. For example,
     * Gravity.CENTER moves the panel from the bottom to mid-screen and keeps it full width.
     */
    public CommonDialog setGravity(int gravity){
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width =ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = gravity;
        getWindow().setAttributes(layoutParams);
        return this;
    }
    public CommonDialog hasTitleView(boolean isShowTitle){
        title.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
        return this;
    }
    
    public CommonDialog hasTextView(boolean isShowText){
       text.setVisibility(isShowText?View.VISIBLE:View.GONE);
       return this;
    }
    /**
     * Sets the message only; its visibility stays as hasTextView or the layout left it.
     */
    public CommonDialog setTextInfo(String textStr){
        text.setText(textStr);
        return this;
    }
    public CommonDialog hasButtonCancel(boolean isShowCancel){
        cancel.setVisibility(isShowCancel?View.VISIBLE:View.GONE);
        return this;
    }
    
    public CommonDialog setInfoTitle(String titleStr){
        title.setText(titleStr);
        return this;
    }

    public CommonDialog setInfoTitle(int resId){
        title.setText(resId);
        return this;
    }
    
    public CommonDialog setcancelButtonText(int resId){
        cancel.setText(resId);
        return this;
    }
    public CommonDialog setokButtonText(int resId){
        ok.setText(resId);
        return this;
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.velravik_info_dialog_ok_btn){
            onClickOk();
        }else if(v.getId() == R.id.velravik_info_dialog_cancel_btn){
            onClickCancel();
        }
    }

    public static CommonDialog create(Context context){
        return new CommonDialog(context);
    }
    /**
     * Replaces any earlier listener; passing null turns both button taps into no-ops.
     */
    public CommonDialog onDialogClick(OnDialogClickListener onDialogClickListener){
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }
    public interface OnDialogClickListener{
        void onDialogClick(CommonDialog dialog,View view,BUTTON button);
    }
}
