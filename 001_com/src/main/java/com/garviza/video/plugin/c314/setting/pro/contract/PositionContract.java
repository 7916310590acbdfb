/*
 * Declares the position pair: a presenter that sets a device's position string by id, and a view
 * told of success, with the position, or of failure.
 */
package com.garviza.video.plugin.c314.setting.pro.contract;

import com.garviza.app.arch.mvp.BaseView;
import com.zendanor.video.base.mvp.IBasePresenter;

public class PositionContract {
    public interface PositionView extends BaseView {
        void onSetPositionSuccess(String position);

        void onSetPositionFail();
    }

    public interface PositionPresenter extends IBasePresenter {
        void setPosition(String deviceId, String position);
    }
}
