package com.garviza.app;

/**
 * The ISmartHome docs use code 0 for success and 1 for failure.
 */
public interface ISmartHomeCallBack {
    void onSuccess(int code, String message, String data);

    void onFailure(int code, String message, String data);

}
