/*
 * Callbacks for system messages: a loaded list, success or failure of a handle action, and the
 * outcome of clearing all.
 */
package com.belvilix.main.view;

import com.garviza.app.beans.message.model.SystemMessage;

import java.util.List;

public interface SystemMessageViewInterface {
    void onLoadSystemMessage(List<SystemMessage> warningMessages);
    void onHandleSuccess();
    void onHandleFailed(String message);
    void onClearAllMessage(boolean isSuccess, String message);
}
