package com.lanlevio.adapter.lemon;

/**
 * A screen that shows a long device operation (format, reboot, reset): loading and progress,
 * its content, and the messages and errors the operation ends with.
 */
public interface LoadingView2 {
    void showLoading();

    void hideLoading();

    /**
     * The operation timed out and may be tried again.
     */
    void onRetry();

    void setFormatProgress(int progress);

    void showError(String msg);

    void showMessage(String msg);

    void showContent();

    void hideContent();
}
