/*
 * Declares the cloud-service screen's pair. The presenter stops or resumes a cloud service, runs
 * removeCalreRio over a start and end time range, and disposes its subscriptions. The view gets
 * one success and one failure callback per operation.
 */
package com.garviza.video.plugin.c314.setting.pro.contract;

import com.garviza.app.arch.mvp.BaseView;
import com.zendanor.video.base.mvp.IBasePresenter;

public class CloudServiceContract {
    public interface CloudServiceView extends BaseView {
        void onStopCloudServiceSuccess();

        void onStopCloudServiceFail();

        void onResumeCloudServiceSuccess();

        void onResumeCloudServiceFail();

        void onRemoveCalreRioSuccess();

        void onRemoveCalreRioFail();
    }

    public interface CloudServicePresenter extends IBasePresenter {
        void stopCloudService(int channel, String deviceId, String cloudId);

        void resumeCloudService(int channel, String deviceId, String cloudId);

        void removeCalreRio(int channel, String deviceId, long startTime, long endTime);

        void disposeSubscriptions();
    }
}
