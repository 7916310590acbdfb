/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.constant;

public enum ErrorConstant {
    INIT_FAIL_CONFIG_ERROR(1001, "init config is null"),
    INIT_FAIL_CONTEXT_ERROR(1002, "context is null"),
    INIT_FAIL_APPID_ERROR(1003, "appId is empty"),
    INIT_FAIL_ADX_ERROR(1004, "adx sdk is missing"),
    INIT_FAIL_ADX_ADAPTER_ERROR(1005, "adx adapter is missing"),
    LOAD_PARAMS_SLOT_ERROR(2001, "slot id error"),
    TOTAL_REQUEST_FILA(2002, "no ad filled"),
    TOTAL_TIME_OUT(2003, "request timeout"),
    ADN_INIT_FAIL(3001, "adn init fail"),
    ADN_APP_KEY_FAIL(3002, "adn app key error"),
    ADN_LOAD_FAIL(3003, "adn load fail"),
    ADN_LOAD_CACHE_FAIL(3004, "adn cache fail"),
    ADN_RENDER_FAIL(3005, "adn render fail"),
    ADN_RENDER_TYPE_ERROR(3006, "adn render type error"),
    ADN_SHOW_FAIL(3007, "adn show fail"),
    ADN_VIDEO_FAIL(3008, "adn video fail"),
    ADN_EXCEPTION_FAIL(3009, "adn exception:"),
    VIDEO_ERROR(4001, "video play error");

    private final int code;
    private final String msg;

    ErrorConstant(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getCodeString() {
        return String.valueOf(code);
    }

    public String getMsg() {
        return msg;
    }
}
