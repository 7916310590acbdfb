package com.belvilix.view;

import com.belvilix.settings.fastmessage.FastMessage;

import java.util.List;

/**
 * Callbacks of DeviceFastMessagePresenter (quick replies).
 */
public interface DeviceFastMessageView {

    void getMessageListSuccess(List<FastMessage> builtInMessages, List<FastMessage> customMessages);

    void getMessageListFail(String e);

    void sendMessageSuccess(int fastMessageId);

    void sendMessageFail(String e);
}
