package com.velravik.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Dialog with an hour and a minute wheel under a title; OK reports the picked time and closes it.
 */
public class TimePickerDialog extends Dialog {
    private final TextView mTitle;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private OnTimeSelectListener mListener;

    public TimePickerDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, 24, 0, 24);
        root.addView(mTitle);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mHour = new NumberPicker(context);
        mHour.setMinValue(0);
        mHour.setMaxValue(23);
        mMinute = new NumberPicker(context);
        mMinute.setMinValue(0);
        mMinute.setMaxValue(59);
        wheels.addView(mHour);
        wheels.addView(mMinute);
        root.addView(wheels);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTimeSelected(mHour.getValue(), mMinute.getValue());
                }
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public void setTime(int hour, int minute) {
        mHour.setValue(hour);
        mMinute.setValue(minute);
    }

    public void setMiddleTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(int hour, int minute);
    }
}
