/*
 * Caller side: gives the screen its list, then receives deleted messages.
 */
package com.belvilix.message;

import com.belvilix.main.model.WarningMessage;

import java.util.List;

public interface GetMessageListView{

    void getMessageListView(MessageListView listener);
    void onDeleteSucess(List<WarningMessage> message);

}
