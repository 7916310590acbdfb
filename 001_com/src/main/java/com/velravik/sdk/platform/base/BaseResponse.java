/*
 * Holds the result code, request id and page count shared by platform responses;
 * getRelateRequestClass returns null unless a subclass overrides it.
 */
package com.velravik.sdk.platform.base;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public int code;      //错误码
    public long request_id;  //请求ID
    public int count;     //总页数


    public int getCode() {
        return code;
    }

    public <T extends BaseRequest> Class<T> getRelateRequestClass() {
        return null;
    }
}
