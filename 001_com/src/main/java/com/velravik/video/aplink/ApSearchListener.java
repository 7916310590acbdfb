/*
 * Single no-argument callback signalling that a matching device list is available.
 */
package com.velravik.video.aplink;

public interface ApSearchListener {
    void OnGetMatchDeviceList();
}
