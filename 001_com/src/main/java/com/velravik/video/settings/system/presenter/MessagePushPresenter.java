/*
 * Contract for a presenter that reads and changes the message push status shown on a settings
 * screen.
 */
package com.velravik.video.settings.system.presenter;

import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.video.base.mvp.IBasePresenter;

public interface MessagePushPresenter extends IBasePresenter{


   public  void getMsgPushStatus();

    public  void setMsgPushStatus(final PushStatus pushStatus);
}
