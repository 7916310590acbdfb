/*
 * View contract for the pane that shows preset points, the PTZ joystick and panorama pictures.
 * PaneContainerPresenter calls most of these methods to pass on results from its worker
 * presenters.
 */
package com.garviza.video.plugin.c314.control.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.garviza.common.constant.PlayerPresenter;
import com.garviza.video.plugin.c314.psp.presenter.PspPresenterImpl;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.List;

public interface IPaneContainerView {

    void setDeviceId(String deviceId);

    void showloading();

    void cancleLoading();

    void initPtzControl(boolean showCloudDeviceTips, Device device);

    void initPanorama();

    void setEventCallBack(IPaneContainerViewCallback iPaneContainerViewCallback);

    /**
     * Receives the PspPresenterImpl created by PaneContainerPresenter and the device it currently
     * holds, which may be null.
     */
    void initPsp(Context context, PspPresenterImpl pspPresenter, Device device);

    void setIncludeFragment(Fragment fragment);

    void setBtnEnable(PlayerPresenter.DEV_STATUS status);

    void onGetPspPoint(List<Psp_PspInfo> pspInfos);

    /**
     * The presenter passes a page value here, and it is named index on this side.
     */
    void onGetPspImage(int index, String path);

    void onSetPspSuccess(boolean open, boolean goHome, boolean apply);

    void onCallPspCucess();

    void onPspError(String msg);

    void onGetPspFromServer(List<VisitPoint> pointList);

    void showPspParentPage();

    void showPtzParentPage();

    /**
     * Called after a preset image request finishes, with the stored image path.
     */
    void OnSetPspImageSuc(String path);

    void onPTZCtrl(PTZ ptzCtrl);

    void onPTZCtrlError(PTZ ptzCtrl);

    void onDirection(int rotation, int trapezoid);

    void onPanoramaStart();

    /**
     * Progress value as given by the panorama presenter, passed together with the picture path.
     */
    void onPanoramaProgress(String path, int progressRate);

    void onPanoramaTransmitFinish();

    void onPanoramaSuccess(String path);

    void onPanoramaFailure(String message);

    void onPanoramaPath(String path);

    void ptzSuccess();

    void ptzBorder();

    void showPanoramicPage();

    void showPtzDirectionPage();
}
