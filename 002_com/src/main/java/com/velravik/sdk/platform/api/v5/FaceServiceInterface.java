/*
 * Declares the v5 face-recognition calls: adding, updating and deleting face users and their
 * images, uploading face images, listing and querying face groups, reading and switching the
 * feature status, and looking up device message ids. Each method posts its request object to one
 * shared ai path and returns an RxJava 1 Observable of its typed response, and the request runs on
 * subscription. Because the path is identical for all eleven methods, the request body type is the
 * only client-side difference between the operations. Request classes mostly carry a V5 suffix
 * while their responses do not.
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

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 人脸识别
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("app-api-test.example")
public interface FaceServiceInterface {

    /**
     * Takes the V5 add-face request. HQfrsUpdateFaceUserV5 below uses a separate
     * UpdateUserFaceInfoRequestV5 for editing an existing entry.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<AddUserFaceResponse> HQfrsAddFaceUserV5(@Body AddUserFaceRequestV5 request);


    /**
     * Takes DeleteUserFaceInfoRequestV5, the info-deletion request, whereas HQfrsDelUserFacer
     * takes the image-deletion request; keep the two request types apart when changing either
     * call.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<DeleteFaceUserResponse> HQfrsDelFaceUser(@Body DeleteUserFaceInfoRequestV5 request);


    /**
     * Takes DeleteUserFaceImageRequestV5 and returns DeleteFaceUserImageResponse, separate from
     * the user-deletion call above.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<DeleteFaceUserImageResponse> HQfrsDelUserFacer(@Body DeleteUserFaceImageRequestV5 request);

    /**
     * 获取人脸识别组和组里的人脸信息
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<QueryUserFaceInfosResponse> HQfrsFaceUserInfo(@Body QueryUserFaceInfosRequestV5 request);


    /**
     * Method and request names spell the id part differently (IdxAbs versus AbxIds); use both
     * names exactly as written when searching.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<GetDevMsgAbxIdsResponse> HQfrsGetDevMsgIdxAbs(@Body GetDevMsgAbxIdsRequest request);


    /**
     * Reads the status that HQfrsUpdateFaceRStatus sets; the two calls use matching Get and Update
     * FuncStatus request types.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<GetUserFaceFuncStatusResponse> HQfrsGetFaceRStatus(@Body GetUserFaceFuncStatusRequestV5 request);


    /**
     * Takes QueryDevMsgIdsInfosRequest, which has no V5 suffix although it sits in the v5 message
     * package.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<QueryDevMsgIdsInfosResponse> HQfrsQueryDevMsgIdxInfos(@Body QueryDevMsgIdsInfosRequest request);

    /**
     * Writes the feature status read by HQfrsGetFaceRStatus.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<UpdateUserFaceFuncStatusResponse> HQfrsUpdateFaceRStatus(@Body UpdateUserFaceFuncStatusRequestV5 request);


    /**
     * Sends UpdateUserFaceInfoRequestV5 and returns UpdateUserFaceInfoResponse.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<UpdateUserFaceInfoResponse> HQfrsUpdateFaceUserV5(@Body UpdateUserFaceInfoRequestV5 request);

    /**
     * UploadUserFaceImgRequest carries no V5 suffix, unlike most request types in this interface.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<UploadUserFaceImgResponse> HQfrsUploadFaceImg(@Body UploadUserFaceImgRequest request);

    /**
     * The only method here whose name starts with get rather than HQfrs.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<GetUserFaceListResponse> getHQfrsListV5(@Body GetUserFaceListRequestV5 request);


}
