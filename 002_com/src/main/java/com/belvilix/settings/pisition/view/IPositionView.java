/*
 * Receives the outcome of a position change: a failure, or the position that was set.
 */
package com.belvilix.settings.pisition.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IPositionView extends IBaseView {
    void onSetPositionFail();

    void onSetPositionSucc(String position);
}
