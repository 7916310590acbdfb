/*
 * Callbacks that report a read flip type, a completed flip write or an error message.
 */
package com.zendanor.video.settings.frame.view;

import com.velravik.sdk.device.constant.FlipType;
import com.zendanor.video.base.mvp.IBaseView;

public interface IFlipView extends IBaseView {
    void onError(String msg);

    void onGetFlip(FlipType flipType);

    void onSetFlipSuccess();


}
