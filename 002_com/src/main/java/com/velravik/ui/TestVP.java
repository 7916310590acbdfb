/*
 * An activity that shows one HorizontalSeekBar, sized to its content and centered, on a black
 * LinearLayout, with direction 2 and progress 50 set in code.
 */
package com.velravik.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TestVP extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundColor(Color.BLACK);
        // Both dimensions wrap the seek bar's own size, and the gravity centers it on the layout's
        // cross axis.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        HorizontalSeekBar hsb = new HorizontalSeekBar(this);
        hsb.setDirection(2);
        linearLayout.addView(hsb,params);
        setContentView(linearLayout);
        hsb.setProgress(50);
    }
}
