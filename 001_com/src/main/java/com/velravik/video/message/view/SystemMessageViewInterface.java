package com.velravik.video.message.view;

import com.garviza.app.beans.message.model.SystemMessage;

import java.util.List;

/**
 * System message list screen; onHandleSuccess gives the position of the message that was handled.
 */
public interface SystemMessageViewInterface {
    void onLoadSystemMessage(List<SystemMessage> warningMessages);
    void onHandleSuccess(int position);
    void onHandleFailed(String message);
    void onClearAllMessage(boolean isSuccess, String message);
}
