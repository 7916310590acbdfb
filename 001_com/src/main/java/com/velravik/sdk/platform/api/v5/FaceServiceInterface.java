/*
 * Declares the Retrofit calls to the CMS v5 service for face users and their images: adding,
 * updating, listing, querying and deleting them, reading and setting a face function status,
 * uploading a face image, and two device-message index lookups. Each method sends its request
 * object as the POST body, using the converter Retrofit is built with. Each returns a cold RxJava
 * 3 Observable, so nothing is sent until someone subscribes, and every new subscription sends the
 * request again.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.message.AddUserFaceRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceImageRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbxIdsRequest;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceFuncStatusRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceListRequestV5;
import com.velravik.sdk.platform.request.v5.message.QueryDevMsgIdsInfosRequest;
import com.velravik.sdk.platform.request.v5.message.QueryUserFaceInfosRequestV5;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceFuncStatusRequestV5;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.UploadUserFaceImgRequest;
import com.velravik.sdk.platform.response.v5.message.AddUserFaceResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserImageResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbxIdsResponse;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceFuncStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceListResponse;
import com.velravik.sdk.platform.response.v5.message.QueryDevMsgIdsInfosResponse;
import com.velravik.sdk.platform.response.v5.message.QueryUserFaceInfosResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceFuncStatusResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceInfoResponse;
import com.velravik.sdk.platform.response.v5.message.UploadUserFaceImgResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit reads only method and parameter annotations, so these type-level ApiVersion and Host
 * markers take effect only where the SDK looks them up when it builds the service.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface FaceServiceInterface {
    /**
     * All eleven methods post to this same path and query, so within this interface only the body
     * type tells one operation from another. The query holds a %1s format placeholder and an empty
     * token value, and Retrofit does not fill either of them.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<AddUserFaceResponse> HQfrsAddFaceUserV5(@Body AddUserFaceRequestV5 addUserFaceRequestV5);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<UpdateUserFaceInfoResponse> HQfrsUpdateFaceUserV5(@Body UpdateUserFaceInfoRequestV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<DeleteFaceUserResponse> HQfrsDelFaceUser(@Body DeleteUserFaceInfoRequestV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<DeleteFaceUserImageResponse> HQfrsDelUserFacer(@Body DeleteUserFaceImageRequestV5 request);

    /**
     * With Retrofit's RxJava adapter and a body-typed Observable, a non-2xx HTTP status arrives
     * through onError instead of as a GetUserFaceListResponse, so callers must handle both paths.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<GetUserFaceListResponse> getHQfrsListV5(@Body GetUserFaceListRequestV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<QueryUserFaceInfosResponse> HQfrsFaceUserInfo(@Body QueryUserFaceInfosRequestV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<UpdateUserFaceFuncStatusResponse> HQfrsUpdateFaceRStatus(@Body UpdateUserFaceFuncStatusRequestV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<GetUserFaceFuncStatusResponse> HQfrsGetFaceRStatus(@Body GetUserFaceFuncStatusRequestV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<GetDevMsgAbxIdsResponse> HQfrsGetDevMsgIdxAbs(@Body GetDevMsgAbxIdsRequest request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<QueryDevMsgIdsInfosResponse> HQfrsQueryDevMsgIdxInfos(@Body QueryDevMsgIdsInfosRequest request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<UploadUserFaceImgResponse> HQfrsUploadFaceImg(@Body UploadUserFaceImgRequest request);
}
