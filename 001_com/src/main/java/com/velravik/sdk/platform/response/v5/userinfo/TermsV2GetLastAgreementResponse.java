/*
 * Holds the latest agreement data as a map from string keys to TermsV2AgreementItem values.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import androidx.annotation.Nullable;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 获取（新）用户最新隐私协议数据
 */
public class TermsV2GetLastAgreementResponse extends BaseResponse {

    @Nullable
    @SerializedName("body")
    public Map<String, TermsV2AgreementItem> body;
}
