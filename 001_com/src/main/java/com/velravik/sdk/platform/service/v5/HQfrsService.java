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

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Client for face-detection user calls. It follows the same request, proxy and wrapper pattern as
 * FaceService, but over FaceDetectInterface.
 */
public class HQfrsService extends ModuleService {

    private static HQfrsService messageService;

    /**
     * Creates the single instance on first call. The private constructor keeps this as the only
     * way in.
     */
    public static HQfrsService getService() {
        if (messageService == null) {
            messageService = new HQfrsService();
        }
        return messageService;
    }

    private HQfrsService() {

    }

    /**
     * Fetches info for the given userIds on one channel in a single request.
     */
    public Observable<GetFaceUserInfoResult> getHQFrsFaceUserInfo(int channel, List<String> userIds) {
        FaceDetectInterface messageInterface = new ApiServiceFactory<>(FaceDetectInterface.class).createRxService();
        FaceUserInfoRequestV5 request = new FaceUserInfoRequestV5(channel, userIds);
        Observable<FaceUserInfoResponse> observable = messageInterface.HQfrsFaceUserInfo(request);
        return new PlatformObservableWrapper<FaceUserInfoResponse, GetFaceUserInfoResult>(observable, request,
                true) {
        }.get();
    }

    /**
     * Adds a face user. Here pics is a single String, passed through without splitting or checks.
     */
    public Observable<GetHQfrsAddUserResult> getHQfrsAddFaceUsers(int channel, String groupId, String userId, String pics) {

        FaceDetectInterface messageInterface = new ApiServiceFactory<>(FaceDetectInterface.class).createRxService();
        AddFaceUserRequestV5 request = new AddFaceUserRequestV5(channel, groupId, userId, pics);
        Observable<GetHQfrsAddUserResponse> observable = messageInterface.HQfrsAddFaceUserV5(request);

        return new PlatformObservableWrapper<GetHQfrsAddUserResponse, GetHQfrsAddUserResult>(observable, request,
                true) {
        }.get();
    }

}
