/*
 * Shows a bottom-anchored, full-width confirmation dialog with an OK button, an optional cancel
 * button and a checkbox whose state is reported with each button press. The caller builds it with
 * create and the chained setters, then registers an OnDialogClickListener. onClick maps the button
 * id to onClickOk or onClickCancel, and each of these passes the checkbox state at the moment of
 * the press. Touches outside the dialog do not close it.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class  FloatWinPermissionDialog extends Dialog implements View.OnClickListener {

    /** 确认 */
	TextView ok;
    /** 取消 */
    TextView cancel;
    /** 标题 */
	TextView title;
	/**
	 * Read on every button press and passed to the listener as isChecked; nothing in this class
	 * changes it.
	 */
	CheckBox cbIgnore;

	/**
	 * Null until onDialogClick is called, and presses made before then are dropped.
	 */
	private OnDialogClickListener onDialogClickListener;
    View line;
    
    /**
     * Pressing OK with the box ticked gives the listener BUTTON.OK and true.
     */
    void onClickOk() {
    	if (null != onDialogClickListener) {
    		onDialogClickListener.onDialogClick(this, ok, BUTTON.OK,cbIgnore.isChecked());
    	}
	}

    void onClickCancel(){
		if (null != onDialogClickListener) {
			onDialogClickListener.onDialogClick(this,cancel,BUTTON.CANCEL,cbIgnore.isChecked());
		}	
	}

    public static enum BUTTON {
        OK, CANCEL
    }
	
    public FloatWinPermissionDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.doorbell_permision_float_win_setting, null);
        // The content fills the width, and the window attributes below keep it full width as well.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT ;
        // Together with full width, this pins the dialog to the bottom edge of the screen.
        wlp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wlp);
    }
    
    private void initView(View view) {
    	title = view.findViewById(R.id.float_win_dialog_title);
    	cbIgnore = view.findViewById(R.id.float_win_checkbox_ignore);
        // Buttons are found through the dialog, which works because setContentView ran before
        // initView.
        cancel = this.findViewById(R.id.float_win_dialog_cancel_btn);
        ok = this.findViewById(R.id.float_win_dialog_ok_btn);
        line = this.findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        // Touches outside no longer cancel the dialog, while the back key still follows the
        // dialog's cancelable setting.
        this.setCanceledOnTouchOutside(false);
	}
    
	public FloatWinPermissionDialog hasTitleView(boolean hasTitle){
        title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        return this;
    }
    
    /**
     * Hides the divider together with cancel, so no separator is left beside a lone OK button.
     */
    public FloatWinPermissionDialog hasButtonCancel(boolean hasCancelBtn) {
        cancel.setVisibility(hasCancelBtn ? View.VISIBLE : View.GONE);
        line.setVisibility(hasCancelBtn ? View.VISIBLE : View.GONE);
        return this;
    }
    
    public FloatWinPermissionDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }
    
    public FloatWinPermissionDialog setInfoTitle(int strId) {
        this.title.setText(strId);
        return this;
    }
    
    public FloatWinPermissionDialog setcancelButtonText(int strId) {
        this.cancel.setText(strId);
        return this;
    }
    
    
    public FloatWinPermissionDialog setokButtonText(int strId) {
        this.ok.setText(strId);
        return this;
    }
    
    


    /**
     * Replaces any earlier listener.
     */
    public FloatWinPermissionDialog onDialogClick(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
        return this;
    }
	
	public static interface OnDialogClickListener {
		void onDialogClick(FloatWinPermissionDialog dialog, View v, BUTTON which,boolean isChecked);
	}

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so clicks from any other view are ignored.
        if (v.getId() == R.id.float_win_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.float_win_dialog_cancel_btn) {
            onClickCancel();
        }
    }
    
    public static FloatWinPermissionDialog create(Context context){
		return new FloatWinPermissionDialog(context);
	}

}
