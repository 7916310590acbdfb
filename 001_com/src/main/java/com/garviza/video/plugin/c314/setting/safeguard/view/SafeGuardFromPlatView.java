/*
 * View callbacks, extending IBaseView, for reading and writing a SafeGuardPlan; a read also passes
 * an int type, and each failure passes a message string.
 */
package com.garviza.video.plugin.c314.setting.safeguard.view;

import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.zendanor.video.base.mvp.IBaseView;

/**
 * @brief: 从后台获取的catch工作模式
 */

public interface SafeGuardFromPlatView extends IBaseView {

    void onGetSateGuardDetail(SafeGuardPlan safeGuardPlan, int safeGuardType);

    void onGetError(String errMessage);

    void onSetSateGuard(SafeGuardPlan safeGuardPlan);

    void onSetError(String errMessage);

}
