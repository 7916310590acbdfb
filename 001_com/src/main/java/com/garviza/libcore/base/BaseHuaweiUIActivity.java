package com.garviza.libcore.base;

import android.view.View;

import com.garviza.libcore.utils.ScreenUtils;

/**
 * Base of the host's screens: BaseCoreActivity, with the orientation the screen was last set to.
 */
public abstract class BaseHuaweiUIActivity extends BaseCoreActivity {
    /** A Configuration.ORIENTATION_* value, 0 until a screen sets one. */
    private int mOrientation;

    public int getMOrientation() {
        return mOrientation;
    }

    public void setMOrientation(int orientation) {
        mOrientation = orientation;
    }

    /** True on a pad-sized screen held in landscape. */
    public boolean isPadLandscape() {
        return ScreenUtils.isPadLandscape(this);
    }

    /** In pad landscape the title bar keeps the 24dp column margins at both sides. */
    public void setTitleViewLayout(View titleView) {
        if (titleView == null || !isPadLandscape()) {
            return;
        }
        int margin = ScreenUtils.dp2px(this, 24);
        titleView.setPadding(margin, titleView.getPaddingTop(), margin, titleView.getPaddingBottom());
    }
}
