/*
 * Declares the gesture pair: a presenter that queries a device's gesture-call status by id, and a
 * view that receives the status as an int or a failure message.
 */
package com.garviza.video.plugin.c314.setting.pro.contract;

import com.garviza.app.arch.mvp.BaseView;
import com.zendanor.video.base.mvp.IBasePresenter;

public class GestureContract {
    public interface GestureView extends BaseView {
        void onGetGestureCallStatus(int status);

        void onGestureFail(String message);
    }

    public interface GesturePresenter extends IBasePresenter {
        void getGestureCallStatus(String deviceId);
    }
}
