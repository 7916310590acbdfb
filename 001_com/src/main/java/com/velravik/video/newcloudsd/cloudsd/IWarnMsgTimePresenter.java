/*
 * Presenter contract for querying a device's alarm message times in a start–end window, either
 * paged for one push type or for several types at once.
 */
package com.velravik.video.newcloudsd.cloudsd;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public interface IWarnMsgTimePresenter {
    void getDevMsgTimeList(String device_id, PushMsgType push_msg_type, long start_time, long end_time, boolean isFirst);
    void getDevMsgAllType(String device_id, long start_time, long end_time);
}
