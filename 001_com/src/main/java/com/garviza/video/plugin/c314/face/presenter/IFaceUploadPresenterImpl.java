/*
 * Uploads a face image to the platform through FaceService and reports the outcome to an
 * UploadUserFaceView. faceUpload2Platform subscribes to the service call and moves the result onto
 * the Android main thread. It then copies the image id, user id, url and user name from the
 * response body into a new UserFaceModel and hands it to uploadFaceSuccess. Any error goes to
 * uploadFaceFailed instead.
 */
package com.garviza.video.plugin.c314.face.presenter;

import com.garviza.video.plugin.c314.face.model.UserFaceModel;
import com.garviza.video.plugin.c314.face.view.UploadUserFaceView;
import com.velravik.sdk.platform.result.v5.message.UploadUserFaceImgResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class IFaceUploadPresenterImpl implements IFaceUploadPresenter {

    /**
     * Receives every callback; it is fixed at construction and must not be null.
     */
    private UploadUserFaceView uploadUserFaceView;

    public IFaceUploadPresenterImpl(UploadUserFaceView uploadUserFaceView) {
        this.uploadUserFaceView = uploadUserFaceView;
    }

    @Override
    public void faceUpload2Platform(String imgUrl, int domainId) {
        // observeOn moves both the success and the error callback to the main thread, so the view
        // may update its widgets directly.
        FaceService.getService().uploadUserFaceImage(imgUrl, domainId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadUserFaceImgResult>() {
                    @Override
                    public void accept(UploadUserFaceImgResult uploadUserFaceImgResult) {
                        UserFaceModel userFaceModel = new UserFaceModel();
                        userFaceModel.setFace_image_id(uploadUserFaceImgResult.getMsgBody().face_image_id);
                        userFaceModel.setFace_user_id(uploadUserFaceImgResult.getMsgBody().face_user_id);
                        userFaceModel.setFace_url(uploadUserFaceImgResult.getMsgBody().face_url);
                        userFaceModel.setFace_user_name(uploadUserFaceImgResult.getMsgBody().face_user_name);
                        uploadUserFaceView.uploadFaceSuccess(userFaceModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Platform errors pass their description to the view, while any other
                        // throwable yields an empty message and leaves the view to choose its own
                        // text.
                        if (throwable instanceof PlatformApiError) {
                            uploadUserFaceView.uploadFaceFailed(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            uploadUserFaceView.uploadFaceFailed("");
                        }
                    }
                });
    }

}
