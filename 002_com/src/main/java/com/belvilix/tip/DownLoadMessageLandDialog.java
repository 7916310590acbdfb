/*
 * Shows a centred download dialog whose percentage label and seek bar mirror a progress value
 * pushed in by the caller, with an OK button and an optional cancel button. Callers build it
 * through create and the chained setters, register an OnDialogClickListener, and call
 * setDownloadingProgress again as work advances. Button clicks reach onClick, which maps the view
 * id to onClickOk or onClickCancel, and these pass the dialog, the pressed view and a BUTTON value
 * to the listener. No method here calls dismiss, so closing it is left to the listener or caller.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.garviza.video.plugin.db001.R;

public class DownLoadMessageLandDialog extends Dialog implements View.OnClickListener {

    /** 确认 */
	TextView ok;
    /** 取消 */
    TextView cancel;
	/**
	 * Null until onDialogClick is called, and clicks made before then are ignored.
	 */
	private OnDialogClickListener onDialogClickListener;
    TextView progress;
    TextView title;
    AppCompatSeekBar seekBar;
    View line;

    /**
     * Called from onClick for the OK button; passing the view and BUTTON.OK lets one listener tell
     * the two buttons apart.
     */
    void onClickOk() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
 }

    void onClickCancel(){
		if (null != onDialogClickListener) {
			onDialogClickListener.onDialogClick(this,cancel,BUTTON.CANCEL);
		}	
	}

    public static enum BUTTON {
        OK, CANCEL
    }
	
    public DownLoadMessageLandDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The view is inflated without a parent, so its size comes from the layout params given to
        // setContentView below.
        View view = getLayoutInflater().inflate(R.layout.down_message_land_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);

        // A transparent window background lets the layout's own background show instead of the
        // theme's frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(wlp);
    }
    /**
     * Text and seek bar are found in the inflated view, while buttons and divider are found
     * through the dialog, which works because setContentView has already run. Each view must exist
     * in the layout, or the listener calls below throw.
     */
    private void initView(View view) {
        progress = view.findViewById(R.id.tv_title_dialog_progress);
        title = view.findViewById(R.id.tv_title_dialog);
        seekBar = view.findViewById(R.id.seekbar_layout);
        cancel = this.findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = this.findViewById(R.id.velravik_info_dialog_ok_btn);
        line = this.findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // The progress bar is display-only; swallow all touches
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }


	public DownLoadMessageLandDialog hasTitleView(boolean hasTitle){
        title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        return this;
    }
    
    /**
     * Hides the divider together with cancel, so no separator is left beside a lone OK button.
     */
    public DownLoadMessageLandDialog hasButtonCancel(boolean hasCancelBtn) {
        cancel.setVisibility(hasCancelBtn ? View.VISIBLE : View.GONE);
        line.setVisibility(hasCancelBtn ? View.VISIBLE : View.GONE);
        return this;
    }
    
    public DownLoadMessageLandDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }


    /**
     * With the seek bar's default maximum of 100, a value of 42 shows "42%" and moves the thumb to
     * 42. A value outside the bar's range is written to the label as given, while the seek bar
     * clamps it.
     */
    public DownLoadMessageLandDialog setDownloadingProgress(int progress) {
        this.progress.setText(progress + "%");
        seekBar.setProgress(progress);
        return this;
    }

    public DownLoadMessageLandDialog setInfoTitle(int strId) {
        this.title.setText(strId);
        return this;
    }
    
    public DownLoadMessageLandDialog setcancelButtonText(int strId) {
        this.cancel.setText(strId);
        return this;
    }
    
    
    public DownLoadMessageLandDialog setokButtonText(int strId) {
        this.ok.setText(strId);
        return this;
    }
    
    


    /**
     * Replaces any earlier listener, and passing null silences both buttons.
     */
    public DownLoadMessageLandDialog onDialogClick(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
        return this;
    }
	
	public static interface OnDialogClickListener {
		void onDialogClick(DownLoadMessageLandDialog dialog, View v, BUTTON which);
	}

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, so clicks from any other view are ignored.
        if (view.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (view.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }
    
    public static DownLoadMessageLandDialog create(Context context){
		return new DownLoadMessageLandDialog(context);
	}

}
