/*
 * Full-screen activity that sets an empty FrameLayout as its content and, once that layout has
 * been measured, passes it to the static listener to render the interstitial into. The listener
 * must be assigned before the activity is created, because onCreate stores this activity in it.
 * Back-key presses are consumed, and closing runs without an exit animation.
 */
package com.raldador.templatesdk.ad.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class InterstitialActivity extends Activity {

    /**
     * Static and shared by every instance, so only one interstitial can be wired at a time, and
     * the value stays after the activity finishes.
     */
    public static InterstitialAdListener2 listener;
    private ViewGroup contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listener.activity = this;

        FrameLayout contentLayout = new FrameLayout(this);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);
        this.contentLayout = contentLayout;
        setContentView(this.contentLayout);
        // Waiting for the first global layout gives showAd a container that already has its size.
        // Removing the listener first makes showAd run only once, even when more layout passes
        // follow.
        this.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                InterstitialActivity.getContentLayout(InterstitialActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (listener != null)
                    listener.showAd(getContentLayout(InterstitialActivity.this), InterstitialActivity.this);
            }
        });
    }

    public static ViewGroup getContentLayout(InterstitialActivity activity) {
        return activity.contentLayout;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit transition, so the ad disappears without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the back key code; returning true consumes it, so the back key cannot close the ad.
        if (keyCode == 4)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
