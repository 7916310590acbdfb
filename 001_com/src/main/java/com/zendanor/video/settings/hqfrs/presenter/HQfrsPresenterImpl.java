/*
 * Presenter for the face settings screen: each method sends one FaceService request, moves the
 * reply onto the Android main thread with observeOn, and reports to the HqFrsView given to the
 * constructor. Add, rename and query replies are also written into the static
 * HQApplication.HQfrsMap, a face id to user name map shared outside this class. Every failure is
 * logged with Log.save. For most methods the view only hears of a failure when the throwable is a
 * PlatformApiError. No method waits for another, so replies can arrive in any order.
 */
package com.zendanor.video.settings.hqfrs.presenter;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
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
import com.zendanor.video.settings.hqfrs.HqFrsView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class HQfrsPresenterImpl implements HQfrsPresenter {
    private static final String TAG = "HQFRSPresenterImpl";
    /**
     * Set once in the constructor and used directly by every callback, so it must be non-null.
     */
    private HqFrsView hqFrsView;

    public HQfrsPresenterImpl( HqFrsView hqFrsView ) {
        this.hqFrsView=hqFrsView;
    }

    /**
     * Wraps the single device id in a list for the request, then looks that same id up in the
     * reply's map and passes its integer value to showHqfrsStatus. The map must therefore contain
     * an entry for device_id.
     */
    @Override
    public void getHQfrsStatus( final String device_id ) {
        Log.save(TAG,"getHQfrsStatus");
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add( device_id );
        FaceService.getService().getUserFaceFuncStatus(123, deviceIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetUserFaceFuncStatusResult>() {
                    @Override
                    public void accept(GetUserFaceFuncStatusResult getUserFaceFuncStatusResult) {
                        int state = getUserFaceFuncStatusResult.mFaceInfoMap.get( device_id ).getValue();
                        // The log records a boolean that is true only for value 1, while the view
                        // receives the raw integer.
                        Log.save(TAG, "getFRSState, state=" + (state == 1));
                        hqFrsView.showHqfrsStatus(state);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save(TAG,"getFRSState, failed, e=" + LogUtil.codeOf( throwable ));
                        // Platform errors show their description. Any other throwable still
                        // reaches the view, with an empty message.
                        if (throwable instanceof PlatformApiError) {
                            hqFrsView.showError(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            hqFrsView.showError("");
                        }
                    }
                } );
    }

    /**
     * Status 0 is sent as FaceFuncStatus.OFF and any other value as ON.
     */
    @Override
    public void setHqfrsStatus(String deviceId, final int status) {
        FaceService.getService().updateUserFaceFuncStatus( 123, deviceId,status==0?FaceFuncStatus.OFF :FaceFuncStatus.ON )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Consumer<UpdateUserFaceFuncStatusResult>() {
                    @Override
                    public void accept(UpdateUserFaceFuncStatusResult updateUserFaceFuncStatusResult) {
                        Log.save( TAG, "setFRSState, state=" + (status == 1) );
                        // Status 1 reports "open" and status 0 reports "close", matching the ON or
                        // OFF value that was sent.
                        if (status == 1) {
                            hqFrsView.showSetFaceStatus( "open" );
                        } else {
                            hqFrsView.showSetFaceStatus( "close" );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save( TAG, "setFRSState, failed, e=" + LogUtil.codeOf( throwable ) );
                        // Failures also go through showSetFaceStatus rather than showError,
                        // carrying either the platform description or a fixed text. The view
                        // therefore receives results and errors as strings through the same
                        // method.
                        if (throwable instanceof PlatformApiError) {
                            hqFrsView.showSetFaceStatus( ((PlatformApiError) throwable).getErrorDescription() );
                        } else {
                            hqFrsView.showSetFaceStatus( "Not platformApiError" );
                        }
                    }
                } );

    }

    /**
     * Loads every face user, sorts the list by name and hands it to showFaceUserList.
     */
    @Override
    public void getFaceUserList() {
        FaceService.getService()
                .getUserFaceList( 123 )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Consumer<GetUserFaceListResult>() {
                    @Override
                    public void accept(GetUserFaceListResult getUserFaceListResult) {
                        List<UserFaceInfo> userFaceInfoList = getUserFaceListResult.faceUserInfoList;
                        // Sorts the reply's own list in place using a Collator for Locale.CHINA,
                        // which gives locale-aware name order rather than plain char-code order. A
                        // Collator instance is fetched on every comparison.
                        Collections.sort(userFaceInfoList, new Comparator<UserFaceInfo>() {
                            @Override
                            public int compare(UserFaceInfo o1, UserFaceInfo o2) {
                                Comparator<Object> comparator = Collator.getInstance(Locale.CHINA);
                                return comparator.compare(o1.getUserFaceName(), o2.getUserFaceName());
                            }
                        });
                        hqFrsView.showFaceUserList(userFaceInfoList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save(TAG, "getFaceUserList, failed, e=" + LogUtil.codeOf( throwable ) );
                        // Non-platform errors are only logged and the view is left unchanged.
                        if (throwable instanceof PlatformApiError) {
                            hqFrsView.showError( ((PlatformApiError) throwable).getErrorDescription() );
                        }
                    }
                } );
    }

    /**
     * The request names the user and carries the face id of the first entry in its relation list.
     * That list must be non-empty, or get(0) throws before any request is sent.
     */
    @Override
    public void deleteFaceUser(UserFaceInfo faceUserInfo, final int position) {
        List<String> faceImageIDs = new ArrayList<>();
        faceImageIDs.add(faceUserInfo.getUserFaceRelationList().get(0).getUserFaceId());
        FaceService.getService().deleteUserFaceInfo( 123, faceUserInfo.getUserFaceName(), faceImageIDs )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Consumer<DeleteUserFaceInfoResult>() {
                    @Override
                    public void accept(DeleteUserFaceInfoResult deleteUserFaceInfoResult) {
                        // Only the caller's position is echoed back on success. It must still
                        // point at the same row when the reply arrives.
                        hqFrsView.showDeleteView( position );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save( TAG, "deleteFaceUser, failed, e=" + LogUtil.codeOf( throwable ) );
                        if (throwable instanceof PlatformApiError) {
                            hqFrsView.showError( ((PlatformApiError) throwable).getErrorDescription() );
                        }
                    }
                } );
    }

    /**
     * Deletes the given face images in one request and passes the same id list to
     * showDeleteImageView on success. It is public but not part of HQfrsPresenter, so callers need
     * the implementation type.
     */
    public void deleteFaceImage(final List<String> faceImageIDs) {
        FaceService.getService()
                .deleteUserFaceImage( 123, faceImageIDs )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Consumer<DeleteUserFaceImageResult>() {
                    @Override
                    public void accept(DeleteUserFaceImageResult deleteUserFaceImageResult) {
                        hqFrsView.showDeleteImageView( faceImageIDs );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save( TAG, "deleteFaceImage, failed, e=" + LogUtil.codeOf( throwable ) );
                        if (throwable instanceof PlatformApiError) {
                            hqFrsView.showError( ((PlatformApiError) throwable).getErrorDescription() );
                        }
                    }
                } );
    }

    /**
     * Renames the face user with this id. The id is wrapped in a one-element list for the request.
     */
    @Override
    public void HQfrsUpdateFaceUser(final String userFaceId,final String userName) {
        List<String> faceImageIDs = new ArrayList<String>();
        faceImageIDs.add(userFaceId);
        FaceService.getService().updateUserFaceInfo( 123, faceImageIDs, userName )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Consumer<UpdateUserFaceInfoResult>() {
                    @Override
                    public void accept(UpdateUserFaceInfoResult updateUserFaceInfoResult) {
                        // The shared map is updated only after the platform confirms the rename,
                        // so a failed request leaves the old name in place.
                        HQApplication.HQfrsMap.put(userFaceId,userName);
                        hqFrsView.showUpdateFaceUserView( userName );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save( TAG, "updateFaceUser, failed, e=" + LogUtil.codeOf( throwable ) );
                        if (throwable instanceof PlatformApiError) {
                            hqFrsView.showError( ((PlatformApiError) throwable).getErrorDescription() );
                        }
                    }
                } );
    }

    /**
     * Copies every id and name pair from the reply map into HQApplication.HQfrsMap, replacing any
     * existing name stored for the same id.
     */
    @Override
    public void getFaceUserInfo(List<String> faceUserIDs) {
        FaceService.getService().queryUserFaceInfos( 123, faceUserIDs )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Consumer<QueryUserFaceInfosResult>() {
                    @Override
                    public void accept(QueryUserFaceInfosResult queryUserFaceInfosResult) {
                        Map<String,String> queryUserFaceInfoResultMap = queryUserFaceInfosResult.mFaceInfoMap;
                        Set<String> keySet  = queryUserFaceInfoResultMap.keySet();
                        for (String key:keySet){
                            String value = queryUserFaceInfoResultMap.get(key);
                            HQApplication.HQfrsMap.put(key,value);
                        }
                        Log.i(TAG, "showFaceUserList NULL");
                        // After the merge the view is refreshed with a null list, so
                        // showFaceUserList must accept null.
                        hqFrsView.showFaceUserList(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save( TAG, "getFaceUserInfo, failed, e=" + LogUtil.codeOf( throwable ) );
                        if (throwable instanceof PlatformApiError) {
                            hqFrsView.showError( ((PlatformApiError) throwable).getErrorDescription() );
                        }
                    }
                } );
    }

    /**
     * The first parameter is passed to addUserFace and also becomes the key under which
     * face_user_name is stored in HQApplication.HQfrsMap. The second parameter is passed through
     * unchanged.
     */
    @Override
    public void HQfrsAddFaceUsers( final String face_image_id, String faceUserId, final String face_user_name ) {
        FaceService.getService().addUserFace(0, face_image_id, faceUserId, face_user_name)
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Consumer<AddUserFaceResult>() {
                    @Override
                    public void accept(AddUserFaceResult addUserFaceResult) {
                        Log.d( TAG, "HQfrsAddFaceUsers, success" );
                        HQApplication.HQfrsMap.put( face_image_id, face_user_name );
                        hqFrsView.showAddFaceUserView( face_user_name );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save( TAG, "HQfrsAddFaceUsers, failed, e=" + LogUtil.codeOf( throwable ) );
                        if (throwable instanceof PlatformApiError) {
                            // Here a platform failure shows its platform error code, turned into
                            // text by concatenation with an empty string, instead of its
                            // description. Other throwables send an empty message.
                            hqFrsView.showError( "" + ((PlatformApiError) throwable).getPlatformErrorCode() );
                        } else {
                            hqFrsView.showError( "" );
                        }
                    }
                } );
    }
}
