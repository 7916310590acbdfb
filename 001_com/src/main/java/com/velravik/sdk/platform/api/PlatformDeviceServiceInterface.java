/*
 * Manages a user's own devices: adding and deleting them, removing a device shared by someone
 * else, setting an alias, marking and listing favourites, sharing a device, and listing who it is
 * shared with. All of these post to the single /apiv3/user path on the video-cms host, so only the
 * request body type separates one operation from another as declared here. Each returns an RxJava
 * Observable that sends its request when subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Unlike the other interfaces in this package, this one is tagged CMS_V3 and its path has no
 * client_id or token query.
 */
@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("video-cms.platform.example")
public interface PlatformDeviceServiceInterface {


    /**
     * 用户添加设备请求
     */
    @POST("/apiv3/user")
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest request);

    /**
     * 用户删除设备请求
     */
    @POST("/apiv3/user")
    Observable<UserDeviceDelResponse> deleteDevice(@Body UserDeviceDelRequest request);

    /**
     * Takes a UserDeleteSharedDevRequest rather than the UserDeviceDelRequest used by deleteDevice
     * and decodes into its own response type, though both go to the same path.
     */
    @POST("/apiv3/user")
    Observable<UserDeleteSharedDevResponse> deleteOtherSharedDevice(@Body UserDeleteSharedDevRequest request);

    /**
     * 设置设备别名
     */
    @POST("/apiv3/user")
    Observable<UserDeviceEditResponse> setDeviceAlias(@Body UserDeviceEditRequest request);

    /**
     * 设置设备收藏
     */
    @POST("/apiv3/user")
    Observable<UserSetLikeResponse> setDeviceCollection(@Body UserSetLikeRequest request);

    /**
     * 获取设备收藏信息列表
     */
    @POST("/apiv3/user")
    Observable<UserGetLikeResponse> getDeviceCollectionList(@Body UserGetLikeRequest request);

    /**
     * 分享设备
     */
    @POST("/apiv3/user")
    Observable<UserDeviceShareResponse> shareDevice(@Body UserDeviceShareRequest request);

    /**
     * 获取设备分享用户列表
     */
    @POST("/apiv3/user")
    Observable<UserDevicesShareListResponse> getDeviceShareToUserList(@Body UserDevicesShareListRequest request);
}
