package com.velravik.video.settings.aqinight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup with an hour and a minute wheel; OK reports the time as minutes since midnight
 * and closes the popup.
 */
public class ChooseTimePopupWindow extends PopupWindow {
    private final TextView mTitle;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private ChooseTimeCallback mCallback;

    public ChooseTimePopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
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
                if (mCallback != null) {
                    mCallback.onChooseTime(mHour.getValue() * 60 + mMinute.getValue());
                }
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** Shows the title and puts the wheels on the given time, in minutes since midnight. */
    public void setData(String title, int minutes) {
        mTitle.setText(title);
        mHour.setValue(minutes / 60 % 24);
        mMinute.setValue(minutes % 60);
    }

    public void setChooseTimeCallback(ChooseTimeCallback callback) {
        this.mCallback = callback;
    }
}
