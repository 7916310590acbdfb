/*
 * Holds a list of error entries, each an err_code and err_msg pair that SerializedName maps onto
 * errorCode and errorMessage.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDevCaasErrorResponse extends BaseResponse {

    @SerializedName("body")
    public List<BodyItem> body;


    public static class BodyItem {

        /**
         * Keeps the int default 0 when err_code is absent.
         */
        @SerializedName("err_code")
        public int errorCode;
        @SerializedName("err_msg")
        public String errorMessage;
    }
}
