/*
 * View callbacks, extending IBaseView, for reading a SafeGuardDetail and for a write that answers
 * with a SafeGuardStatus; failures pass a message string.
 */
package com.garviza.video.plugin.c314.setting.safeguard.view;

import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;
import com.zendanor.video.base.mvp.IBaseView;

public interface SafeGuardView extends IBaseView {

    void onGetSateGuardDetail(SafeGuardDetail safeGuardDetail);

    void onGetError(String errMessage);

    void onSetSateGuard(SafeGuardStatus status);

    void onSetError(String errMessage);

}
