/*
 * Delivers lists of day values as Longs tagged with a push message type through two callbacks, or
 * signals an error.
 */
package com.belvilix.main.view;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

public interface IWarnMsgTimeView {
    void onErrorWarnMsgTime();

    void onGetWarnMsgTime(List<Long> dayList, PushMsgType currType);

    void onGetWarnMsgType(List<Long> dayList, PushMsgType currType);
}
