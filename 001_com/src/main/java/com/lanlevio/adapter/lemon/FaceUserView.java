/*
 * Callback interface for face user events. The two loading callbacks have empty default bodies,
 * while additions, removals, updates and status changes must be implemented.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.oasis.android.bean.IFaceUserFetcher;

import java.util.List;

public interface FaceUserView extends FaceRecognitionCallback {

    default void onFaceUsersLoaded(List<IFaceUserFetcher> faceUserList) {
    }

    default void onFaceDataLoaded(IFaceUserFetcher faceUser, List<IFaceUserFetcher.IFaceDataFetcher> faceList) {
    }

    void onFaceAdded(String key, String path);

    void onFaceRemoved(String key);

    void onFaceIdsRemoved(List<String> reqIdList);

    void onFaceUserUpdated(IFaceUserFetcher faceUser, int errorCode);

    void onFaceStatusChanged(String faceUserId, int status);
}
