/*
 * Exposes the face-detection user calls of FaceDetectInterface. Two methods return RxJava 3
 * streams, and five return RxJava 1 streams produced by RxBridge.toV1. Each call builds a new
 * proxy with ApiServiceFactory and fills a request. It then passes the interface's response
 * stream, plus that request, to PlatformObservableWrapper, whose get() produces the result stream.
 * Apart from the single lazily made instance, the methods keep no state, so they can be called in
 * any order. Several remote operation names also appear in FaceService, but there they go through
 * a different interface with different result types.
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.FaceDetectInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.AddFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.FaceUserInfoRequestV5;
import com.velravik.sdk.platform.response.v5.message.FaceUserInfoResponse;
import com.velravik.sdk.platform.response.v5.message.GetHQfrsAddUserResponse;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetHQfrsAddUserResult;
import com.velravik.sdk.platform.request.v5.message.DeleteFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceUserRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceUserRequestV5;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.FaceRStatusResponse;
import com.velravik.sdk.platform.response.v5.message.FaceUserListResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserRsStatusResponse;
import com.velravik.sdk.platform.result.v5.message.GetDeleteFaceUserResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserListResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserRStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetUpdateFaceUserResult;
import com.velravik.sdk.platform.result.v5.message.GetUpdateFaceUserRstatusResult;
import com.velravik.sdk.rxhelper.RxBridge;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class HQfrsService extends ModuleService {

    /**
     * Holds the single instance; it is set only by getService, since the constructor is private.
     */
    private static HQfrsService messageService;

    /**
     * Creates the instance on the first call and returns the same object afterwards. The check and
     * the assignment run without a lock.
     */
    public static HQfrsService getService() {
        if (messageService == null) {
            messageService = new HQfrsService();
        }
        return messageService;
    }

    /**
     * Sets nothing, because the methods use only their arguments.
     */
    private HQfrsService() {

    }

    /**
     * Asks about several user ids in one request. The list goes to the request constructor without
     * any check here.
     */
    public Observable<GetFaceUserInfoResult> getHQFrsFaceUserInfo(int channel, List<String> userIds) {
        FaceDetectInterface messageInterface = new ApiServiceFactory<>(FaceDetectInterface.class).createRxService();
        FaceUserInfoRequestV5 request = new FaceUserInfoRequestV5(channel, userIds);
        Observable<FaceUserInfoResponse> observable = messageInterface.HQfrsFaceUserInfo(request);
        // The empty {} body makes an anonymous subclass, so the response and result type arguments
        // stay readable from its generic superclass at runtime. Every method in this class repeats
        // this.
        return new PlatformObservableWrapper<FaceUserInfoResponse, GetFaceUserInfoResult>(observable, request,
                true) {
        }.get();
    }

    /**
     * pics is a single String, not a list, and goes into the request unchanged along with the
     * group and user ids.
     */
    public Observable<GetHQfrsAddUserResult> getHQfrsAddFaceUsers(int channel, String groupId, String userId, String pics) {

        FaceDetectInterface messageInterface = new ApiServiceFactory<>(FaceDetectInterface.class).createRxService();
        AddFaceUserRequestV5 request = new AddFaceUserRequestV5(channel, groupId, userId, pics);
        Observable<GetHQfrsAddUserResponse> observable = messageInterface.HQfrsAddFaceUserV5(request);

        return new PlatformObservableWrapper<GetHQfrsAddUserResponse, GetHQfrsAddUserResult>(observable, request,
                true) {
        }.get();
    }

    /** Face recognition status of the given devices (device_id to facer_status), as RxJava 1. */
    public rx.Observable<GetFaceUserRStatusResult> HQfrsGetFaceRStatus(int channel, List<String> deviceIds) {
        FaceDetectInterface face = new ApiServiceFactory<>(FaceDetectInterface.class).createRxService();
        GetFaceUserRequestStatusV5 request = new GetFaceUserRequestStatusV5(channel, deviceIds);
        // The mapping runs on the RxJava 3 stream from get(), and only the finished stream is
        // converted. The same wrapper therefore handles the response as in the RxJava 3 methods.
        return RxBridge.toV1(new PlatformObservableWrapper<FaceRStatusResponse, GetFaceUserRStatusResult>(
                face.HQfrsGetFaceRStatus(request), request, true) {
        }.get());
    }

    /** Sets a device's face recognition status, as RxJava 1. */
    public rx.Observable<GetUpdateFaceUserRstatusResult> HQfrsUpdateFaceRStatus(int channel, String deviceId, int status) {
        FaceDetectInterface face = new ApiServiceFactory<>(FaceDetectInterface.class).createRxService();
        // status is a plain int here, whereas FaceService.updateUserFaceFuncStatus takes a
        // FaceFuncStatus for its remote call of the same name.
        UpdateFaceRequestStatusV5 request = new UpdateFaceRequestStatusV5(channel, deviceId, status);
        return RxBridge.toV1(new PlatformObservableWrapper<UpdateFaceUserRsStatusResponse, GetUpdateFaceUserRstatusResult>(
                face.HQfrsUpdateFaceRStatus(request), request, true) {
        }.get());
    }

    /** Lists the face users, as RxJava 1. */
    public rx.Observable<GetFaceUserListResult> getHQfrsListFaceUsers(int channel) {
        FaceDetectInterface face = new ApiServiceFactory<>(FaceDetectInterface.class).createRxService();
        // The request carries only the channel.
        GetFaceListRequestV5 request = new GetFaceListRequestV5(channel);
        return RxBridge.toV1(new PlatformObservableWrapper<FaceUserListResponse, GetFaceUserListResult>(
                face.getHQfrsListV5(request), request, true) {
        }.get());
    }

    /** Deletes the face users with these ids, as RxJava 1. */
    public rx.Observable<GetDeleteFaceUserResult> HQfrsDelFaceUser(int channel, String faceUserName, List<String> faceUserIds) {
        FaceDetectInterface face = new ApiServiceFactory<>(FaceDetectInterface.class).createRxService();
        // Besides the id list, the request carries faceUserName, given before the ids.
        // HQfrsUpdateFaceUser takes the same two values in the opposite order.
        DeleteFaceUserRequestV5 request = new DeleteFaceUserRequestV5(channel, faceUserName, faceUserIds);
        return RxBridge.toV1(new PlatformObservableWrapper<DeleteFaceUserResponse, GetDeleteFaceUserResult>(
                face.HQfrsDelFaceUser(request), request, true) {
        }.get());
    }

    /** Renames the face users with these ids, as RxJava 1. */
    public rx.Observable<GetUpdateFaceUserResult> HQfrsUpdateFaceUser(int channel, List<String> faceUserIds, String faceUserName) {
        FaceDetectInterface face = new ApiServiceFactory<>(FaceDetectInterface.class).createRxService();
        // One faceUserName is sent with the whole id list in a single request, so every listed id
        // gets the same name.
        UpdateFaceUserRequestV5 request = new UpdateFaceUserRequestV5(channel, faceUserIds, faceUserName);
        return RxBridge.toV1(new PlatformObservableWrapper<UpdateFaceUserResponse, GetUpdateFaceUserResult>(
                face.HQfrsUpdateFaceUserV5(request), request, true) {
        }.get());
    }
}
