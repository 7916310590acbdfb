/*
 * Declares the security pair: a presenter that loads security state for a device id and channel,
 * and a view with no callbacks of its own.
 */
package com.garviza.video.plugin.c314.setting.pro.contract;

import com.garviza.app.arch.mvp.BaseView;
import com.zendanor.video.base.mvp.IBasePresenter;

public class SecurityContract {
    public interface SecurityView extends BaseView {
    }

    public interface SecurityPresenter extends IBasePresenter {
        void loadSecurityState(String deviceId, int channelId);
    }
}
