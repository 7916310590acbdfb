/*
 * Declares Retrofit calls for face users: adding, deleting, listing, fetching and updating a user,
 * and reading and updating the FaceR status. All seven calls POST their request object to the same
 * /api/app/v5/com/fenravio/ai path and return an RxJava Observable that sends the request on
 * subscription.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.http.annotation.Port;
import com.velravik.sdk.platform.request.v5.message.AddFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.FaceUserInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceUserRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceUserRequestV5;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.FaceRStatusResponse;
import com.velravik.sdk.platform.response.v5.message.FaceUserInfoResponse;
import com.velravik.sdk.platform.response.v5.message.FaceUserListResponse;
import com.velravik.sdk.platform.response.v5.message.GetHQfrsAddUserResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserRsStatusResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.vendor.example")
@Port(10090)
public interface FaceDetectInterface {


    /**
     * Request classes carry a V5 suffix while the response classes do not, and method names mix
     * HQfrs and getHQfrs prefixes. Match calls by their declared types, not by naming patterns.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<GetHQfrsAddUserResponse> HQfrsAddFaceUserV5(@Body AddFaceUserRequestV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<DeleteFaceUserResponse> HQfrsDelFaceUser(@Body DeleteFaceUserRequestV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<FaceRStatusResponse> HQfrsGetFaceRStatus(@Body GetFaceUserRequestStatusV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<FaceUserInfoResponse> HQfrsFaceUserInfo(@Body FaceUserInfoRequestV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<FaceUserListResponse> getHQfrsListV5(@Body GetFaceListRequestV5 request);

    /**
     * Reading and updating the FaceR status use separate request classes,
     * GetFaceUserRequestStatusV5 and UpdateFaceRequestStatusV5. They also use different reply
     * types, so the two directions do not share bodies.
     */
    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<UpdateFaceUserRsStatusResponse> HQfrsUpdateFaceRStatus(@Body UpdateFaceRequestStatusV5 request);

    @POST("/api/app/v5/com/fenravio/ai?client_id=%1s&token=")
    Observable<UpdateFaceUserResponse> HQfrsUpdateFaceUserV5(@Body UpdateFaceUserRequestV5 request);
}
