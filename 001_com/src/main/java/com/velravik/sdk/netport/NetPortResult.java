package com.velravik.sdk.netport;

import okhttp3.Request;

/**
 * Callback of a NetPortTask: the port found for the request, or -1, and how the probe ended.
 */
public interface NetPortResult {

    enum RESULT_TYPE {
        SUCCESS,
        FAILED,
        UNKNOWN
    }

    void onDetected(Request request, int port, RESULT_TYPE type);
}
