/*
 * Contract for a progress display: reset, set an integer progress, show and hide.
 */
package com.lanlevio.adapter.lemon;

public interface ProgressIndicator {
    void reset();
    void setProgress(int progress);
    void show();
    void hide();
}
