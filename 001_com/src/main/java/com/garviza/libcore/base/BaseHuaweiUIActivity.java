package com.garviza.libcore.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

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

    /**
     * True when the base lets the screen follow the device's rotation on a pad; screens that
     * handle their own orientation return false.
     */
    public boolean isAdapterOrientation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAdapterOrientation() && ScreenUtils.isPadScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    /** Called when the page enters (true) or leaves full screen. */
    public void onChangeFullScreen(boolean isFullScreen) {
    }

    /** Whether setActivityRoundRect rounds the window corners. */
    public boolean isNeedRoundRect;

    public void setIsNeedRoundRect(boolean needRoundRect) {
        isNeedRoundRect = needRoundRect;
    }

    /** Clips the window to a rounded outline (16dp corners) when isNeedRoundRect is set. */
    public void setActivityRoundRect() {
        if (!isNeedRoundRect) {
            return;
        }
        final float radius = 16 * getResources().getDisplayMetrics().density;
        View decorView = getWindow().getDecorView();
        decorView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        decorView.setClipToOutline(true);
    }

    public void removeActivityRoundRect() {
        View decorView = getWindow().getDecorView();
        decorView.setClipToOutline(false);
        decorView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
    }

    public void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Shows the system bars again. */
    public void showBottomUIMenu() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Restores the window after full screen: status bar, navigation bar, or full screen again. */
    public void setWindowInfo(Activity activity, boolean showStatusBar, boolean showNavigationBar, boolean fullScreen) {
        if (showStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (showNavigationBar) {
            showBottomUIMenu();
        }
        if (fullScreen) {
            setFullScreen();
        }
    }
}
