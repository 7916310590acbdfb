/*
 * Shows a full-width dialog anchored to the bottom of the screen that announces a firmware update.
 * setUpdateInfo fills a version line from a string template and a description. The OK and Cancel
 * clicks are routed through onClick to onConfirm or onCancel, which forward the dialog, the
 * pressed view and a BUTTON value to the registered listener.
 */
package com.zendanor.video.tip;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.BaseDialog;

/**
 * 固件更新对话框。
 */
public class FirmwareUpdateDialog extends BaseDialog implements View.OnClickListener{

	public TextView versionText,descText;
	public TextView cancelButton,okButton;

	/**
	 * Sets the inflated layout as content before initViews, because the button lookups there go
	 * through the dialog; the window is then made transparent, full width and bottom-aligned with
	 * no decor padding.
	 */
	public FirmwareUpdateDialog(Context context) {
		super(context, R.style.common_dialog_style);
		LayoutInflater inflater = getLayoutInflater();
		View view=inflater.inflate(R.layout.firmware_update_dialog_layout,null);
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
	}

	public static  FirmwareUpdateDialog createDialog(Context context){
		return new FirmwareUpdateDialog(context);
	}

	/**
	 * 初始化控件。
	 *
	 * @param v 布局对象，调用{@code findViewById}用。
	 */
	public final void initViews(View v){
		versionText=(TextView)v.findViewById(R.ViewIds.tv_version);
		descText=(TextView)v.findViewById(R.ViewIds.tv_desc);
		// Found through the dialog rather than v, which depends on setContentView having already
		// run.
		cancelButton=(TextView)findViewById(R.ViewIds.velravik_info_dialog_cancel_btn);
		okButton =(TextView)findViewById(R.ViewIds.velravik_info_dialog_ok_btn);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

	}

	/**
	 * 响应取消按钮点击事件。
	 */
	public void onCancel(){
		if(null!= buttonListener){
			// Without a registered listener the click is ignored, and the dialog does not dismiss
			// itself here.
			buttonListener.onButtonClick(this, cancelButton, BUTTON.CANCEL);
		}	
	}
	
	/**
	 * 响应确定按钮点击事件。
	 */	
	public void onConfirm(){
		if(null!= buttonListener){
			buttonListener.onButtonClick(this, okButton, BUTTON.OK);
		}	
	}

    public OnButtonClickListener buttonListener;
    
    public FirmwareUpdateDialog setButtonListener(OnButtonClickListener listener){
        this.buttonListener=listener;
        return this;
    }
    
    /**
     * 按钮点击事件监听。
     */
    public interface OnButtonClickListener{
        /**
         * 某个按钮被点击。
         * @param dialog 被点击的按钮所属对话框。
         * @param button 被点击的具体按钮。
         * @param btn 被点击的按钮枚举类型。
         */
        public void onButtonClick(FirmwareUpdateDialog dialog, View button,FirmwareUpdateDialog.BUTTON btn);
    }
    
    /**
     * 按钮类型
     *
     */
    public static enum BUTTON{
        OK,
        CANCEL
    }
    
    /**
     * 设置主要内容。
     */
	public void setUpdateInfo(String fromVersion,String toVersion,String desc){
		// The template receives the old version as its first argument and the new version as its
		// second, so their order in the template decides how the line reads.
		String tipText=String.format(getContext().getString(R.string.firmware_update_versions_template),fromVersion,toVersion);
		versionText.setText(tipText);
		descText.setText(desc);
		
	}
	
	@Override
	public void onClick(View v) {
		// Only the OK and Cancel ids are handled; other clicks do nothing.
		if(v.getId()==R.ViewIds.velravik_info_dialog_ok_btn){
			this.onConfirm();
		}else if (v.getId()==R.ViewIds.velravik_info_dialog_cancel_btn){
			this.onCancel();
		}
		
	}
    
}
