/*
 * Uploads a face for a given face user through FaceService and reports the outcome to an
 * UploadUserFaceView. The service call is bridged to an RxJava 1 observable. Both callbacks are
 * delivered on the Android main thread, so the view can update its widgets directly. On success
 * the response body is copied into a new UserFaceModel; on failure the view gets an error text.
 */
package com.belvilix.face.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.result.v5.message.UploadUserFaceImgResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.belvilix.face.model.UserFaceModel;
import com.belvilix.face.view.UploadUserFaceView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class IFaceUploadPresenterImpl implements IFaceUploadPresenter {
    /**
     * Receives every result of this presenter; it is set once in the constructor.
     */
    private UploadUserFaceView uploadUserFaceView;

    public IFaceUploadPresenterImpl(UploadUserFaceView uploadUserFaceView) {
        this.uploadUserFaceView = uploadUserFaceView;
    }

    @Override
    public void faceUpload2Platform(String face, int face_user_id) {
        RxBridge.toV1(FaceService.getService().uploadUserFaceImage(face,face_user_id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<UploadUserFaceImgResult>() {
                            @Override
                            public void call(UploadUserFaceImgResult uploadUserFaceImgResult) {
                                // Copies four fields from the message body: image id, user id, URL
                                // and user name. No other field of the response reaches the view.
                                UserFaceModel userFaceModel = new UserFaceModel();
                                userFaceModel.setFace_image_id(uploadUserFaceImgResult.getMsgBody().face_image_id);
                                userFaceModel.setFace_user_id(uploadUserFaceImgResult.getMsgBody().face_user_id);
                                userFaceModel.setFace_url(uploadUserFaceImgResult.getMsgBody().face_url);
                                userFaceModel.setFace_user_name(uploadUserFaceImgResult.getMsgBody().face_user_name);
                                uploadUserFaceView.uploadFaceSuccess(userFaceModel);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e("zzq","throwable :"+ throwable.getMessage());
                                // A PlatformApiError yields its error description. Any other
                                // throwable gives the view an empty string, so the view must cope
                                // with a blank message.
                                if (throwable instanceof PlatformApiError) {
                                    uploadUserFaceView.uploadFaceFailed(((PlatformApiError) throwable).getErrorDescription());
                                }else {
                                    uploadUserFaceView.uploadFaceFailed("");
                                }
                            }
                        });
    }
}
