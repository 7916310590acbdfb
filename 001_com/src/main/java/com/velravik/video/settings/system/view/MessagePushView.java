/*
 * Callbacks through which a presenter delivers the current push status and the outcome text of a
 * change.
 */
package com.velravik.video.settings.system.view;

import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.video.base.mvp.IBaseView;

public interface MessagePushView extends IBaseView {
    void onGetPushStatus(PushStatus pushStatus);

    void onSetPushStatus(String result);
}
