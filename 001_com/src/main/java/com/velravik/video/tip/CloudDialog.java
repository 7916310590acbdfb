/*
 * Shows a tappable promotional image with a close button in a transparent dialog that also closes
 * on an outside tap. It routes the two taps to two optional listeners. The constructor inflates
 * the layout and wires both image views to this dialog's onClick. The setters can be called at any
 * point before a tap, since onClick reads the listener fields at click time. Both taps dismiss the
 * dialog before any callback runs.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garviza.smarthome.R;

public class CloudDialog extends Dialog implements View.OnClickListener {

    private ImageView close,content;
    private OnBindClickListener mOnBindClickListener;
    private OnCloudDialogClickListener mOnCloudDialogClickListener;

    public CloudDialog(Context context){
        super(context,R.style.common_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_service_dialog,null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        close= (ImageView) view.findViewById(R.id.close);
        content= (ImageView) view.findViewById(com.velravik.sdk.R.id.content);
        content.setImageDrawable(context.getResources().getDrawable(R.drawable.cloud_popup_bd));
        close.setOnClickListener(this);
        content.setOnClickListener(this);
        // An outside tap closes the dialog without going through onClick, so neither listener
        // hears about it.
        setCanceledOnTouchOutside(true);
    }


    public void onClick(View v) {
        if(v.getId() == close.getId()){
            dismiss();
            if (mOnCloudDialogClickListener != null) {
                mOnCloudDialogClickListener.dismiss();
            }
        }else if(v.getId() == content.getId()){
            dismiss();
            if(mOnBindClickListener!=null){
                mOnBindClickListener.onBindClick();
            }
            if (mOnCloudDialogClickListener != null) {
                mOnCloudDialogClickListener.onTryClick();
            }
        }
    }
    public interface OnBindClickListener{
        /**
         * @desc 点击绑定事件
         *
         */
        void onBindClick();
    }

    public void setOnBindClickListener(OnBindClickListener onBindClickListener) {
        this.mOnBindClickListener = onBindClickListener;
    }

    /** Tapping the picture means "try the cloud service"; the close button reports dismiss. */
    public interface OnCloudDialogClickListener {
        void onTryClick();

        void dismiss();
    }

    public void setOnCloudDialogClickListener(OnCloudDialogClickListener onCloudDialogClickListener) {
        this.mOnCloudDialogClickListener = onCloudDialogClickListener;
    }
}
