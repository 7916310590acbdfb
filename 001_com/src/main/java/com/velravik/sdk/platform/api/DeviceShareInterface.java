/*
 * Shares a device, cancels a share, lists the users a device is shared with, and removes a sharer
 * through three Retrofit calls. All three post to the same /v5/device path on the video-cms host,
 * so the declared request type is the only thing that tells them apart here. Each Observable sends
 * nothing until it is subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.share.DelDeviceSharerRequest;
import com.velravik.sdk.platform.share.DelDeviceSharerResponse;
import com.velravik.sdk.platform.share.ListDeviceSharerRequest;
import com.velravik.sdk.platform.share.ListDeviceSharerResponse;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.platform.example")
public interface DeviceShareInterface {
    /**
     * 业主分享或取消分享设备
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceShareResponse> ownerShareOrCancelDevice(@Body UserDeviceShareRequest request);

    /**
     * 获取指定设备的分享用户列表
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<ListDeviceSharerResponse> getDeviceSharedUser(@Body ListDeviceSharerRequest request);

    /**
     * 删除指定设备的分享用户
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DelDeviceSharerResponse> delDeviceSharedUser(@Body DelDeviceSharerRequest request);
}
