/*
 * Callback interface that hands an implementer a MessageListView instance.
 */
package com.velravik.video.newcloudsd.msg.fragment;

public interface GetMessageListView {

    void getMessageListView(MessageListView messageListView);
}
