/*
 * Full-screen activity that gives the static RewardAdListener2 an empty, measured FrameLayout to
 * render the reward ad into. Unlike InterstitialActivity, it does not store itself in the listener
 * and keeps the default finish animation. Back-key presses are consumed.
 */
package com.raldador.templatesdk.ad.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class RewardActivity extends Activity {

    /**
     * Static and shared across instances; if it is null when layout completes, nothing is shown.
     */
    public static RewardAdListener2 listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentLayout = new FrameLayout(this);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);
        this.contentLayout = contentLayout;
        setContentView(this.contentLayout);
        // Calls showAd once, after the first layout pass has sized the container, and removes
        // itself first so later passes do not repeat it.
        this.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RewardActivity.getContentLayout(RewardActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (listener != null)
                    listener.showAd(getContentLayout(RewardActivity.this), RewardActivity.this);
            }
        });
    }

    /**
     * Assigned in onCreate before the layout listener is added; the layout callback reads it
     * through the static getter.
     */
    private ViewGroup contentLayout;

    public static ViewGroup getContentLayout(RewardActivity activity) {
        return activity.contentLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is back; consuming it keeps the back key from leaving the ad.
        if (keyCode == 4)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
