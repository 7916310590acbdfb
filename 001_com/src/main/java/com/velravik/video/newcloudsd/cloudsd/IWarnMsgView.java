/*
 * View callbacks for a warning message query, reporting either a found message or none.
 */
package com.velravik.video.newcloudsd.cloudsd;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.mvp.IBaseView;

public interface IWarnMsgView extends IBaseView {

    void onWarnMsgNormal(PushMsg pushMsg, long deviceId, long time, int channelId);

    void onWarnMsgNull(long channelId);

}
