package com.velravik.sdk.platform.constant.base;

public class ResultCode {

    public static final int OK = 0;

    public static boolean resultOk(int code) {
        return code == OK;
    }
}
