/*
 * Callback interface that hands a MessageListView to its implementer.
 */
package com.garviza.video.plugin.c314.message.contentpickview;

public interface GetMessageListView {
    void getMessageListView(MessageListView messageListView);
}
