/*
 * Shows a loading dialog whose back-press handler is empty, so Back neither cancels nor dismisses
 * it. Every constructor passes straight through to LoadingDialog.
 */
package com.garviza.common.dialog;

import android.content.Context;

public class ShieldHomeKeyLoadingDialog extends LoadingDialog {

    public ShieldHomeKeyLoadingDialog(Context context) {
        super(context);
    }

    public ShieldHomeKeyLoadingDialog(Context context, String title) {
        super(context, title);
    }

    public ShieldHomeKeyLoadingDialog(Context context, int res) {
        super(context, res);
    }

    @Override
    public void onBackPressed() {
    }
}
