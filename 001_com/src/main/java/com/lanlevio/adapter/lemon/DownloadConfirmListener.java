/*
 * Handles the confirm click of a download dialog: the first click sets the shared flag, logs the
 * app name, dismisses the dialog and runs the callback. Any later click returns at once.
 */
package com.lanlevio.adapter.lemon;

import android.app.Dialog;
import android.view.View;

/**
 * 下载确认对话框的"确认下载"点击监听器。
 * 内嵌 {@code boolean[] confirmed} 标志位防止重复确认，
 * 确认后关闭 Dialog 并回调 {@link ConfirmAction#run()} 以继续后续流程。
 */
public final class DownloadConfirmListener implements View.OnClickListener {
    /** 单元素数组作为布尔标志，防止用户多次点击确认按钮 */
    public final boolean[] confirmed;
    public final AdAppInfo2 downloadInfo;
    /** 下载确认对话框引用，确认后关闭 */
    public final Dialog dialog;
    /** 确认回调，由调用方传入 */
    public final ConfirmAction confirmCallback;

    @Override
    public final void onClick(View view) {
        // The flag lives in an array passed in by the caller and is never reset here, so after one
        // confirmation every listener sharing that array does nothing.
        if (confirmed[0]) {
            return;
        }
        confirmed[0] = true;
        AdLogger.logTagged("-", "DL", "二次确认：用户确认下载 " + downloadInfo.appName);
        dialog.dismiss();
        confirmCallback.run();
    }

    public DownloadConfirmListener(boolean[] confirmed, AdAppInfo2 downloadInfo, Dialog dialog,
                             ConfirmAction confirmCallback) {
        this.confirmed = confirmed;
        this.downloadInfo = downloadInfo;
        this.dialog = dialog;
        this.confirmCallback = confirmCallback;
    }
}
