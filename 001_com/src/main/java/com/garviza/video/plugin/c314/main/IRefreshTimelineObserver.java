/*
 * Listener for a timeline refresh with three callbacks: a start signal, a result carrying alarm
 * messages, cloud records and the range start, and an error signal.
 */
package com.garviza.video.plugin.c314.main;

import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.message.model.WarningMessage;

import java.util.ArrayList;
import java.util.LinkedList;

//刷新时间轴监听器
public interface IRefreshTimelineObserver {
    void onRefreshAllMessages(LinkedList<WarningMessage> warningMessages, ArrayList<CalreRioInfo> oneDayCloundInfoList, long startTime);

    void onStart();

    void onGetMessagesError();
}
