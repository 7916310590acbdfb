/*
 * Declares the call-enhance screen's pair: a view that shows or hides its row and sets its status
 * text, and a presenter that decides both from a Device.
 */
package com.garviza.video.plugin.c314.setting.pro.contract;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBasePresenter;

public class CallEnhanceContract {
    public interface CallEnhanceView extends BaseView {
        void setCallEnhanceViewVisible(boolean visible);

        void setCallEnhanceStatusText(String statusText);
    }

    public interface CallEnhancePresenter extends IBasePresenter {
        void checkCallEnhanceViewVisibility(Device device);
    }
}
