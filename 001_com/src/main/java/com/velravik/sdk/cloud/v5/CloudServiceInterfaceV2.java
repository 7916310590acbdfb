package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.GetMsgSecurityTokensRequestV2;
import com.velravik.sdk.platform.response.cloud.GetMsgSecurityTokensResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 文件描述：云存储
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("api.service.example")
public interface CloudServiceInterfaceV2 {

    /**
     * 场景：获取消息安全秘钥信息
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST("/apiv5/dana_cloud_service?client_id=%1s&token=")
    Observable<GetMsgSecurityTokensResponse> getMsgSecurityTokensV2(@Body GetMsgSecurityTokensRequestV2 request);
}
