/*
 * Callbacks for a DevMsgIdsInfos query: the list on success, a message string on failure.
 */
package com.garviza.video.plugin.c314.cloudsd.view;

import com.velravik.sdk.platform.entity.v5.DevMsgIdsInfos;

import java.util.List;

public interface QueryDevMsgIdsInfosView {
    void queryDevMsgSuccess(List<DevMsgIdsInfos> devMsgIdsInfosList);

    void queryDevMsgFailed(String msg);
}
