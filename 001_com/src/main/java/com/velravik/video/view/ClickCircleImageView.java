package com.velravik.video.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image button that dims while it is pressed.
 */
public class ClickCircleImageView extends CircleImageView {

    public ClickCircleImageView(Context context) {
        super(context);
    }

    public ClickCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
