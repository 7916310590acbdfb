/*
 * Delivers a full list of total messages, a single refreshed entry, or a system-message abstract
 * entry.
 */
package com.belvilix.main.view;

import com.garviza.app.beans.message.model.TotalMessage;

import java.util.List;

public interface TotalMessageViewInterface {
    void onLoad(List<TotalMessage> totalMessages);
    void onRefresh(TotalMessage totalMessage);
    void onLoadSystemMsgAbstract(TotalMessage totalMessage);
}
