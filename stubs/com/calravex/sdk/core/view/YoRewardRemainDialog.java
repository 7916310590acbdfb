/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Asks the user to keep watching a reward ad before closing it. */
public class YoRewardRemainDialog {
    public interface Listener {
        void onContinue();

        void onGiveUp();
    }

    /** Shows the dialog; null when it cannot be shown. */
    public static Dialog showDialog(Activity activity, String text, Listener listener) {
        if (activity == null || activity.isFinishing()) return null;
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(text != null ? text : "Watch to the end to get the reward.")
                .setPositiveButton("Keep watching", (d, w) -> listener.onContinue())
                .setNegativeButton("Close", (d, w) -> listener.onGiveUp())
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
