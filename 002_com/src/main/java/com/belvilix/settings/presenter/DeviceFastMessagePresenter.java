/*
 * Contract for loading a device's quick-reply list and sending one chosen quick reply.
 */
package com.belvilix.settings.presenter;

import com.belvilix.settings.fastmessage.FastMessage;

public interface DeviceFastMessagePresenter {

    void sendMessage(String device_id, boolean isUser, int MessageValue, FastMessage message, boolean isTalk);

    void getMessageList(String device_id);
}
