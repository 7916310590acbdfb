/*
 * Contract for screens that lay themselves out from a multi-channel device.
 */
package com.velravik.video.player.view;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.video.base.mvp.IBaseView;

public interface IDvrNvrView extends IBaseView {
    void showLayout(MultiChannelDevice devInfo);
}
