/*
 * Callback that delivers a list of fast messages and the id of the current message to a view.
 */
package com.belvilix.settings.fastmessage.view;

import com.belvilix.settings.fastmessage.FastMessage;

import java.util.List;

public interface FastMessageListView {
    void getFastMessageView(List<FastMessage> fastMessages, String currentMsgId);
}
