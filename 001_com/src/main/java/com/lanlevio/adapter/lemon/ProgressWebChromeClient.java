/*
 * Maps WebView loading progress onto an optional progress indicator: the start shows it, middle
 * values update it, the end hides it, and each step does nothing while no indicator is attached.
 */
package com.lanlevio.adapter.lemon;

import android.webkit.WebView;

public class ProgressWebChromeClient implements WebChromeCallback {
    public ProgressIndicator progressView;

    public static ProgressWebChromeClient create() {
        return new ProgressWebChromeClient();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Ranges: 0 resets, 1 to 10 only shows the indicator without a value, 11 to 94 sets the
        // value, and 95 or more, or a negative value, sets it and hides the indicator; e.g. 50
        // sets 50, while 97 sets 97 and then hides.
        if (newProgress == 0) {
            resetProgress();
        } else if (newProgress > 0 && newProgress <= 10) {
            showProgress();
        } else if (newProgress > 10 && newProgress < 95) {
            setProgress(newProgress);
        } else {
            setProgress(newProgress);
            finish();
        }
    }

    public ProgressWebChromeClient withView(ProgressIndicator progressView) {
        this.progressView = progressView;
        return this;
    }

    @Override
    public void showProgress() {
        if (progressView == null) {
            return;
        }
        progressView.show();
    }

    @Override
    public ProgressIndicator getProgressView() {
        return progressView;
    }

    public void resetProgress() {
        if (progressView == null) {
            return;
        }
        progressView.reset();
    }

    @Override
    public void setProgress(int progress) {
        if (progressView == null) {
            return;
        }
        progressView.setProgress(progress);
    }

    @Override
    public void finish() {
        if (progressView == null) {
            return;
        }
        progressView.hide();
    }
}
