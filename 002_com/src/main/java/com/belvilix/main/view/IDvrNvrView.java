/*
 * One callback that hands the view a multi-channel device to lay out.
 */
package com.belvilix.main.view;

import com.velravik.player.entity.MultiChannelDevice;
import com.zendanor.video.base.mvp.IBaseView;

public interface IDvrNvrView extends IBaseView {
    void showLayout(MultiChannelDevice device);
}
