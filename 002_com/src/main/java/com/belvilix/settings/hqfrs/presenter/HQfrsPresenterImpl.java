/*
 * Turns each view request into one asynchronous FaceService call and reports the outcome back to
 * the HqFrsView. Every method follows the same shape: create a trace id, convert the service
 * result with RxBridge.toV1, deliver it on the Android main thread, send success to a specific
 * view callback, log failures and report them through showError or showSetFaceStatus, then store
 * the Subscription in the inherited subscriptions collection. HQfrsUpdateFaceUser and
 * getFaceUserInfo also write face ids and values into the shared static HQApplication.HQfrsMap
 * before notifying the view. Only getFaceUserList asks for its subscription to run on the io
 * scheduler.
 */
package com.belvilix.settings.hqfrs.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import app.HQApplication;
import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceImageResult;
import com.velravik.sdk.platform.result.v5.message.DeleteUserFaceInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetUserFaceListResult;
import com.velravik.sdk.platform.result.v5.message.QueryUserFaceInfosResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceFuncStatusResult;
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceInfoResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.belvilix.settings.hqfrs.HqFrsView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HQfrsPresenterImpl extends BasePresenter<HqFrsView> implements HQfrsPresenter {
    private static final String TAG = "HQfrsPresenterImpl";

    public HQfrsPresenterImpl(HqFrsView view) {
        super(view);
    }

    /**
     * Wraps the single device id in a list for the request, then on success reads that same id
     * back out of the result map and passes the getValue() of its entry to showHqfrsStatus.
     */
    @Override
    public void getHQfrsStatus(final String device_id) {
        Log.d(TAG, "getHQfrsStatus() called with: device_id = [" + device_id + "]");

        List<String> list = new ArrayList<>();
        list.add(device_id);

        int traceId = createTraceId();
        Subscription subscription = RxBridge.toV1(FaceService.getService()
                .getUserFaceFuncStatus(traceId, list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetUserFaceFuncStatusResult>() {
                    @Override
                    public void call(GetUserFaceFuncStatusResult getUserFaceFuncStatusResult) {

                        Log.d(TAG, "--get--" +
                                getUserFaceFuncStatusResult.mFaceInfoMap.get(device_id));

                        getView().showHqfrsStatus(
                                getUserFaceFuncStatusResult.mFaceInfoMap.get(device_id).getValue());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getUserFaceFuncStatus call: ", throwable);
                        // A PlatformApiError shows its description; any other failure shows an
                        // empty message.
                        if (throwable instanceof PlatformApiError) {
                            getView().showError(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            getView().showError("");
                        }
                    }
                });

        // Stored in the inherited subscriptions collection, as every request of this presenter is.
        subscriptions.add(subscription);
    }

    /**
     * Maps status 0 to FaceFuncStatus.OFF and every other value to ON; both success and failure
     * report through showSetFaceStatus, not showError.
     */
    @Override
    public void setHqfrsStatus(final String deviceId, final int status) {
        Log.d(TAG, "setHqfrsStatus() called with: device_id = [" + deviceId + "], status = [" + status + "]");

        int traceId = createTraceId();
        Subscription subscription = RxBridge.toV1(FaceService.getService()
                .updateUserFaceFuncStatus(traceId, deviceId,
                        status == 0 ? FaceFuncStatus.OFF : FaceFuncStatus.ON))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateUserFaceFuncStatusResult>() {
                    @Override
                    public void call(UpdateUserFaceFuncStatusResult getUserFaceFuncStatusResult) {
                        Log.e(TAG, "setHqfrsStatus call: " + getUserFaceFuncStatusResult);
                        // Reports "open" only when status is exactly 1 and "close" for any other
                        // value, so status 0 sends OFF and shows "close".
                        if (status == 1) {
                            getView().showSetFaceStatus("open");
                        } else {
                            getView().showSetFaceStatus("close");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "setHqfrsStatus call: ", throwable);
                        if (throwable instanceof PlatformApiError) {
                            getView().showSetFaceStatus(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            getView().showSetFaceStatus("Not platformApiError");
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void getFaceUserList() {

        Log.d(TAG, "=TIME_COST= getFaceUserList() called");
        int traceId = createTraceId();
        // The request is subscribed on the io scheduler and results are delivered on the main
        // thread, so the sort below runs on the main thread.
        Subscription subscription = RxBridge.toV1(FaceService.getService()
                .getUserFaceList(traceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The subscriber takes Object, so the result is cast here, and a different
                        // result type would throw ClassCastException.
                        GetUserFaceListResult result = (GetUserFaceListResult) o;
                        Log.d(TAG, "=TIME_COST= getFaceUserList call: result=" + result);
                        // Sorts the returned list in place, and that same list object is then
                        // handed to showFaceUserList.
                        Collections.sort(result.faceUserInfoList, new Comparator<UserFaceInfo>() {
                            @Override
                            public int compare(UserFaceInfo faceUserInfo, UserFaceInfo t1) {
                                // Compares names with a Collator for Locale.CHINA, so they are
                                // ordered by that locale's collation rules rather than by raw char
                                // values.
                                return Collator.getInstance(Locale.CHINA).compare(
                                        faceUserInfo.getUserFaceName(),
                                        t1.getUserFaceName());
                            }
                        });

                        getView().showFaceUserList(result.faceUserInfoList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getFaceUserList call: ",  throwable);
                        if (throwable instanceof PlatformApiError) {
                            getView().showError(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            getView().showError("Not platformApiError");
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Deletes a face user by name together with the face id of its first relation only; ids from
     * any other relations are not sent. On success the row position pos is passed back to
     * showDeleteView so the view can remove that entry.
     */
    @Override
    public void deleteFaceUser(UserFaceInfo faceUserInfo, final int pos) {
        List<String> list = new ArrayList<>();
        list.add(((UserFaceInfo.UserFaceRelation) faceUserInfo.getUserFaceRelationList().get(0)).getUserFaceId());

        int traceId = createTraceId();
        Subscription subscription = RxBridge.toV1(FaceService.getService()
                .deleteUserFaceInfo(traceId, faceUserInfo.getUserFaceName(), list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeleteUserFaceInfoResult>() {
                    @Override
                    public void call(DeleteUserFaceInfoResult deleteUserFaceInfoResult) {

                        getView().showDeleteView(pos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "deleteFaceUser call: ",  throwable);
                        // Failures that are not a PlatformApiError are only logged and reach no
                        // view callback; deleteFaceImage, HQfrsUpdateFaceUser and getFaceUserInfo
                        // handle them the same way.
                        if (throwable instanceof PlatformApiError) {
                            getView().showError(((PlatformApiError) throwable).getErrorDescription());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Deletes face images by id and is not part of HQfrsPresenter, so callers need this concrete
     * type; on success the same id list is passed on to showDeleteImageView.
     */
    public void deleteFaceImage(final List<String> faceImageIDs){

        int traceId = createTraceId();
        Subscription subscription = RxBridge.toV1(FaceService.getService()
                .deleteUserFaceImage(traceId, faceImageIDs))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeleteUserFaceImageResult>() {
                    @Override
                    public void call(DeleteUserFaceImageResult deleteUserFaceImageResult) {

                        getView().showDeleteImageView(faceImageIDs);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "deleteFaceImage call: ",  throwable);
                        if (throwable instanceof PlatformApiError) {
                            getView().showError(((PlatformApiError) throwable).getErrorDescription());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Renames one face user: the single id goes into a one-element list, and the new name is
     * applied locally only after the service succeeds.
     */
    @Override
    public void HQfrsUpdateFaceUser(final String usertid, final String username) {

        List<String> modifyUsetFaceIds = new ArrayList<>();
        modifyUsetFaceIds.add(usertid);

        int traceId = createTraceId();
        Subscription subscription = RxBridge.toV1(FaceService.getService()
                .updateUserFaceInfo(traceId, modifyUsetFaceIds, username))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateUserFaceInfoResult>() {
                    @Override
                    public void call(UpdateUserFaceInfoResult updateUserFaceInfoResult) {
                        // Writes the new name into the shared static HQfrsMap under the face id
                        // before the view is notified.
                        HQApplication.HQfrsMap.put(usertid, username);
                        Log.d(TAG, "HQfrsUpdateFaceUser HQApplication.HQfrsMap.put uid="+usertid +",username="+username);

                        getView().showUpdateFaceUserView(username);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "HQfrsUpdateFaceUser call: ", throwable);
                        if (throwable instanceof PlatformApiError) {
                            getView().showError(((PlatformApiError) throwable).getErrorDescription());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Queries details for a list of face user ids and copies every returned entry into
     * HQApplication.HQfrsMap under the same id, replacing any earlier value for that id.
     */
    @Override
    public void getFaceUserInfo(List<String> uidList) {

        int traceId = createTraceId();
        Subscription subscription = RxBridge.toV1(FaceService.getService()
                .queryUserFaceInfos(traceId, uidList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object queryUserFaceInfosResult) {
                        Set<String> faceUserIds = ((QueryUserFaceInfosResult) queryUserFaceInfosResult).
                                mFaceInfoMap.keySet();
                        for (String faceUserId : faceUserIds) {
                            HQApplication.HQfrsMap.put(faceUserId,
                                    ((QueryUserFaceInfosResult) queryUserFaceInfosResult).mFaceInfoMap.get(faceUserId));
                            Log.d(TAG, "getFaceUserInfo  HQfrsMap.put faceUserId="+faceUserId);
                        }
                        // The view is notified with null in place of a list; this method passes
                        // none of the queried values to the view and leaves them only in HQfrsMap.
                        getView().showFaceUserList(null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "queryUserFaceInfos call: ", throwable);
                        if (throwable instanceof PlatformApiError) {
                            getView().showError(((PlatformApiError) throwable).getErrorDescription());
                        }
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * Adds a face user from a user id, a face image id and a name; the result object is ignored,
     * and on success the requested name is passed to showAddFaceUserView.
     */
    @Override
    public void HQfrsAddFaceUsers(String userId, String faceImageId, final String face_user_name) {

        int traceId = createTraceId();
        Subscription subscription = RxBridge.toV1(FaceService.getService()
                .addUserFace(traceId, userId, faceImageId, face_user_name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object addUserFaceResult) {
                        Log.d(TAG, "HQfrsAddFaceUsers result");
                        getView().showAddFaceUserView(face_user_name);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "HQfrsAddFaceUsers call: ", throwable);
                        if (throwable instanceof PlatformApiError) {
                            // Unlike the other methods, this error path shows the platform error
                            // code as a string, built by joining it to an empty string, instead of
                            // the description; any other failure shows an empty message.
                            getView().showError("" + ((PlatformApiError) throwable).getPlatformErrorCode());
                        }else{
                            getView().showError("");
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
