package com.velravik.sdk.device.callback;

/**
 * File access the native layer uses to keep its app configuration.
 */
public interface AppConfCallback {
    byte[] readDataFromFile(String fileName, int len);

    int writeDataToFile(String fileName, byte[] data, int len);
}
