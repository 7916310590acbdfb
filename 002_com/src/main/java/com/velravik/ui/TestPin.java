/*
 * An activity that adds a Pin to a LinearLayout and, after the first layout pass has sized it,
 * docks it at the screen center with direction 2, so its top-right corner sits on the center
 * point.
 */
package com.velravik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.belvilix.util.ScreenUtils;

public class TestPin extends Activity {
    private Pin pin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pin = new Pin(this);

        final LinearLayout layout = new LinearLayout(this);
        layout.addView(pin);

        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the pin is placed only once.
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 此用法确保在资源加载完毕停靠pin
                pin.setPinParams(ScreenUtils.getScreenWidth(TestPin.this) >> 1, ScreenUtils.getScreenHeight(TestPin.this) >> 1, 2);
            }
        });

        setContentView(layout);
    }
}
