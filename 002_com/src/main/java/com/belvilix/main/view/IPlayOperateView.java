/*
 * Single callback that hands the view a flip type to show.
 */
package com.belvilix.main.view;

import com.velravik.sdk.device.constant.FlipType;
import com.zendanor.video.base.mvp.IBaseView;

public interface IPlayOperateView extends IBaseView {
    void showFlipType(FlipType type);
}
