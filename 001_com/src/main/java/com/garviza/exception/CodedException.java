package com.garviza.exception;

import androidx.annotation.RequiresApi;

/**
 * Carries a main and a sub error code alongside the usual message and cause.
 */
public class CodedException extends Exception {
    public int mainErrCode;
    public int subErrCode;

    /**
     * Constructs a new {@code CodedException} with the given main error code, an empty message
     * and a sub error code of 0.
     */
    public CodedException(int mainErrCode) {
        super("");
        init(mainErrCode, 0);
    }

    private void init(int mainErrCode, int subErrCode) {
        this.mainErrCode = mainErrCode;
        this.subErrCode = subErrCode;
    }

    public CodedException(int mainErrCode, int subErrCode) {
        super("");
        init(mainErrCode, subErrCode);
    }

    /**
     * Constructs a new {@code CodedException} with the given main error code, detail message
     * and a sub error code of 0.
     */
    public CodedException(int mainErrCode, String detailMessage) {
        super(detailMessage);
        init(mainErrCode, 0);
    }

    public CodedException(int mainErrCode, int subErrCode, String detailMessage) {
        super(detailMessage);
        init(mainErrCode, subErrCode);
    }


    /**
     * Constructs a new {@code CodedException} with the given main error code, sub error code,
     * detail message and cause.
     */
    public CodedException(int mainErrCode, int subErrCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        init(mainErrCode, subErrCode);
    }

    /**
     * The message comes from the cause. It is cause.toString(), or null when there is no cause.
     */
    public CodedException(int mainErrCode, int subErrCode, Throwable throwable) {
        super(throwable);
        init(mainErrCode, subErrCode);
    }

    @RequiresApi(api = 24)
    public CodedException(int mainErrCode, int subErrCode, String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace) {
        super(detailMessage, throwable, enableSuppression, writableStackTrace);
        init(mainErrCode, subErrCode);
    }

    /**
     * Formatted as "[main,sub]", for example "[401,5]".
     */
    public String getErrCode() {
        return "[" + mainErrCode + "," + subErrCode + "]";
    }



    /**
     * Returns the detail message followed by the error codes.
     */
    @Override
    public String getMessage() {
        // The codes are always appended. An empty message gives " [302,0]", and a null message
        // gives "null [302,0]".
        return super.getMessage() + " " + getErrCode();
    }

    public int getMainErrCode() {
        return mainErrCode;
    }

    public int getSubErrCode() {
        return subErrCode;
    }

    /**
     * Left mutable so subclasses can set the sub code after a fixed-main-code super call.
     */
    public void setSubErrCode(int subErrCode) {
        this.subErrCode = subErrCode;
    }
}
