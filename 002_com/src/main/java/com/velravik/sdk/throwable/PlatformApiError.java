/*
 * Unchecked exception that carries a platform error code. Its message adds the code and a
 * description, which is looked up on every call through the SDK's global context, so that context
 * must be set before the message is built.
 */
package com.velravik.sdk.throwable;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.errorcode.ErrorCodeUtil;

public class PlatformApiError extends RuntimeException{
    private int mPlatformErrorCode;

    public PlatformApiError(int errorCode){
        super("PlatformApiError");
        this.mPlatformErrorCode = errorCode;
    }

    public int getPlatformErrorCode(){
        return mPlatformErrorCode;
    }

    public String getErrorDescription(){
        return ErrorCodeUtil.getPlatformErrorCodeDescription(Velravik.get().getBuilder().getContext(), mPlatformErrorCode);
    }

    @Override public String getMessage() {
        return super.getMessage() + "code=" + getPlatformErrorCode() + ",desc=" + getErrorDescription();
    }
}
