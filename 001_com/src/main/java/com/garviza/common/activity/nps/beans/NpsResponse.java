/*
 * Generic envelope for a response: a code string, a description string and a payload of type T,
 * all set and read through plain accessors with no checks.
 */
package com.garviza.common.activity.nps.beans;

public class NpsResponse<T> {
    private T responseData;
    private String responseCode;
    private String responseDesc;


    public String getResponseCode() {
        return responseCode;
    }

    public T getResponseData() {
        return responseData;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }

    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }
}
