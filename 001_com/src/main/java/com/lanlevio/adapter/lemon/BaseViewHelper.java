package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Shows and dismisses dialogs for the screen it was built from, only while that screen's activity
 * is still alive. T is the concrete helper type.
 */
public class BaseViewHelper<T extends BaseViewHelper<T>> {

    public final Context context;

    public final View bindView;

    public BaseViewHelper(Activity activity) {
        this(activity, null);
    }

    public BaseViewHelper(Context context) {
        this.context = context;
        this.bindView = null;
    }

    public BaseViewHelper(View view) {
        this.context = view.getContext();
        this.bindView = view;
    }

    public BaseViewHelper(Activity activity, View bindView) {
        this.context = activity;
        this.bindView = bindView;
    }

    public void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && isAlive()) {
            dialog.show();
        }
    }

    public void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && isAlive()) {
            dialog.dismiss();
        }
    }

    /**
     * False once the activity behind the context is finishing or destroyed; true for a context
     * with no activity behind it.
     */
    public boolean isAlive() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
