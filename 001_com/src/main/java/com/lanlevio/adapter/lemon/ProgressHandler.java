/*
 * Drives one progress display, chosen by the constructor argument: a ProgressBar, a
 * ProgressDialog, an Activity's window progress or a plain View. The counters are used only for
 * the Activity. startProgress resets and shows the display, initProgress and incrementProgress
 * advance it, and finishProgress fills it. showProgress and hideProgress end it, and showProgress
 * may be called off the UI thread because it then stores the message and posts this object as a
 * Runnable. View tag 1090453505 holds the message that showed a plain View, so ending with another
 * message leaves that View shown.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressHandler implements Runnable {

    public ProgressDialog progressDialog; // 进度 - 带提示框
    public Activity activity;             // Acitivity
    public ProgressBar progressBar;       // 进度 - 条
    public View view;

    public boolean indeterminate;         // 进度条状态, true: 不确定的进度; false: 确定的进度.
    public String pendingMessage;         // Handle消息
    /**
     * These counters serve the Activity display only. progress grows by delta, or by one when
     * indeterminate, and max is the divisor that maps progress onto 0..10000.
     */
    public int max, progress;

    /**
     * Only one field is set. ProgressBar is tested before the wider View check, so a bar goes to
     * progressBar and not view. Any other object leaves every target null, so the display calls
     * have no visible effect.
     */
    public ProgressHandler(Object obj) {
        if (obj instanceof ProgressBar) {
            this.progressBar = (ProgressBar) obj;
        } else if (obj instanceof ProgressDialog) {
            this.progressDialog = (ProgressDialog) obj;
        } else if (obj instanceof Activity) {
            this.activity = (Activity) obj;
        } else {
            if (obj instanceof View) {
                this.view = (View) obj;
            }
        }
    }

    public void finishProgress() {
        if (this.progressBar != null) {
            this.progressBar.setProgress(this.progressBar.getMax());
        }
        if (this.progressDialog != null) {
            this.progressDialog.setProgress(this.progressDialog.getMax());
        }
        if (this.activity != null) {
            Activity activity = this.activity;
            activity.setProgress(9999);
        }
    }

    /**
     * Both paths end in hideProgress(message): directly on the UI thread, or through run() after
     * the post. pendingMessage carries the message across the post, so a second call made before
     * run() executes replaces it.
     */
    public void showProgress(String message) {
        if (UiThreadHelper.isUiThread()) {
            hideProgress(message);
        } else {
            this.pendingMessage = message;
            UiThreadHelper.post(this);
        }
    }

    public void incrementProgress(int delta) {
        if (this.progressBar != null) {
            ProgressBar progressBar = this.progressBar;
            int i = this.indeterminate ? 1 : delta;
            progressBar.incrementProgressBy(i);
        }
        if (this.progressDialog != null) {
            ProgressDialog progressDialog = this.progressDialog;
            progressDialog.incrementProgressBy(this.indeterminate ? 1 : delta);
        }
        if (this.activity != null) {
            int i2;
            if (this.indeterminate) {
                // Indeterminate mode shows the count before incrementing it, so successive calls
                // display 0, 1, 2 and so on.
                i2 = this.progress;
                this.progress = i2 + 1;
            } else {
                this.progress += delta;
                // Scales progress to 0..10000; for example, progress 50 with max 200 gives
                // 50*10000/200 = 2500. max must be nonzero, which resetProgress or initProgress
                // ensures.
                i2 = (this.progress * 10000) / this.max;
            }
            Activity activity = this.activity;
            // Capped at 9999, so progress 250 of max 200 (12500) displays as 9999.
            i2 = i2 > 9999 ? 9999 : i2;
            activity.setProgress(i2);
        }
    }

    public void resetProgress() {
        if (this.progressBar != null) {
            this.progressBar.setProgress(0);
            this.progressBar.setMax(10000);
        }
        if (this.progressDialog != null) {
            this.progressDialog.setProgress(0);
            this.progressDialog.setMax(10000);
        }
        if (this.activity != null) {
            this.activity.setProgress(0);
        }
        this.indeterminate = false;
        this.progress = 0;
        this.max = 10000;
    }

    /**
     * A non-positive maximum switches to indeterminate mode with max 10000. A positive one sets
     * max but leaves any earlier indeterminate flag set, and only resetProgress clears that flag.
     * The Activity display is not touched here.
     */
    public void initProgress(int progressMax) {
        if (progressMax <= 0) {
            this.indeterminate = true;
            progressMax = 10000;
        }
        this.max = progressMax;
        if (this.progressBar != null) {
            this.progressBar.setProgress(0);
            this.progressBar.setMax(progressMax);
        }
        if (this.progressDialog != null) {
            this.progressDialog.setProgress(0);
            this.progressDialog.setMax(progressMax);
        }
    }

    /**
     * resetProgress runs first, so any earlier max or indeterminate state is discarded before the
     * dialog, Activity bars and tagged bar or view are shown.
     */
    public void startProgress(String message) {
        resetProgress();
        if (this.progressDialog != null) {
            new ViewHelper(this.progressDialog.getContext()).show(this.progressDialog);
        }
        if (this.activity != null) {
            this.activity.setProgressBarIndeterminateVisibility(true);
            this.activity.setProgressBarVisibility(true);
        }
        if (this.progressBar != null) {
            this.progressBar.setTag(1090453505, message);
            this.progressBar.setVisibility(View.VISIBLE);
        }
        if (this.view != null) {
            this.view.setTag(1090453505, message);
            this.view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts on the object passed in, not on the fields, and a null object does nothing. For a View,
     * showing tags it, makes it visible and resets a ProgressBar to 0 of 100. Hiding clears the
     * tag only if the tag is null or matches the message, and sets the View to GONE only when it
     * is an indeterminate ProgressBar.
     */
    public final void setProgressFor(Object obj, String pendingMessage, boolean showProgress) {
        if (obj != null) {
            View view;
            ProgressBar progressBar;
            if (obj instanceof View) {
                view = (View) obj;
                progressBar = obj instanceof ProgressBar ? (ProgressBar) obj : null;
                if (showProgress) {
                    view.setTag(1090453505, pendingMessage);
                    view.setVisibility(View.VISIBLE);
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                        progressBar.setMax(100);
                    }
                } else {
                    Object tag = view.getTag(1090453505);
                    if (tag == null || tag.equals(pendingMessage)) {
                        view.setTag(1090453505, null);
                        if (progressBar != null && progressBar.isIndeterminate()) {
                            view.setVisibility(View.GONE);
                            return;
                        }
                    }
                    return;
                }
            } else if (obj instanceof Dialog) {
                ViewHelper viewHelper = new ViewHelper(((Dialog) obj).getContext());
                if (showProgress) {
                    viewHelper.show((Dialog) obj);
                } else {
                    viewHelper.dismiss((Dialog) obj);
                }
            } else if (obj instanceof Activity) {
                Activity activity = (Activity) obj;
                activity.setProgressBarIndeterminateVisibility(showProgress);
                activity.setProgressBarVisibility(showProgress);
                if (showProgress) {
                    activity.setProgress(0);
                }
            }
        }
    }

    // Runnable
    @Override
    public void run() {
        hideProgress(this.pendingMessage);
    }

    // 隐藏进度
    public final void hideProgress(String message) {
        if (this.progressDialog != null) {
            new ViewHelper(this.progressDialog.getContext()).dismiss(this.progressDialog);
        }
        if (this.activity != null) {
            this.activity.setProgressBarIndeterminateVisibility(false);
            this.activity.setProgressBarVisibility(false);
        }
        // 1090453505 is the view tag key holding the message of the running request
        if (this.progressBar != null) {
            // The bar is tagged with this message just before the check below, so for a bar the
            // tag always matches and ends cleared. Only an indeterminate bar is then hidden; a
            // determinate bar stays visible.
            this.progressBar.setTag(1090453505, message);
            this.progressBar.setVisibility(View.VISIBLE);
        }
        // For a plain View, the tag set by startProgress decides: a tag for another message is
        // left in place, and the View's visibility is never changed here.
        View view = this.progressBar == null ? this.view : this.progressBar;
        if (view != null) {
            Object tag = view.getTag(1090453505);
            if (tag == null || tag.equals(message)) {
                view.setTag(1090453505, null);
                if (this.progressBar != null && this.progressBar.isIndeterminate()) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}
