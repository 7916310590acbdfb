/*
 * Defines the view contract for PSP screens. It receives PSP and visit point lists, names, images,
 * errors and set results, and switches the loading indicator and controls.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.List;

public interface PspView {

    void onPspPointsObtained(List<Psp_PspInfo> pspList);

    void onVisitPointsObtained(List<VisitPoint> pointList);

    void showPspName(String pspName);

    void setControls(boolean show, boolean clearVisitPoint, boolean enableSwitch);

    void showLoading();

    void hideLoading();

    void showPspError(int pspErrorCode, String pspError);

    /**
     * Reports the outcome of setting a PSP point through three flags for delete, null and modify.
     */
    void onSetPspPointResult(boolean isDelete, boolean isNull, boolean isModify);

    void onPspFailed(String msg);

    void onPspImageObtained(int index, String image);
}
