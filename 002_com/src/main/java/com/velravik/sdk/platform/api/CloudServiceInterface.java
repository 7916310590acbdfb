/*
 * Declares the cloud-service calls of the v5 API as Retrofit methods returning RxJava Observables.
 * Every method posts its own request class to one shared path on the platform host. Only the
 * serialized body and the expected response type tell the calls apart. The calls cover service
 * lists and prices, orders, binding a service to a device, cloud state and tokens, stored objects
 * with their upload and download info, recordings, and device stream checks.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.BindServiceToDeviceRequest;
import com.velravik.sdk.platform.request.cloud.CheckDeviceStreamTypeRequest;
import com.velravik.sdk.platform.request.cloud.CheckMsgIsLinkRecordRequest;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;
import com.velravik.sdk.platform.request.cloud.GetDanaServicesListRequest;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;
import com.velravik.sdk.platform.request.cloud.GetDownLoadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.GetObjectsListRequest;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;
import com.velravik.sdk.platform.request.cloud.GetStatisticalCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUploadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserOrderCloudListRequest;
import com.velravik.sdk.platform.request.cloud.GetUserServicePricesInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetWebPlayUrlRequest;
import com.velravik.sdk.platform.request.cloud.ObjectAddRequest;
import com.velravik.sdk.platform.request.cloud.ObjectDelRequest;
import com.velravik.sdk.platform.request.cloud.ObjectModifyRequest;
import com.velravik.sdk.platform.request.cloud.SetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.SwapUserServicesPriceRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;
import com.velravik.sdk.platform.request.cloud.UserGetUpdateCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudAddRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudCheckRequest;
import com.velravik.sdk.platform.response.cloud.BindServiceToDeviceResponse;
import com.velravik.sdk.platform.response.cloud.CheckDeviceStreamTypeResponse;
import com.velravik.sdk.platform.response.cloud.CheckMsgIsLinkRecordResponse;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;
import com.velravik.sdk.platform.response.cloud.GetDanaServicesListResponse;
import com.velravik.sdk.platform.response.cloud.GetDeviceServersResponse;
import com.velravik.sdk.platform.response.cloud.GetDownLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.GetObjectsListResponse;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import com.velravik.sdk.platform.response.cloud.GetStatisticalCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUpLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserOrderCloudListResponse;
import com.velravik.sdk.platform.response.cloud.GetUserServicePricesInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetWebPlayUrlResponse;
import com.velravik.sdk.platform.response.cloud.ObjectAddResponse;
import com.velravik.sdk.platform.response.cloud.ObjectDelResponse;
import com.velravik.sdk.platform.response.cloud.ObjectModifyResponse;
import com.velravik.sdk.platform.response.cloud.SetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.SwapUserServicesPriceResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;
import com.velravik.sdk.platform.response.cloud.UserGetUpdateCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudAddResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudCheckResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("api.platform.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface CloudServiceInterface {

	/**
	 * Used by every method as a compile-time constant. The %1s placeholder and empty token stay as
	 * literal text, because Retrofit substitutes only {name} path segments, not printf-style
	 * placeholders.
	 */
	String path = "/apiv5/dana_cloud_service?client_id=%1s&token=";

	/**
	 * The method says ServiceList, while its request and response classes say ServicesList.
	 */
	@POST(path)
	Observable<GetDanaServicesListResponse> getDanaServiceList(@Body GetDanaServicesListRequest request);

	@POST(path)
	Observable<GetUserCloudInfoResponse> getUserCloudInfo(@Body  GetUserCloudInfoRequest request);

	/**
	 * The method says ServicesPrice, while its request and response classes say ServicePrices.
	 * Search by both spellings when tracing callers and types.
	 */
	@POST(path)
	Observable<GetUserServicePricesInfoResponse> getUserServicesPriceInfo(@Body GetUserServicePricesInfoRequest request);

	@POST(path)
	Observable<GetUserOrderCloudListResponse> getUserOrderCloudList(@Body GetUserOrderCloudListRequest request);

	@POST(path)
	Observable<BindServiceToDeviceResponse> bindServiceToDevice(@Body BindServiceToDeviceRequest request);

	@POST(path)
	Observable<UserOrderCloudCheckResponse> userOrderCloudCheck(@Body UserOrderCloudCheckRequest request);

	/**
	 * Pairs with the Device-prefixed DeviceGetCloudStateRequest and DeviceGetCloudStateResponse,
	 * so the method name alone does not lead to these classes.
	 */
	@POST(path)
	Observable<DeviceGetCloudStateResponse> getCloudState(@Body DeviceGetCloudStateRequest request);

	/**
	 * setFreeService and getFreeService share the path. Nothing in the URL separates them, so only
	 * the request class sent distinguishes a set from a get.
	 */
	@POST(path)
	Observable<SetFreeServiceResponse> setFreeService(@Body SetFreeServiceRequest request);

	@POST(path)
	Observable<GetFreeServiceResponse> getFreeService(@Body GetFreeServiceRequest request);

	/**
	 * Its request and response classes keep the same Services/Price spelling as the method name.
	 */
	@POST(path)
	Observable<SwapUserServicesPriceResponse> swapUserServicesPrice(@Body SwapUserServicesPriceRequest request);

	@POST(path)
	Observable<GetStatisticalCloudInfoResponse> getStatisticalCloudInfo(@Body GetStatisticalCloudInfoRequest request);

	@POST(path)
	Observable<GetPayWebServersResponse> getPayWebServers(@Body GetPayWebServersRequest request);

	@POST(path)
	Observable<UserOrderCloudAddResponse> userOrderCloudAdd(@Body UserOrderCloudAddRequest request);

	/**
	 * This call and getUserDeviceCloudToken differ only in their request and response classes. The
	 * device variant has a body type of its own.
	 */
	@POST(path)
	Observable<GetUserCloudTokenResponse> getUserCloudToken(@Body GetUserCloudTokenRequest request);

	@POST(path)
	Observable<GetUserDeviceCloudTokenResponse> getUserDeviceCloudToken(@Body GetUserDeviceCloudTokenRequest request);

	/**
	 * The object calls from here to objectModify cover listing, playback URL, download and upload
	 * info, add, delete and modify. Each has its own request class on the shared path.
	 */
	@POST(path)
	Observable<GetObjectsListResponse> getObjectsList(@Body GetObjectsListRequest request);

	@POST(path)
	Observable<GetWebPlayUrlResponse> getWebPlayUrl(@Body GetWebPlayUrlRequest request);

	/**
	 * The method and both of its classes spell DownLoad with a capital L, unlike the upload call
	 * below.
	 */
	@POST(path)
	Observable<GetDownLoadObjectInfoResponse> getDownLoadObjectInfo(@Body GetDownLoadObjectInfoRequest request);

	/**
	 * The request class is spelled GetUploadObjectInfoRequest, while the response class is
	 * GetUpLoadObjectInfoResponse with a capital L. A search for one spelling misses the other.
	 */
	@POST(path)
	Observable<GetUpLoadObjectInfoResponse> getUploadObjectInfo(@Body GetUploadObjectInfoRequest request);

	/**
	 * objectAdd, objectDel and objectModify take request classes named with Add, Del and Modify.
	 * Each is a distinct type, even though all three go to the same URL.
	 */
	@POST(path)
	Observable<ObjectAddResponse> objectAdd(@Body ObjectAddRequest request);

	@POST(path)
	Observable<ObjectDelResponse> objectDel(@Body ObjectDelRequest request);

	@POST(path)
	Observable<ObjectModifyResponse> objectModify(@Body ObjectModifyRequest request);

	/**
	 * getCalreRioList maps to UserDeviceRecordListRequest and getCalreRioPlayInfo maps to
	 * UserDeviceGetRecordInfoRequest, so the method names do not match their types.
	 */
	@POST(path)
	Observable<UserDeviceRecordListResponse> getCalreRioList(@Body UserDeviceRecordListRequest request);

	@POST(path)
	Observable<UserDeviceGetRecordInfoResponse> getCalreRioPlayInfo(@Body UserDeviceGetRecordInfoRequest request);

	/**
	 * The calls from here to the end follow the same pattern: a dedicated request class posted to
	 * the shared path and a matching response type.
	 */
	@POST(path)
	Observable<GetDeviceServersResponse> getDeviceServers(@Body GetDeviceServersRequest request);

	/**
	 * The request and response classes carry the method's name with a capital C.
	 */
	@POST(path)
	Observable<CheckMsgIsLinkRecordResponse> checkMsgIsLinkRecord(@Body CheckMsgIsLinkRecordRequest request);

	@POST(path)
	Observable<CheckDeviceStreamTypeResponse> checkDeviceStreamType(@Body CheckDeviceStreamTypeRequest request);

	/**
	 * The method name starts with user, and its classes are UserGetUpdateCloudInfoRequest and
	 * UserGetUpdateCloudInfoResponse.
	 */
	@POST(path)
	Observable<UserGetUpdateCloudInfoResponse> userGetUpdateCloudInfo(@Body UserGetUpdateCloudInfoRequest request);
}
