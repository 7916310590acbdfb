/*
 * Presenter contract, built on IBasePresenter, for fetching a device's safeguard plan detail and
 * storing a SafeGuardPlan for it, with each call tagged by a sequence number.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.zendanor.video.base.mvp.IBasePresenter;

public interface SafeGuardPlatPresenter extends IBasePresenter {
    void obtainSafeGuardDetail(int seqNo, Device device);

    void setSafeGuardDetail(int seqNo, Device device, SafeGuardPlan safeGuardPlan);
}
