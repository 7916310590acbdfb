/*
 * Shows the time ruler intro overlay from its layout, swallows every touch and forwards click
 * listeners to the next button only.
 */
package com.garviza.video.plugin.c314.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garviza.video.plugin.R;

public class TimeRulerIntroView extends LinearLayout {

    private TextView mNextButton;

    public TimeRulerIntroView(Context context) {
        this(context, null);
    }

    public TimeRulerIntroView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_intro_time_ruler, this);
        mNextButton = findViewById(R.id.btn_next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        // Returns true for every event, so nothing under the overlay receives touches.
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (mNextButton != null) {
            mNextButton.setClickable(true);
            // super.setOnClickListener is not called, so tapping outside the button does nothing.
            mNextButton.setOnClickListener(l);
        }
    }
}
