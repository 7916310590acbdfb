/*
 * Unchecked error that carries a numeric platform error code and an optional code message. Its
 * message appends a description that ErrorCodeUtil looks up from the code each time getMessage is
 * called.
 */
package com.velravik.sdk.throwable;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.errorcode.ErrorCodeUtil;

/**
 * title: 平台错误
 */

public class PlatformApiError extends RuntimeException {
    /**
     * Set once in either constructor and used both for the "P" code lookups and for the
     * description.
     */
    private int mPlatformErrorCode;
    private String codeMsg;

    public PlatformApiError(int errorCode) {
        super("PlatformApiError");
        mPlatformErrorCode = errorCode;
    }

    public PlatformApiError(int errorCode, String codeMsg) {
        super("PlatformApiError" + codeMsg);
        mPlatformErrorCode = errorCode;
        if (codeMsg == null) {
            this.codeMsg = "";
        } else {
            this.codeMsg = codeMsg;
        }
    }

    /**
     * Returns null when the one-argument constructor was used, since only the two-argument one
     * assigns this field.
     */
    public String getCodeMsg() {
        return codeMsg;
    }

    public String getErrorDescription() {
        // Resolved with the SDK builder's context on every call rather than cached, so the text
        // follows that context's current resources.
        return ErrorCodeUtil.getPlatformErrorCodeDescription(Velravik.get().getBuilder().getContext(), mPlatformErrorCode);
    }

    @Override
    public String getMessage() {
        return super.getMessage() + "," + getErrorDescription();
    }

    public int getPlatformErrorCode() {
        return mPlatformErrorCode;
    }
}
