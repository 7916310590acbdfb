package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.DialogInterface;

import com.garviza.common.R;
import com.garviza.common.dialog.CommonDialog;

public class DialogUtils {

    /** A tip with one "know" button that closes it; dismissListener runs however it closes. */
    public static CommonDialog createTipDialog(String title, String message, Activity activity, boolean cancelable,
                                               DialogInterface.OnDismissListener dismissListener) {
        CommonDialog dialog = CommonDialog.create(activity).setInfoTitle(title).setSubTitle(message)
                .hasSubTitle(true).hasButtonCancel(false).setokButtonText(R.string.know)
                .onDialogClick((d, view, button) -> d.dismiss());
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }
}
