/*
 * Shows the PTZ intro overlay: it inflates its layout, sizes the top area to the screen width at a
 * 4:3 aspect, swallows every touch and sends clicks only to the next button.
 */
package com.garviza.video.plugin.c314.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garviza.libcore.utils.DisplayUtils;
import com.garviza.video.plugin.R;

public class PtzIntroView extends LinearLayout {

    private TextView mNextButton;
    private ConstraintLayout mTopLayout;

    public PtzIntroView(Context context) {
        this(context, null);
    }

    public PtzIntroView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_intro_ptz, this);
        mNextButton = findViewById(R.id.btn_next);
        mTopLayout = findViewById(R.id.cl_top);
        //宽度取屏幕宽度，高度按 4:3 计算
        int screenSize = DisplayUtils.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = mTopLayout.getLayoutParams();
        layoutParams.width = screenSize;
        // The division comes first, so the remainder is lost: width 1080 gives 810, and 1083 also
        // gives 810.
        layoutParams.height = (screenSize / 4) * 3;
        mTopLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        // Always true, so touches never reach views below the overlay.
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (mNextButton != null) {
            mNextButton.setClickable(true);
            // Only the button gets the listener; super is not called, so the overlay itself has
            // none.
            mNextButton.setOnClickListener(l);
        }
    }
}
