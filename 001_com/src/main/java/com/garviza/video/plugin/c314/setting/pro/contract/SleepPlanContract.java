/*
 * Declares the sleep-plan pair: a presenter that fetches the plan for a device id and channel, and
 * a view given the GetShutdownConfResponse on success or a bare failure call.
 */
package com.garviza.video.plugin.c314.setting.pro.contract;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.zendanor.video.base.mvp.IBasePresenter;

public class SleepPlanContract {
    public interface SleepPlanView extends BaseView {
        void onGetSleepPlanSuccess(GetShutdownConfResponse response);

        void onGetSleepPlanFail();
    }

    public interface SleepPlanPresenter extends IBasePresenter {
        void getSleepPlan(String deviceId, int channelId);
    }
}
