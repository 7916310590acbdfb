package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.garviza.oasis.android.bean.IRecognizeFaceModel;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Face users of the cloud face service for the record and message pages: onRecognitionFailed
 * reloads the named faces into the view, onRecognitionResult names a face seen in a message.
 */
public class FaceUserPresenterImpl implements FaceRecognitionCallback {
    public static final String TAG = "FaceUserPresenterImpl";
    private final StrangerFaceView view;

    public FaceUserPresenterImpl(StrangerFaceView view) {
        this.view = view;
    }

    @Override
    public void onFaceRecognized(IRecognizeFaceModel recognized) {
        onRecognitionResult(recognized.getFaceImageId(), recognized.getFaceUserId(), recognized.getFaceUserName());
    }

    @Override
    public void onRecognitionFailed() {
        FaceService.getService().getUserFaceList(123)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.showFaceUsers(new ArrayList<IFaceUserFetcher>(result.faceUserInfoList)),
                        throwable -> {
                            Log.save(TAG, "getFaceUserList, failed, e=" + LogUtil.codeOf(throwable));
                            if (throwable instanceof PlatformApiError) {
                                view.showErrorMessage(((PlatformApiError) throwable).getErrorDescription());
                            }
                        });
    }

    /** Adds the face image to the user of that name; the view shows the name on success. */
    @Override
    public void onRecognitionResult(String faceImageId, String faceUrl, String faceUserName) {
        FaceService.getService().addUserFace(0, faceImageId, faceUrl, faceUserName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.showInfoMessage(faceUserName),
                        throwable -> {
                            Log.save(TAG, "addUserFace, failed, e=" + LogUtil.codeOf(throwable));
                            view.showErrorMessage(throwable instanceof PlatformApiError
                                    ? ((PlatformApiError) throwable).getPlatformErrorCode() + "" : "");
                        });
    }
}
