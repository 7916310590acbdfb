/*
 * Turns face-user callbacks into FaceService requests and routes each result back to the list view
 * on the Android main thread. Most methods share one shape: build the arguments, call the service,
 * observe on the main thread, call one view method on success, and on failure log LogUtil's error
 * code and, for a PlatformApiError, show its description or code. Requests are asynchronous and
 * independent, so their results can arrive in any order. The view field set in the constructor is
 * the only state the callbacks share.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.result.v5.message.AddUserFaceResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceImageResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceListResult;
import com.velravik.sdk.platform.result.v5.message.QueryUserFaceInfosResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceInfoResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HqFrsPresenterImpl extends FaceUserPresenterImpl implements FaceUserView {
    public static final String TAG = "HQFRSPresenterImpl";
    /**
     * The same view object is also passed to the superclass; it is kept here so the anonymous
     * consumers and lambdas can call the list-specific view methods.
     */
    public FaceUserListView mFaceUserListView;

    public HqFrsPresenterImpl(FaceUserListView faceUserListView) {
        super(faceUserListView);
        mFaceUserListView = faceUserListView;
    }

    @Override
    public void onFaceAdded(String faceUserId, String faceUserName) {
        // updateUserFaceInfo takes a list of ids, so the single id is wrapped in a one-element
        // list before being sent together with the new name.
        List<String> userFaceId = new ArrayList<>();
        userFaceId.add(faceUserId);
        FaceService.getService()
                .updateUserFaceInfo(123, userFaceId, faceUserName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateUserFaceInfoResult>() {
                    @Override
                    public void accept(UpdateUserFaceInfoResult result) throws Exception {
                        // Shows the id and name that were sent, not values read from the result.
                        mFaceUserListView.showAliasResult(faceUserId, faceUserName);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures that are not PlatformApiError are only logged, and the view is
                        // not told.
                        Log.save(TAG, "updateFaceUser, failed, e=" + LogUtil.codeOf(throwable));
                        if (throwable instanceof PlatformApiError) {
                            mFaceUserListView.showErrorMessage(((PlatformApiError) throwable).getErrorDescription());
                        }
                    }
                });
    }

    @Override
    public void onFaceUserUpdated(IFaceUserFetcher fetcher, final int position) {
        // Sends the user's id as a one-element list along with the user's name, both read from the
        // fetcher before the request starts.
        List<String> userFaceIds = new ArrayList<>();
        userFaceIds.add(fetcher.getFaceUserId());
        FaceService.getService()
                .deleteUserFaceInfo(123, fetcher.getFaceUserName(), userFaceIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeleteUserFaceInfoResult>() {
                               @Override
                               public void accept(DeleteUserFaceInfoResult result) throws Exception {
                                   // On success, passes the caller's position to showCount and
                                   // then posts an event.
                                   mFaceUserListView.showCount(position);
                                   // EventBus delivers by event type, so every subscriber
                                   // registered for String events on the default bus receives this
                                   // text.
                                   EventBus.getDefault().post("updateFaceUserInfoList");
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Log.save(TAG, "deleteFaceUser, failed, e=" + LogUtil.codeOf(throwable));
                                   if (throwable instanceof PlatformApiError) {
                                       mFaceUserListView.showErrorMessage(((PlatformApiError) throwable).getErrorDescription());
                                   }
                               }
                           }
                );
    }

    @Override
    public void onFaceStatusChanged(final String faceUserId, final int state) {
        // State 0 maps to FaceFuncStatus.OFF, and any other value maps to ON.
        FaceService.getService()
                .updateUserFaceFuncStatus(123, faceUserId, state == 0 ? FaceFuncStatus.OFF : FaceFuncStatus.ON)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateUserFaceFuncStatusResult>() {
                               @Override
                               public void accept(UpdateUserFaceFuncStatusResult result) throws Exception {
                                   // The log and the message choice both test for exactly 1; any
                                   // other state selects "close".
                                   Log.save(TAG, "setFRSState, state=" + (state == 1));
                                   if (state == 1) {
                                       mFaceUserListView.showMessage("open");
                                   } else {
                                       mFaceUserListView.showMessage("close");
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Log.save(TAG, "setFRSState, failed, e=" + LogUtil.codeOf(throwable));
                                   // Unlike most handlers here, a failure that is not a
                                   // PlatformApiError still produces a message, a fixed fallback
                                   // text.
                                   if (throwable instanceof PlatformApiError) {
                                       mFaceUserListView.showMessage(((PlatformApiError) throwable).getErrorDescription());
                                   } else {
                                       mFaceUserListView.showMessage("Not platformApiError");
                                   }
                               }
                           }
                );
    }

    @Override
    public void onRecognitionFailed() {
        // Reloads the full face-user list; the method references below carry the success and error
        // paths.
        FaceService.getService().getUserFaceList(123)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> handleFaceUserList(result),
                        error -> handleFaceUserListError(error));
    }

    private void handleFaceUserList(GetUserFaceListResult result) throws Throwable {
        // Sorts the result's own list in place by locale-collated name, then copies it, so the
        // view gets a list separate from the one inside the result.
        Collections.sort(result.faceUserInfoList, new UserFaceNameComparator(this));
        List faceUserInfos = new ArrayList<>(result.faceUserInfoList);
        mFaceUserListView.showFaceUsers(faceUserInfos);
    }

    private void handleFaceUserListError(Throwable error) throws Throwable {
        // Other errors stop after this log line, so the view keeps whatever it showed before.
        Log.save(TAG, "getFaceUserList, failed, e=" + LogUtil.codeOf(error));

        if (error instanceof PlatformApiError) {
            mFaceUserListView.showErrorMessage(((PlatformApiError) error).getErrorDescription());
        }
    }

    @Override
    public void onRecognitionResult(String userId, String base64, final String faceUserName) {

        // Uploads the base64 image for userId under faceUserName and shows the name on success.
        FaceService.getService().addUserFace(0,userId,base64, faceUserName).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AddUserFaceResult>() {
            @Override
            public void accept(AddUserFaceResult result) throws Exception {
                Log.d(TAG, "HQfrsAddFaceUsers, success");
                mFaceUserListView.showInfoMessage(faceUserName);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.save(TAG, "HQfrsAddFaceUsers, failed, e=" + LogUtil.codeOf(throwable));
                if (throwable instanceof PlatformApiError) {
                    // Shows the numeric platform error code as text rather than a description, and
                    // an empty message for any other failure.
                    mFaceUserListView.showErrorMessage(((PlatformApiError) throwable).getPlatformErrorCode() + "");
                } else {
                    mFaceUserListView.showErrorMessage("");
                }
            }
        });
    }

    @Override
    public void onFaceDataLoaded(IFaceUserFetcher fetcher, List faceUserInfos) {
        // FaceUserView.super targets the interface's default method directly, bypassing any
        // implementation inherited from FaceUserPresenterImpl.
        FaceUserView.super.onFaceDataLoaded(fetcher, faceUserInfos);
    }

    @Override
    public void onFaceUsersLoaded(List result) {
        // Same delegation as above, to the FaceUserView default method.
        FaceUserView.super.onFaceUsersLoaded(result);
    }

    @Override
    public void onFaceIdsRemoved(List<String> faceUserIds) {
        // Queries face info for the given ids; a failure that is not a PlatformApiError is only
        // logged.
        FaceService.getService().queryUserFaceInfos(123, faceUserIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryUserFaceInfosResult>() {
                               @Override
                               public void accept(final QueryUserFaceInfosResult result) throws Exception {

                                   for (String key : result.mFaceInfoMap.keySet()) {
                                   }
                                   Log.i(TAG, "showFaceUserList NULL");
                                   mFaceUserListView.showFaceUsers(null);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Log.save(TAG, "getFaceUserInfo, failed, e=" + LogUtil.codeOf(throwable));
                                   if (throwable instanceof PlatformApiError) {
                                       mFaceUserListView.showErrorMessage(((PlatformApiError) throwable).getErrorDescription());
                                   }
                               }
                           }
                );
    }

    @Override
    public void onFaceRemoved(final String faceUserId) {
        Log.save(TAG, "getHQfrsStatus");
        // getUserFaceFuncStatus takes a list of ids, so the single id is wrapped.
        final List<String> faceUserIds = new ArrayList<String>();
        faceUserIds.add(faceUserId);
        FaceService.getService()
                .getUserFaceFuncStatus(123, faceUserIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetUserFaceFuncStatusResult>() {
                               @Override
                               public void accept(GetUserFaceFuncStatusResult result) throws Exception {
                                   // The result map must contain faceUserId; a missing key makes
                                   // getValue throw inside this consumer instead of reaching the
                                   // view.
                                   int state = result.mFaceInfoMap.get(faceUserId).getValue();
                                   Log.save(TAG, "getFRSState, state=" + (state == 1));
                                   // The raw status integer is passed to showErrorCode unchanged.
                                   mFaceUserListView.showErrorCode(state);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Log.save(TAG, "getFRSState, failed, e=" + LogUtil.codeOf(throwable));
                                   if (throwable instanceof PlatformApiError) {
                                       mFaceUserListView.showErrorMessage(((PlatformApiError) throwable).getErrorDescription());
                                   } else {
                                       mFaceUserListView.showErrorMessage("");
                                   }
                               }
                           }
                );
    }


    /**
     * Deletes the images for the given ids and, on success, passes the same list to showUserNames.
     * The list is read again when the response arrives, so changing it while the request is
     * pending changes what the view receives.
     */
    public void deleteFaceImages(final List<String> faceIds) {
        FaceService.getService().deleteUserFaceImage(123, faceIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeleteUserFaceImageResult>() {
                    @Override
                    public void accept(DeleteUserFaceImageResult result) throws Exception {
                        mFaceUserListView.showUserNames(faceIds);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.save(TAG, "deleteFaceImage, failed, e=" + LogUtil.codeOf(throwable));
                        if (throwable instanceof PlatformApiError) {
                            mFaceUserListView.showErrorMessage(((PlatformApiError) throwable).getErrorDescription());
                        }
                    }
                });
    }
}
