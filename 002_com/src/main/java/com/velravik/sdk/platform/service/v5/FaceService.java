/*
 * Offers face-recognition platform calls as RxJava Observables, covering face lists, adding,
 * querying, updating and deleting face users, function status, image upload and device message
 * ids. Each method gets a FaceServiceInterface from a new PlatformApiRetrofit, builds the matching
 * request, and calls one interface method to get the response Observable. It then returns get() of
 * an anonymous PlatformObservableWrapper built on that Observable and request. Most methods take
 * an appId, but uploadUserFaceImage, getDevMsgAbxIdsList and queryDevMsgIdsInfos do not. The
 * single instance from getService() has no fields of its own, so calls share no state.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.FaceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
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
import com.velravik.sdk.platform.result.v5.message.AddUserFaceResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceImageResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbxIdsResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceListResult;
import com.velravik.sdk.platform.result.v5.message.QueryDevMsgIdsInfosResult;
import com.velravik.sdk.platform.result.v5.message.QueryUserFaceInfosResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceInfoResult;
import com.velravik.sdk.platform.result.v5.message.UploadUserFaceImgResult;

import java.util.List;

import rx.Observable;

public class FaceService extends ModuleService {

    /**
     * Set on the first getService() call and returned by each call after that.
     */
    private static FaceService faceService;

    /**
     * Private, so instances come only through getService().
     */
    private FaceService() {
    }

    /**
     * Creates the instance when the field is still null, otherwise returns the one already stored.
     */
    public static FaceService getService() {
        if (faceService == null) {
            faceService = new FaceService();
        }
        return faceService;
    }

    /**
     * Sends only the app id through getHQfrsListV5.
     */
    public Observable<GetUserFaceListResult> getUserFaceList(int appId) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        GetUserFaceListRequestV5 request = new GetUserFaceListRequestV5(appId);
        Observable<GetUserFaceListResponse> observable = faceInterface.getHQfrsListV5(request);
        // The empty braces make an anonymous subclass, which records both type arguments in its
        // generic superclass where reflection can read them at runtime. The wrapper is not kept:
        // get() is called at once and its Observable returned.
        return new PlatformObservableWrapper<GetUserFaceListResponse, GetUserFaceListResult>
                (observable,
                        request, true) {
        }.get();
    }

    /**
     * faceStoreCode, userName and imageAddrs go into the request unchanged; imageAddrs is one
     * String, not a list.
     */
    public Observable<AddUserFaceResult> addUserFace(int appId, String faceStoreCode, String
            userName, String imageAddrs) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        AddUserFaceRequestV5 request = new AddUserFaceRequestV5(appId, faceStoreCode, userName,
                imageAddrs);
        Observable<AddUserFaceResponse> observable = faceInterface.HQfrsAddFaceUserV5(request);
        return new PlatformObservableWrapper<AddUserFaceResponse, AddUserFaceResult>
                (observable, request, true){}.get();
    }

    /**
     * The whole faceIds list is sent in one request through HQfrsFaceUserInfo, with no null or
     * empty check here.
     */
    public Observable<QueryUserFaceInfosResult> queryUserFaceInfos(int appId, List<String>
            faceIds) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        QueryUserFaceInfosRequestV5 request = new QueryUserFaceInfosRequestV5(appId, faceIds);
        Observable<QueryUserFaceInfosResponse> observable = faceInterface.HQfrsFaceUserInfo
                (request);
        return new PlatformObservableWrapper<QueryUserFaceInfosResponse, QueryUserFaceInfosResult>
                (observable, request, true){}.get();
    }

    /**
     * One name is sent together with the whole faceIds list in a single request.
     */
    public Observable<UpdateUserFaceInfoResult> updateUserFaceInfo(int appId, List<String>
            faceIds, String name) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        UpdateUserFaceInfoRequestV5 request = new UpdateUserFaceInfoRequestV5(appId, faceIds,
                name);
        Observable<UpdateUserFaceInfoResponse> observable = faceInterface
                .HQfrsUpdateFaceUserV5(request);
        return new PlatformObservableWrapper<UpdateUserFaceInfoResponse, UpdateUserFaceInfoResult>
                (observable,
                        request, true){}.get();
    }

    /**
     * The response type here is DeleteFaceUserResponse while the result is
     * DeleteUserFaceInfoResult. The wrapper's first type argument has to match what
     * HQfrsDelFaceUser returns, so renaming one type means changing both places.
     */
    public Observable<DeleteUserFaceInfoResult> deleteUserFaceInfo(int appId, String
            faceRecognitionCode, List<String> faceIds) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        DeleteUserFaceInfoRequestV5 request = new DeleteUserFaceInfoRequestV5(appId,
                faceRecognitionCode, faceIds);
        Observable<DeleteFaceUserResponse> observable = faceInterface.HQfrsDelFaceUser(request);
        return new PlatformObservableWrapper<DeleteFaceUserResponse, DeleteUserFaceInfoResult>
                (observable,
                        request, true){}.get();
    }

    /**
     * Sets a FaceFuncStatus for one serial id. getUserFaceFuncStatus, by contrast, reads status
     * for a list of serial ids.
     */
    public Observable<UpdateUserFaceFuncStatusResult> updateUserFaceFuncStatus(int appId, String
            serialId, FaceFuncStatus status) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        UpdateUserFaceFuncStatusRequestV5 request = new UpdateUserFaceFuncStatusRequestV5(appId,
                serialId, status);
        Observable<UpdateUserFaceFuncStatusResponse> observable = faceInterface
                .HQfrsUpdateFaceRStatus(request);
        return new PlatformObservableWrapper<UpdateUserFaceFuncStatusResponse,
                UpdateUserFaceFuncStatusResult>(observable,
                request, true){ }.get();
    }

    /**
     * All serialIds go out in one request through HQfrsGetFaceRStatus.
     */
    public Observable<GetUserFaceFuncStatusResult> getUserFaceFuncStatus(int appId, List<String>
            serialIds) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        GetUserFaceFuncStatusRequestV5 request = new GetUserFaceFuncStatusRequestV5(appId,
                serialIds);
        Observable<GetUserFaceFuncStatusResponse> observable = faceInterface
                .HQfrsGetFaceRStatus(request);
        return new PlatformObservableWrapper<GetUserFaceFuncStatusResponse,
                GetUserFaceFuncStatusResult>(observable, request, true){}.get();
    }

    /**
     * Takes no app id: the image travels as a base64 String together with an int type, both passed
     * as given.
     */
    public Observable<UploadUserFaceImgResult> uploadUserFaceImage(String base64ImageAddr, int
            type) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        UploadUserFaceImgRequest request = new UploadUserFaceImgRequest(base64ImageAddr, type);
        Observable<UploadUserFaceImgResponse> observable = faceInterface.HQfrsUploadFaceImg
                (request);
        return new PlatformObservableWrapper<UploadUserFaceImgResponse, UploadUserFaceImgResult>
                (observable, request, true){}.get();
    }

    /**
     * Takes no arguments, and the request is built with the no-argument constructor.
     */
    public Observable<GetDevMsgAbxIdsResult> getDevMsgAbxIdsList() {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        GetDevMsgAbxIdsRequest request = new GetDevMsgAbxIdsRequest();
        Observable<GetDevMsgAbxIdsResponse> observable = faceInterface.HQfrsGetDevMsgIdxAbs
                (request);
        return new PlatformObservableWrapper<GetDevMsgAbxIdsResponse, GetDevMsgAbxIdsResult>
                (observable, request, true){}.get();
    }

    /**
     * The faceList array and the two long time bounds go into the request as given. This method
     * does not check that recognitionBeginTime is no later than recognitionEndTime.
     */
    public Observable<QueryDevMsgIdsInfosResult> queryDevMsgIdsInfos(String serialId, String[]
            faceList, long recognitionBeginTime, long recognitionEndTime) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        QueryDevMsgIdsInfosRequest request = new QueryDevMsgIdsInfosRequest(serialId, faceList,
                recognitionBeginTime, recognitionEndTime);
        // The interface method is HQfrsQueryDevMsgIdxInfos, while the request and response types
        // are named with Ids rather than Idx.
        Observable<QueryDevMsgIdsInfosResponse> observable = faceInterface.HQfrsQueryDevMsgIdxInfos
                (request);
        return new PlatformObservableWrapper<QueryDevMsgIdsInfosResponse,
                QueryDevMsgIdsInfosResult>(observable,
                request, true){}.get();
    }

    /**
     * Sends the whole urls list with the app id in one request through HQfrsDelUserFacer.
     */
    public Observable<DeleteUserFaceImageResult> deleteUserFaceImage(int appId, List<String> urls) {
        FaceServiceInterface faceInterface = new PlatformApiRetrofit<>(FaceServiceInterface
                .class).getRxCallService();
        DeleteUserFaceImageRequestV5 request = new DeleteUserFaceImageRequestV5(appId, urls);
        Observable<DeleteFaceUserImageResponse> observable = faceInterface.HQfrsDelUserFacer
                (request);
        // As in the delete method above, the response type is named DeleteFaceUserImageResponse
        // and the result DeleteUserFaceImageResult, and both type arguments must stay paired.
        return new PlatformObservableWrapper<DeleteFaceUserImageResponse, DeleteUserFaceImageResult>
                (observable, request, true){}.get();
    }
}
