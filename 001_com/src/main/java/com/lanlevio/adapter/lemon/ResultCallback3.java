/*
 * Reports success with a device id and data, or failure with an error id and description.
 */
package com.lanlevio.adapter.lemon;

public interface ResultCallback3<T> {
    void onSuccess(String deviceId, T data);
    void onFail(Integer errorId, String desc);
}
