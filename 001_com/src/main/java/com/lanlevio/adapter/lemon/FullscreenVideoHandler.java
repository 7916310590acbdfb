/*
 * Shows a WebView's fullscreen video view in a black overlay on the activity content and later
 * restores the page. showCustomView saves the orientation, forces landscape, adds the
 * keep-screen-on and hardware-acceleration window flags if they are missing, hides the WebView and
 * shows the video view. onHideCustomView reverses each of these steps, and event lets back
 * handling close the video first. The state shared between the show and hide calls lives in the
 * fields.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import java.util.HashSet;
import java.util.Set;

/**
 * WebView 网页视频的全屏显示与退出
 */
public class FullscreenVideoHandler implements CustomViewHost, BackEventHandler {
    public static final String TAG = "VideoImpl";
    public Activity activity;
    /**
     * Records only the flags this handler turned on, each paired with 0, so hiding clears those
     * flags and leaves any the window already had.
     */
    public Set<Pair<Integer, Integer>> addedFlags = null;
    public View customView = null;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public ViewGroup container = null;
    public WebView webView;
    /**
     * Holds the orientation from before fullscreen, which onHideCustomView restores.
     */
    public int savedOrientation;

    public FullscreenVideoHandler(Activity context, WebView ijkPlayerView) {
        this.activity = context;
        this.webView = ijkPlayerView;
        addedFlags = new HashSet<>();
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        savedOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();

        if ((attrs.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
            Pair<Integer, Integer> keepScreenOn =
                    new Pair<>(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0);
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            addedFlags.add(keepScreenOn);
        }
        if ((attrs.flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0) {
            Pair<Integer, Integer> hardwareAccelerated =
                    new Pair<>(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            addedFlags.add(hardwareAccelerated);
        }

        // While a view is already showing, the new callback is told at once that its view is
        // hidden, and the current view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        // Creates the black overlay container once, on the first show, adds it to the content view
        // and reuses it for each later video.
        if (container == null) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            container = new FrameLayout(activity);
            container.setBackgroundColor(Color.BLACK);
            content.addView(container);
        }
        customViewCallback = callback;
        customView = view;
        container.addView(customView);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    public boolean event() {
        if (isCustomViewShowing()) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            // We don't have an existing view to close, don't do anything
            return;
        }
        if (activity != null) {
            activity.setRequestedOrientation(savedOrientation);
        }

        // Calling setFlags(0, flag) clears each recorded flag, and clearing the set afterwards
        // lets the next show record again.
        if (!addedFlags.isEmpty()) {
            for (Pair<Integer, Integer> pair : addedFlags) {
                activity.getWindow().setFlags(pair.second, pair.first);
            }
            addedFlags.clear();
        }

        customView.setVisibility(View.GONE);
        // The view is removed from the container before the callback runs, and customView is set
        // to null only after that, so isCustomViewShowing stays true until teardown ends.
        if (container != null && customView != null) {
            container.removeView(customView);
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }
}
