/*
 * Wraps a platform response and copies its request id, code and page count at construction, so the
 * response must not be null. The constructor does not call createBy. success asks ResultCode
 * whether the stored code means OK.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.platform.constant.base.ResultCode;

import java.io.Serializable;

public abstract class PlatformApiResult<T extends BaseResponse> implements Serializable {
    protected T response;  //原生response
    protected long mRequestId;
    protected int mErrorCode;
    protected int mCount;

    public PlatformApiResult(T response) {
        this.response = response;
        mRequestId = response.request_id;
        mErrorCode = response.code;
        mCount = response.count;
    }

    public abstract void createBy(T response);

    public T getOriginResponse(){
        return response;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public int getResponseCode(){
        return mErrorCode;
    }

    public boolean success(){
        return ResultCode.resultOk(mErrorCode);
    }

}
