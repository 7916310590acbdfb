/*
 * Uploads a user's face image and reports the outcome to a FaceUploadView. The raw bytes are
 * Base64-encoded and sent through FaceService, and both the result and any error arrive on the
 * Android main thread. On success the response body's fields are copied into a UserFaceModel; on
 * failure the view gets either the platform error code or -1.
 */
package com.lanlevio.adapter.lemon;

import android.util.Base64;

import com.garviza.common.bean.UserFaceModel;
import com.velravik.sdk.platform.result.v5.message.UploadUserFaceImgResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

public class FaceImageUploader implements FaceUploadContract {

    /**
     * Public and mutable, and read only when a result arrives, so a view swapped in before then is
     * the one notified.
     */
    public FaceUploadView view;

    public FaceImageUploader(FaceUploadView view) {
        this.view = view;
    }

    @Override
    public void uploadFaceImage(byte[] data, int user_id) {

        // NO_WRAP gives a single line with no breaks; for example, 3 input bytes become 4
        // characters.
        String face_data = Base64.encodeToString(data, Base64.NO_WRAP);
        // observeOn moves both callbacks onto the main thread, so they can touch the view
        // directly.
        FaceService.getService()
                   .uploadUserFaceImage(face_data, user_id)
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Consumer<UploadUserFaceImgResult>() {
                       @Override
                       public void accept(UploadUserFaceImgResult uploadUserFaceImgResult) {
                           // Copies id, user id, URL and user name from the response body into a
                           // new model for the view.
                           UserFaceModel userFaceModel = new UserFaceModel();
                           userFaceModel.setFaceImageId(uploadUserFaceImgResult.getMsgBody().face_image_id);
                           userFaceModel.setFaceUserId(uploadUserFaceImgResult.getMsgBody().face_user_id);
                           userFaceModel.setFaceUrl(uploadUserFaceImgResult.getMsgBody().face_url);
                           userFaceModel.setFaceUserName(uploadUserFaceImgResult.getMsgBody().face_user_name);
                           view.onUploadSuccess(userFaceModel);
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) {
                           if (throwable instanceof PlatformApiError) {
                               // A PlatformApiError passes on its own code. Any other throwable is
                               // reported as -1, so callers cannot tell those errors apart.
                               view.onUploadFailed(((PlatformApiError) throwable).getPlatformErrorCode());
                           } else {
                               view.onUploadFailed(-1);
                           }
                       }
                   });
    }

    @Override
    public Observable<String> observeUploadResult() {
        return null;
    }
}
