package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CalreRioInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.ArrayList;
import java.util.LinkedList;

/** Progress of a timeline refresh (alarm messages and cloud records of one day). */
public interface CloudPushListener {
    void onStart();

    /** mergedMessages: messages merged for display; allMessages: every message loaded. */
    void onRefreshAllMessages(LinkedList<PushMsg> mergedMessages, LinkedList<PushMsg> allMessages,
                              ArrayList<CalreRioInfo> calreRioInfos, long refreshTime);

    void onRefreshFailed();
}
