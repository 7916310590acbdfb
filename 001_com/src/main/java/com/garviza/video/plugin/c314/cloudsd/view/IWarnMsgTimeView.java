/*
 * Callbacks for WarnMsgTimePresenterImpl: onGetWarnMsgTime gets the paged list, onGetWarnMsgType
 * gets single replies, and onErrorWarnMsgTime covers both.
 */
package com.garviza.video.plugin.c314.cloudsd.view;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

public interface IWarnMsgTimeView {
    void onGetWarnMsgTime(List<Long> times, PushMsgType pushMsgType);

    void onGetWarnMsgType(List<Long> timesTemp, PushMsgType pushMsgType);

    void onErrorWarnMsgTime();
}
