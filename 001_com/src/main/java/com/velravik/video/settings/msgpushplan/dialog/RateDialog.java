/*
 * Lets the user pick one of three rates and reports the choice on OK. The current duration in
 * seconds chooses the dot that starts selected, and each row tap moves the selection with
 * setSelect, which both stores the index and updates the three dot images. OK passes that index to
 * the OnRateListener and closes the dialog; cancel closes it without a callback. The dialog is
 * drawn at 80% of the display width over a transparent window.
 */
package com.velravik.video.settings.msgpushplan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garviza.smarthome.R;
import com.velravik.video.settings.msgpushplan.listener.OnRateListener;

public class RateDialog extends Dialog implements View.OnClickListener {

    private ImageView ivHeight;
    private ImageView ivMedium;
    private ImageView ivLow;

    /**
     * Selected choice: 0 for the height row, 1 for medium, 2 for low; it stays 0 until something
     * is selected.
     */
    private int index;
    /**
     * Seconds, read only in onCreate, so setDuration must come before the dialog is first shown to
     * change the starting selection.
     */
    private int duration;

    private OnRateListener onRateListener;

    public void setOnRateListener(OnRateListener onRateListener) {
        this.onRateListener = onRateListener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public RateDialog(Context context, int duration, OnRateListener onRateListener) {
        super(context);
        this.duration = duration;
        this.onRateListener = onRateListener;
    }

    public RateDialog(Context context, int duration, int themeResId, OnRateListener onRateListener) {
        super(context, themeResId);
        this.duration = duration;
        this.onRateListener = onRateListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_msgpush_rate);

        ivHeight = (ImageView) findViewById(R.id.img_height_select);
        ivMedium = (ImageView) findViewById(R.id.img_medium_select);
        ivLow = (ImageView) findViewById(R.id.img_low_select);

        findViewById(R.id.rl_height).setOnClickListener(this);
        findViewById(R.id.rl_medium).setOnClickListener(this);
        findViewById(R.id.rl_low).setOnClickListener(this);
        findViewById(R.id.velravik_info_dialog_cancel_btn).setOnClickListener(this);
        findViewById(R.id.velravik_info_dialog_ok_btn).setOnClickListener(this);

        // 0 and 60 both start on the first choice, 300 on the second, 900 on the third; any other
        // value marks no dot and leaves index at 0.
        switch (duration) {
            case 0:
            case 60:
                setSelect(0);
                break;
            case 300:
                setSelect(1);
                break;
            case 900:
                setSelect(2);
                break;
        }


        Display display = getWindow().getWindowManager().getDefaultDisplay();
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: a 1080-pixel-wide display gives a dialog 864 pixels wide.
        lp.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_height:
                setSelect(0);
                break;
            case R.id.rl_medium:
                setSelect(1);
                break;
            case R.id.rl_low:
                setSelect(2);
                break;
            case R.id.velravik_info_dialog_ok_btn:
                if (onRateListener != null) {
                    onRateListener.onRateSelect(index);
                }
                dismiss();
                break;
            case R.id.velravik_info_dialog_cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * Needs the image views found in onCreate; an index outside 0 to 2 is stored but leaves the
     * dots unchanged.
     */
    private void setSelect(int index) {
        this.index = index;
        switch (index) {
            case 0:
                ivHeight.setImageResource(R.drawable.dot_choose_app);
                ivMedium.setImageResource(R.drawable.dot_not_choose_app);
                ivLow.setImageResource(R.drawable.dot_not_choose_app);
                break;
            case 1:
                ivHeight.setImageResource(R.drawable.dot_not_choose_app);
                ivMedium.setImageResource(R.drawable.dot_choose_app);
                ivLow.setImageResource(R.drawable.dot_not_choose_app);
                break;
            case 2:
                ivHeight.setImageResource(R.drawable.dot_not_choose_app);
                ivMedium.setImageResource(R.drawable.dot_not_choose_app);
                ivLow.setImageResource(R.drawable.dot_choose_app);
                break;
        }
    }
}
