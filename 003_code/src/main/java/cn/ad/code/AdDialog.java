/*
 * Shows a content view, and an optional bottom view, in a non-cancelable dialog over an activity.
 * It falls back to the top activity when the activity captured at construction is no longer valid.
 * The dialog's dismissal is routed through this object to dismissListener. dismiss() closes the
 * dialog and drops both references, so a later show builds a new dialog.
 */
package cn.ad.code;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class AdDialog implements DialogInterface.OnDismissListener {

    public View contentView;
    public DialogInterface.OnDismissListener dismissListener;
    public ActivityRef<Activity> activityRef;
    public View bottomView;
    public Dialog dialog;

    public int width;
    public int height;

    /**
     * Only an Activity is kept; any other context leaves activityRef null, so show relies on the
     * top-activity fallback.
     */
    public AdDialog(Context context) {
        if (null != context && context instanceof Activity) {
            activityRef = new ActivityRef<>((Activity) context);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Throws when contentView is unset, but returns silently without showing anything if no valid
     * activity can be found.
     */
    public void show() {
        if (contentView == null) {
            throw new NullPointerException("view");
        }

        Activity ref = null;
        if (activityRef != null) {
            ref = activityRef.get();
        }

        if (ActivityUtils.isInvalid(ref)) {
            Activity top = ActivityUtils.top();
            if (top != null) {
                activityRef = new ActivityRef<>(top);
                ref = activityRef.get();
            }
        }

        if (ActivityUtils.isInvalid(ref)) {
            return;
        }

        dialog = new Dialog(ref);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (contentView != null) {
            FrameLayout l = new FrameLayout(ref);
            FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            p1.gravity = Gravity.CENTER;
            // The content sits centred and the bottom view, if any, sits at the bottom centre.
            // bottomView is added after the content, so it draws above it where they overlap.
            l.addView(contentView, p1);
            if (bottomView != null) {
                FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                p2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                l.addView(bottomView, p2);
            }
            dialog.setContentView(l);
        }

        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            if (Build.VERSION.SDK_INT >= 19) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // The window first fills the screen. Width and height replace that size only when
            // positive, so a value of 0 keeps the full-screen size.
            WindowManager.LayoutParams params = window.getAttributes();
            if (this.width > 0) {
                params.width = this.width;
            }
            if (this.height > 0) {
                params.height = this.height;
            }
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
        // Back presses and outside touches do not close the dialog, so it stays until something
        // dismisses it in code.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        dismissListener = null;
    }
}
