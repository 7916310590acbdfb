/*
 * View callbacks for the flip setting: the value read from the device, a confirmed write, or an
 * error message.
 */
package com.belvilix.settings.frame.view;

import com.velravik.sdk.device.constant.FlipType;
import com.zendanor.video.base.mvp.IBaseView;

public interface IFlipView extends IBaseView {

    void onGetFlip(FlipType flipType);

    void onSetFlipSuccess();

    void onError(String errorMsg);
}
