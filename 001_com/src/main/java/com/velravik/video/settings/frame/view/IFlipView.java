/*
 * Results that FlipPresenter delivers for flip reads and changes.
 */
package com.velravik.video.settings.frame.view;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.video.base.mvp.IBaseView;

public interface IFlipView extends IBaseView {
    /**
     * 获取翻转方式的结果
     *
     * @param flipType
     */
    void onGetFlip(FlipType flipType);

    /**
     * 切换翻转的结果
     */
    void onError(String errorMsg);

    /**
     * Called after a set-flip command succeeds, before the success toast.
     */
    void onSetFlipSuccess();
}
