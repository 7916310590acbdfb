/*
 * Callbacks that take alarm message times for a push type, one for the paged query and one for the
 * all-types query, plus a failure callback.
 */
package com.velravik.video.newcloudsd.cloudsd;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

public interface IWarnMsgTimeView {
    void onGetWarnMsgTime(List<Long> msgTimeList,PushMsgType pushMsgType);
    void onErrorWarnMsgTime();

    void onGetWarnMsgType(List<Long> msgTimeList,PushMsgType pushMsgType);
}
