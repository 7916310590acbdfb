/*
 * Presents a full-width sheet of six third-party sign-in options plus a cancel button and reports
 * which one the user tapped. The constructor inflates the layout, and initView attaches this
 * dialog as click listener to all seven views. onClick sends the cancel id to onClickCancel and
 * every other id to onClickThirdLogin, which picks the matching BUTTON value and view. The dialog
 * itself neither dismisses nor signs in, leaving both to the registered listener.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.garviza.smarthome.R;

public class ThirdLoginDialog extends Dialog implements View.OnClickListener {

    /**
     * Each value other than CANCEL pairs with one RelativeLayout field and one btn_ id checked in
     * onClickThirdLogin. Adding a provider needs all three, plus a setOnClickListener call in
     * initView.
     */
    public enum BUTTON{CANCEL,WEIXIN,QQ,WEIBO,TWITTER,GOOGLE,FACEBOOK};
     RelativeLayout weixinRl,qqRl,weiboRl,twitterRl,googleRl,facebookRl;
    Button cancel;
    private OnDialogClickListener onDialogClickListener;
    
    void onClickCancel(){
        if(onDialogClickListener!=null){
            onDialogClickListener.onDialogClick(this,cancel,BUTTON.CANCEL);
        }
    }
    
    /**
     * An id matching none of the six branches is ignored, as is every tap when no listener is set.
     */
    void onClickThirdLogin(int btnID){
        if(onDialogClickListener!=null){
            if(btnID==R.id.btn_weixin){
                onDialogClickListener.onDialogClick(this,weixinRl,BUTTON.WEIXIN);
            }else if(btnID==R.id.btn_qq){
                onDialogClickListener.onDialogClick(this,qqRl,BUTTON.QQ);
            }else if(btnID==R.id.btn_weibo){
                onDialogClickListener.onDialogClick(this,weiboRl,BUTTON.WEIBO);
            }else if(btnID==R.id.btn_twitter){
                onDialogClickListener.onDialogClick(this,twitterRl,BUTTON.TWITTER);
            }else if(btnID==R.id.btn_google){
                onDialogClickListener.onDialogClick(this,googleRl,BUTTON.GOOGLE);
            }else if(btnID==R.id.btn_facebook){
                onDialogClickListener.onDialogClick(this,facebookRl,BUTTON.FACEBOOK);
            }
        }
    }
    public ThirdLoginDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.third_login_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width =ViewGroup.LayoutParams.MATCH_PARENT;
        // No gravity is set here, so the window keeps the placement its style and defaults give
        // it.
        getWindow().setAttributes(layoutParams);

    }
    
    public static ThirdLoginDialog create(Context context){
        return new ThirdLoginDialog(context);
    }


    @Override
    public void onClick(View v) {
        // Any id other than the cancel id goes to onClickThirdLogin, so a newly wired view falls
        // into the sign-in branch and is dropped there unless a branch is added for it.
        if(v.getId()==R.id.velravik_info_dialog_cancel_btn){
            onClickCancel();
        }else{
            onClickThirdLogin(v.getId());
        }
    }

    public ThirdLoginDialog onDialogClick(OnDialogClickListener onDialogClickListener){
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }
    
    public interface OnDialogClickListener{
        void onDialogClick(ThirdLoginDialog dialog,View view,BUTTON button);
    }

    private void initView(View view){
        weixinRl= (RelativeLayout) view.findViewById(R.id.btn_weixin);
        qqRl= (RelativeLayout) view.findViewById(R.id.btn_qq);
        weiboRl= (RelativeLayout) view.findViewById(R.id.btn_weibo);
        twitterRl= (RelativeLayout) view.findViewById(R.id.btn_twitter);
        googleRl= (RelativeLayout) view.findViewById(R.id.btn_google);
        facebookRl= (RelativeLayout) view.findViewById(R.id.btn_facebook);
        // cancel is found through the dialog rather than the inflated view, which works because
        // setContentView has already run.
        cancel= (Button) findViewById(R.id.velravik_info_dialog_cancel_btn);
        weixinRl.setOnClickListener(this);
        qqRl.setOnClickListener(this);
        weiboRl.setOnClickListener(this);
        twitterRl.setOnClickListener(this);
        googleRl.setOnClickListener(this);
        facebookRl.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }
}
