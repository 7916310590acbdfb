/*
 * Shows an update prompt with a main heading, title, message and OK/Cancel buttons in a full-width
 * window that stays open on outside taps. Callers chain create, the setters (each returns this)
 * and onDialogClick, then call show. onClick maps the button id to onClickOk or onClickCancel,
 * which hand the dialog, the view and a BUTTON value to the listener. No tap dismisses the dialog,
 * so the listener decides when it closes.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.smarthome.R;

public class UpdateCommonDialog extends Dialog implements View.OnClickListener {

    public enum BUTTON{OK,CANCEL};
    TextView title,text,cancel,ok;
    /**
     * Heading shown above the title, set only through setMainTitle with a string resource id.
     */
    TextView mainTitle;
    private OnDialogClickListener onDialogClickListener;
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
    public UpdateCommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.update_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width =ViewGroup.LayoutParams.MATCH_PARENT;
        // Unlike the bottom-pinned OK/Cancel dialog in this package, no gravity is set, so
        // placement comes from the style until setGravity is called.
        getWindow().setAttributes(layoutParams);
        // Outside taps leave the prompt open, unlike the cloud dialog in this package.
        setCanceledOnTouchOutside(false);
    }

    private void initView(View view){
        title= (TextView) view.findViewById(R.id.tv_title_dialog);
        mainTitle = (TextView) view.findViewById(R.id.tvUpgradeTitle);
        text= (TextView) view.findViewById(R.id.tv_text_dialog);
        // cancel and ok are looked up through the dialog, which needs setContentView to have run
        // first in the constructor.
        cancel= (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok= (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public UpdateCommonDialog setGravity(int gravity){
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width =ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = gravity;
        getWindow().setAttributes(layoutParams);
        return this;
    }
    public UpdateCommonDialog hasTitleView(boolean isShowTitle){
        title.setVisibility(isShowTitle?View.VISIBLE:View.GONE);
        return this;
    }

    public UpdateCommonDialog hasTextView(boolean isShowText){
        text.setVisibility(isShowText?View.VISIBLE:View.GONE);
        return this;
    }
    public UpdateCommonDialog setMainTitle(int resId){
        mainTitle.setText(resId);
        return this;
    }
    /**
     * Unlike the message setter in the other OK/Cancel dialog, this also makes the message
     * visible, so call order matters. setTextInfo("x").hasTextView(false) ends hidden, while
     * hasTextView(false).setTextInfo("x") ends shown.
     */
    public UpdateCommonDialog setTextInfo(String textStr){
        text.setText(textStr);
        text.setVisibility(View.VISIBLE);
        return this;
    }
    public UpdateCommonDialog hasButtonCancel(boolean isShowCancel){
        cancel.setVisibility(isShowCancel?View.VISIBLE:View.GONE);
        return this;
    }

    public UpdateCommonDialog setInfoTitle(String titleStr){
        title.setText(titleStr);
        return this;
    }

    public UpdateCommonDialog setInfoTitle(int resId){
        title.setText(resId);
        return this;
    }

    public UpdateCommonDialog setcancelButtonText(int resId){
        cancel.setText(resId);
        return this;
    }
    public UpdateCommonDialog setokButtonText(int resId){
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

    public static UpdateCommonDialog create(Context context){
        return new UpdateCommonDialog(context);
    }
    /**
     * One listener is kept; a later call replaces it, and null disables both buttons' callbacks.
     */
    public UpdateCommonDialog onDialogClick(OnDialogClickListener onDialogClickListener){
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }
    public interface OnDialogClickListener{
        void onDialogClick(UpdateCommonDialog dialog,View view,BUTTON button);
    }
}
