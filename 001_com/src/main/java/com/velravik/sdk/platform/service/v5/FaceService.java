/*
 * Exposes the face-user calls of the v5 platform API as RxJava streams, one public method per
 * remote operation. Each method builds a new FaceServiceInterface proxy through ApiServiceFactory
 * and packs its arguments into a request object. It then calls the matching interface method and
 * passes the raw response stream, together with that same request, to a PlatformObservableWrapper,
 * whose get() supplies the stream of typed results. The methods read no instance fields, so they
 * need no particular call order; the only shared state is the single lazily made instance. The
 * last two methods convert the wrapped RxJava 3 stream to RxJava 1 through RxBridge.
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.FaceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.AddUserFaceRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbxIdsRequest;
import com.velravik.sdk.platform.request.v5.message.QueryDevMsgIdsInfosRequest;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbxIdsResponse;
import com.velravik.sdk.platform.response.v5.message.QueryDevMsgIdsInfosResponse;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbxIdsResult;
import com.velravik.sdk.platform.result.v5.message.QueryDevMsgIdsInfosResult;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceImageRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceFuncStatusRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceListRequestV5;
import com.velravik.sdk.platform.request.v5.message.QueryUserFaceInfosRequestV5;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceFuncStatusRequestV5;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.UploadUserFaceImgRequest;
import com.velravik.sdk.platform.response.v5.message.AddUserFaceResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserImageResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceFuncStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceListResponse;
import com.velravik.sdk.platform.response.v5.message.QueryUserFaceInfosResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceFuncStatusResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceInfoResponse;
import com.velravik.sdk.platform.response.v5.message.UploadUserFaceImgResponse;
import com.velravik.sdk.platform.result.v5.message.AddUserFaceResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceImageResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceListResult;
import com.velravik.sdk.platform.result.v5.message.QueryUserFaceInfosResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceInfoResult;
import com.velravik.sdk.platform.result.v5.message.UploadUserFaceImgResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class FaceService extends ModuleService {

    /**
     * Set by the first getService call. Because the constructor is private, getService is the only
     * place an instance comes from.
     */
    private static FaceService faceService;

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * check and the assignment run without a lock.
     */
    public static FaceService getService() {
        if (faceService == null) {
            faceService = new FaceService();
        }
        return faceService;
    }

    /**
     * Sets nothing, because every method works only from its arguments and keeps no per-instance
     * data.
     */
    private FaceService() {

    }

    /**
     * Sends the channel, group, user id and picture URL together in a single add request.
     */
    public Observable<AddUserFaceResult> addUserFace(int channel, String groupId, String userId, String picUrl) {
        // A new factory and proxy are made on every call; nothing from earlier calls is kept or
        // reused in this class.
        FaceServiceInterface faceServiceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        // The request object goes both to the remote call and to the wrapper, so the wrapper works
        // with exactly the arguments that were sent.
        AddUserFaceRequestV5 addUserFaceRequestV5 = new AddUserFaceRequestV5(channel, groupId, userId, picUrl);
        Observable<AddUserFaceResponse> observable = faceServiceInterface.HQfrsAddFaceUserV5(addUserFaceRequestV5);
        // The trailing {} makes an anonymous subclass. Its generic superclass keeps
        // AddUserFaceResponse and AddUserFaceResult readable at runtime, where a plain new
        // instance would lose them to erasure. Every method in this class repeats the pattern.
        return new PlatformObservableWrapper<AddUserFaceResponse, AddUserFaceResult>(observable, addUserFaceRequestV5, true) {
        }.get();
    }

    /**
     * picIdList is handed to the request constructor as it is; this method does not check it for
     * null or emptiness.
     */
    public Observable<DeleteUserFaceImageResult> deleteUserFaceImage(int channel, List<String> picIdList) {
        FaceServiceInterface faceServiceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        DeleteUserFaceImageRequestV5 deleteUserFaceImageRequestV5 = new DeleteUserFaceImageRequestV5(channel, picIdList);
        // This is HQfrsDelUserFacer, a different interface method from the HQfrsDelFaceUser that
        // deleteUserFaceInfo calls. The two names are close, so check which one is meant when
        // editing.
        Observable<DeleteFaceUserImageResponse> observable = faceServiceInterface.HQfrsDelUserFacer(deleteUserFaceImageRequestV5);
        return new PlatformObservableWrapper<DeleteFaceUserImageResponse, DeleteUserFaceImageResult>(observable, deleteUserFaceImageRequestV5, true) {
        }.get();
    }

    /**
     * Removes several users of one group in a single request. Here the group id comes before the
     * id list, while updateUserFaceInfo takes the list first.
     */
    public Observable<DeleteUserFaceInfoResult> deleteUserFaceInfo(int channel, String groupId,
            List<String> userIds) {
        FaceServiceInterface faceServiceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        DeleteUserFaceInfoRequestV5 deleteUserFaceInfoRequest = new DeleteUserFaceInfoRequestV5(channel,
                groupId, userIds);
        Observable<DeleteFaceUserResponse> observable = faceServiceInterface.HQfrsDelFaceUser(
                deleteUserFaceInfoRequest);
        // DeleteFaceUserResponse is also the response type of HQfrsService.HQfrsDelFaceUser, but
        // here it is mapped to DeleteUserFaceInfoResult.
        return new PlatformObservableWrapper<DeleteFaceUserResponse, DeleteUserFaceInfoResult>(observable,
                deleteUserFaceInfoRequest, true) {
        }.get();
    }

    /**
     * The list parameter is named channelList, but it is passed straight into the request next to
     * the channel number with no processing.
     */
    public Observable<GetUserFaceFuncStatusResult> getUserFaceFuncStatus(int channel, List<String> channelList) {
        FaceServiceInterface faceServiceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        GetUserFaceFuncStatusRequestV5 getUserFaceFuncStatusRequestV5 = new GetUserFaceFuncStatusRequestV5(channel, channelList);
        // Same remote operation name as HQfrsService.HQfrsGetFaceRStatus, but here it goes through
        // FaceServiceInterface and ends as an RxJava 3 stream.
        Observable<GetUserFaceFuncStatusResponse> observable = faceServiceInterface.HQfrsGetFaceRStatus(getUserFaceFuncStatusRequestV5);
        return new PlatformObservableWrapper<GetUserFaceFuncStatusResponse, GetUserFaceFuncStatusResult>(observable, getUserFaceFuncStatusRequestV5, true) {
        }.get();
    }

    /**
     * Needs only the channel, so the request carries no filter; whatever the endpoint returns
     * arrives inside GetUserFaceListResult.
     */
    public Observable<GetUserFaceListResult> getUserFaceList(int channel) {
        FaceServiceInterface faceServiceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        GetUserFaceListRequestV5 getUserFaceListRequestV5 = new GetUserFaceListRequestV5(channel);
        // Uses getHQfrsListV5, the same method name that HQfrsService.getHQfrsListFaceUsers calls
        // on FaceDetectInterface.
        Observable<GetUserFaceListResponse> observable = faceServiceInterface.getHQfrsListV5(getUserFaceListRequestV5);
        return new PlatformObservableWrapper<GetUserFaceListResponse, GetUserFaceListResult>(observable, getUserFaceListRequestV5, true) {
        }.get();
    }

    /**
     * The list argument goes into the request unchanged. The remote call, HQfrsFaceUserInfo,
     * shares its name with the one HQfrsService.getHQFrsFaceUserInfo uses.
     */
    public Observable<QueryUserFaceInfosResult> queryUserFaceInfos(int channel, List<String> channelList) {
        FaceServiceInterface faceServiceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        QueryUserFaceInfosRequestV5 queryUserFaceInfosRequestV5 = new QueryUserFaceInfosRequestV5(channel, channelList);
        Observable<QueryUserFaceInfosResponse> observable = faceServiceInterface.HQfrsFaceUserInfo(queryUserFaceInfosRequestV5);
        return new PlatformObservableWrapper<QueryUserFaceInfosResponse, QueryUserFaceInfosResult>(observable, queryUserFaceInfosRequestV5, true) {
        }.get();
    }

    /**
     * Takes the status as a FaceFuncStatus value, whereas HQfrsService.HQfrsUpdateFaceRStatus
     * takes a plain int for its call of the same name.
     */
    public Observable<UpdateUserFaceFuncStatusResult> updateUserFaceFuncStatus(int channel, String setUserFaceId,
            FaceFuncStatus faceFuncStatus) {
        FaceServiceInterface faceServiceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        // The id and the status are stored in the request just as given; no mapping of the status
        // happens in this method.
        UpdateUserFaceFuncStatusRequestV5 updateUserFaceFuncStatusRequestV5 = new UpdateUserFaceFuncStatusRequestV5(channel, setUserFaceId, faceFuncStatus);
        Observable<UpdateUserFaceFuncStatusResponse> observable = faceServiceInterface.HQfrsUpdateFaceRStatus(updateUserFaceFuncStatusRequestV5);
        return new PlatformObservableWrapper<UpdateUserFaceFuncStatusResponse, UpdateUserFaceFuncStatusResult>(observable, updateUserFaceFuncStatusRequestV5, true) {
        }.get();
    }

    /**
     * Argument order is channel, id list, then group id, which is the reverse of
     * deleteUserFaceInfo. Callers switching between the two must reorder.
     */
    public Observable<UpdateUserFaceInfoResult> updateUserFaceInfo(int channel, List<String> imageIdList, String groupId) {
        FaceServiceInterface faceServiceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        UpdateUserFaceInfoRequestV5 updateUserFaceInfoRequestV5 = new UpdateUserFaceInfoRequestV5(channel, imageIdList, groupId);
        Observable<UpdateUserFaceInfoResponse> observable = faceServiceInterface.HQfrsUpdateFaceUserV5(updateUserFaceInfoRequestV5);
        return new PlatformObservableWrapper<UpdateUserFaceInfoResponse, UpdateUserFaceInfoResult>(observable, updateUserFaceInfoRequestV5, true) {
        }.get();
    }

    /**
     * The only method here without a channel argument: the request holds just the service URL and
     * the product model id.
     */
    public Observable<UploadUserFaceImgResult> uploadUserFaceImage(String serviceUrl, int productModelId) {
        FaceServiceInterface faceServiceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        UploadUserFaceImgRequest uploadUserFaceImageRequest = new UploadUserFaceImgRequest(serviceUrl, productModelId);
        Observable<UploadUserFaceImgResponse> observable = faceServiceInterface.HQfrsUploadFaceImg(uploadUserFaceImageRequest);
        return new PlatformObservableWrapper<UploadUserFaceImgResponse, UploadUserFaceImgResult>(observable, uploadUserFaceImageRequest, true) {
        }.get();
    }

    // The two queries below answer in RxJava 1, as their callers use it.

    public rx.Observable<GetDevMsgAbxIdsResult> getDevMsgAbxIdsList() {
        // Same proxy creation as the RxJava 3 methods above. The request needs no arguments but is
        // still made, because both the interface call and the wrapper take one.
        FaceServiceInterface faceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        GetDevMsgAbxIdsRequest request = new GetDevMsgAbxIdsRequest();
        // get() is called on the RxJava 3 wrapper first. RxBridge.toV1 converts only the finished
        // result stream, so response handling is the same as in the methods above.
        return RxBridge.toV1(new PlatformObservableWrapper<GetDevMsgAbxIdsResponse, GetDevMsgAbxIdsResult>(
                faceInterface.HQfrsGetDevMsgIdxAbs(request), request, true) {
        }.get());
    }

    /**
     * faceList is a plain array, not a List. The two time bounds are longs that go into the
     * request unchanged; this method sets no unit or range for them.
     */
    public rx.Observable<QueryDevMsgIdsInfosResult> queryDevMsgIdsInfos(String serialId, String[] faceList,
                                                                        long recognitionBeginTime, long recognitionEndTime) {
        FaceServiceInterface faceInterface = new ApiServiceFactory<>(FaceServiceInterface.class).createRxService();
        QueryDevMsgIdsInfosRequest request = new QueryDevMsgIdsInfosRequest(serialId, faceList,
                recognitionBeginTime, recognitionEndTime);
        // Same two steps as getDevMsgAbxIdsList: wrap the RxJava 3 response stream, then convert
        // only the final stream to RxJava 1.
        return RxBridge.toV1(new PlatformObservableWrapper<QueryDevMsgIdsInfosResponse, QueryDevMsgIdsInfosResult>(
                faceInterface.HQfrsQueryDevMsgIdxInfos(request), request, true) {
        }.get());
    }
}
