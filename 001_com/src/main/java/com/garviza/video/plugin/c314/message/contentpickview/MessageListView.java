/*
 * Callback that receives a list of WarningMessage objects through its single method.
 */
package com.garviza.video.plugin.c314.message.contentpickview;

import com.zendanor.video.message.model.WarningMessage;

import java.util.List;

public interface MessageListView {
    void getMessageView(List<WarningMessage> warningMessageList);
}
