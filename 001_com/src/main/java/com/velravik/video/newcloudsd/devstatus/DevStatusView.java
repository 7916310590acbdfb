/*
 * Receives status reads, set confirmations and error text from the device status presenter.
 */
package com.velravik.video.newcloudsd.devstatus;

public interface DevStatusView {
    void onGetDevStatus(int status);
    void onSetDevStatus(int status);

    void onSetDevError(String errprStr);
}
