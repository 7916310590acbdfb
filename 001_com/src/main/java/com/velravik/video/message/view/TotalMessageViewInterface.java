/*
 * View callbacks receiving merged message summaries: a single item on first load or refresh, and a
 * list when paging further.
 */
package com.velravik.video.message.view;

import com.garviza.app.beans.message.model.TotalMessage;

import java.util.List;

public interface TotalMessageViewInterface {

    //首次加载或下拉刷新
    void onRefresh(TotalMessage totalMessage);
    //上拉更多刷新
    void onLoad(List<TotalMessage> totalMessageList);

    //仅用于在首次加载完成告警消息后再加载一次系统消息
    void onLoadSystemMsgAbstract(TotalMessage systemMessage);
}
