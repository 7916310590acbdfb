/*
 * Receives the caller's messages to show for selection and deletion.
 */
package com.belvilix.message;

import com.belvilix.main.model.WarningMessage;

import java.util.List;

public interface MessageListView {
    void getMessageView(List<WarningMessage> message);
}
