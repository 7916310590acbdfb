/*
 * Delivers a loaded list of warning messages to the view and reports whether a handle action
 * succeeded or failed with a message.
 */
package com.belvilix.main.view;

import com.garviza.app.arch.mvp.BaseView;
import com.belvilix.main.model.WarningMessage;

import java.util.List;

public interface WarningMessageViewInterface  extends BaseView {
    void onLoadWarningMessage(List<WarningMessage> warningMessages);
    void onHandleSuccess();
    void onHandleFailed(String message);
}
