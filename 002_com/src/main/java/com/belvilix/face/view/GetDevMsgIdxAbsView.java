/*
 * Callback for the device face-user list request: it receives the list on success, or an error
 * text on failure.
 */
package com.belvilix.face.view;

import com.velravik.sdk.platform.entity.v5.DevMsgAbxIdsModel;

import java.util.List;

/**
 * 获取用户id 回调
 */

public interface GetDevMsgIdxAbsView {
    void getDevMsgAbxIdsSuccess(List<DevMsgAbxIdsModel> getDevMsgAbxIdsResult);
    void getDevMsgAbxIdsFailed(String errorDesc);
}
