/*
 * Callback that hands the caller a FastMessageListView to use.
 */
package com.belvilix.settings.fastmessage.view;

public interface GetFastMessageListView {
    void getFastMessageListView(FastMessageListView messageListView);
}
