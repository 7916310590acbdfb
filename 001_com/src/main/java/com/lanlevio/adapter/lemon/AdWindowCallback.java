/*
 * Wraps another Window.Callback and forwards window callbacks to it, with one exception: a
 * back-key release is consumed while the ad's isShown flag is true. The ad is read at dispatch
 * time, so the back key is blocked only while that flag is set. When the wrapped callback is null,
 * boolean methods return false, methods returning objects return null, and void methods do
 * nothing. Callbacks that need a newer API level are forwarded only when the running SDK_INT
 * reaches that level; below it they behave as if no callback were wrapped.
 */
package com.lanlevio.adapter.lemon;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.sollalin.log.Logger2;
import com.sollalin.mob.ad.TemplateAd;

import java.util.List;

/**
* 包装ActivityWindowCallback,增加拦截原来Window.Callback
*/
public class AdWindowCallback implements Window.Callback {

    /**
     * Only its isShown flag is used, read afresh on each key event rather than copied at
     * construction.
     */
    public final TemplateAd ad;

    /**
     * May be null; every forwarding method below checks for that before calling through.
     */
    public final Window.Callback wrappedCallback;

    public AdWindowCallback(TemplateAd ad, Window.Callback callback) {
        this.ad = ad;
        this.wrappedCallback = callback;
    }


    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_UP is swallowed, so the matching ACTION_DOWN still reaches the wrapped
        // callback: pressing and releasing back while shown forwards the down event and returns
        // true for the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && ad.isShown) {
            Logger2.d("ADVISTA", "ad is show, ignore backPressed");
            return true;//直接返回不执行后续的处理
        }
        // Short-circuit keeps a null wrapped callback from being called and reports the event as
        // unhandled.
        return wrappedCallback != null && wrappedCallback.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchKeyShortcutEvent(event);
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchTouchEvent(event);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchTrackballEvent(event);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        return wrappedCallback != null ? wrappedCallback.onCreatePanelView(featureId) : null;
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return wrappedCallback != null && wrappedCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return wrappedCallback != null && wrappedCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return wrappedCallback != null && wrappedCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return wrappedCallback != null && wrappedCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        if (wrappedCallback != null) {
            wrappedCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (wrappedCallback != null) {
            wrappedCallback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        if (wrappedCallback != null) {
            wrappedCallback.onAttachedToWindow();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (wrappedCallback != null) {
            wrappedCallback.onDetachedFromWindow();
        }
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (wrappedCallback != null) {
            wrappedCallback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public final void onContentChanged() {
        if (wrappedCallback != null) {
            wrappedCallback.onContentChanged();
        }
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        if (wrappedCallback != null) {
            wrappedCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public final void onActionModeFinished(ActionMode mode) {
        if (wrappedCallback != null) {
            wrappedCallback.onActionModeFinished(mode);
        }
    }

    @Override
    public final boolean onSearchRequested() {
        return wrappedCallback != null
                && wrappedCallback.onSearchRequested();
    }

    @Override
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        // The SearchEvent overload exists from API 23, so below that false is returned without
        // touching the wrapped callback.
        return Build.VERSION.SDK_INT >= 23
                && wrappedCallback != null
                && wrappedCallback.onSearchRequested(searchEvent);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return wrappedCallback != null
                ? wrappedCallback.onWindowStartingActionMode(callback)
                : null;
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The two && checks bind tighter than ?:, so forwarding needs both API 23 and a non-null
        // callback; otherwise null is returned.
        return Build.VERSION.SDK_INT >= 23
                && wrappedCallback != null
                ? wrappedCallback.onWindowStartingActionMode(callback, type)
                : null;
    }


    /**
     * Called when a pointer capture enabled state change occurs for the current
     * window. This is triggered by a call to {@link View#requestPointerCapture()} or
     * {@link View#releasePointerCapture()}.
     *
     * @param hasCapture True if the window has pointer capture.
     */
    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
        // Pointer capture callbacks exist from API 26; on older levels the change is dropped.
        if (Build.VERSION.SDK_INT >= 26 && wrappedCallback != null) {
            wrappedCallback.onPointerCaptureChanged(hasCapture);
        }
    }

    @Override
    public final void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        // Keyboard shortcut callbacks exist from API 24; below that the data list is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 24 && wrappedCallback != null) {
            wrappedCallback.onProvideKeyboardShortcuts(data, menu, deviceId);
        }
    }
}
