/*
 * Callback interface that hands an implementer a list of WarningMessage objects.
 */
package com.velravik.video.newcloudsd.msg.fragment;

import com.garviza.app.beans.message.model.WarningMessage;

import java.util.List;

public interface MessageListView {

    void getMessageView(List<WarningMessage> messages);
}
