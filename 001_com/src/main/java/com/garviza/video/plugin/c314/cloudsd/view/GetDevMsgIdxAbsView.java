/*
 * Callbacks for a request that yields DevMsgAbxIdsModel entries: the list on success, a message
 * string on failure.
 */
package com.garviza.video.plugin.c314.cloudsd.view;

import com.velravik.sdk.platform.entity.v5.DevMsgAbxIdsModel;

import java.util.List;

public interface GetDevMsgIdxAbsView {
    void getDevMsgAbxIdsSuccess(List<DevMsgAbxIdsModel> devMsgAbxIdsModels);

    void getDevMsgAbxIdsFailed(String msg);
}
