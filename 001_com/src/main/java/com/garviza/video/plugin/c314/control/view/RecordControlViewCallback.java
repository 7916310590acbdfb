/*
 * Click and cancel events a record control view sends to its owner.
 */
package com.garviza.video.plugin.c314.control.view;

public interface RecordControlViewCallback {
    void clickRecord_CloudSd();

    void clickDownload_CloudSd();
    
    void clickScreenShot_CloudSd();

    void cancelDownload(boolean isCanceled);
}
