/*
 * Callbacks a view gets after a room-name change succeeds or fails.
 */
package com.zendanor.video.settings.pisition.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IPositionView extends IBaseView {
    void onSetPositionSucc(String deviceRoomName);

    void onSetPositionFail();
}
