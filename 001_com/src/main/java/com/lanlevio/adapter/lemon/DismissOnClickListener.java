/*
 * Click handler that dismisses its dialog first and then runs the given action, so the action runs
 * after dismiss has been called.
 */
package com.lanlevio.adapter.lemon;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public final Runnable2 action;

    public DismissOnClickListener(Dialog dialog, Runnable2 action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        action.run();
    }

}
