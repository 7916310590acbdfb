/*
 * Connects a pane view to two worker presenters, one for preset points and one for panorama and
 * direction data. The constructor registers this object as the view's event callback and also
 * hands it to a PspPresenterImpl and a PanoramaPresenter as their view. Requests from the view
 * arrive through the callback methods and are passed to one of those presenters, and their results
 * come back through the IPspView and IPanoramaView methods here, which relay them to the view
 * unchanged. Joystick directions and preset image requests go instead to the outward click
 * listener. setDeviceId should run before onResume, initPanorama or getPanorama, because those
 * read the stored id.
 */
package com.garviza.video.plugin.c314.control.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.garviza.video.plugin.c314.control.view.IPaneContainerView;
import com.garviza.video.plugin.c314.control.view.IPaneContainerViewCallback;
import com.garviza.video.plugin.c314.control.view.IPaneContainerViewOnClick;
import com.garviza.video.plugin.c314.psp.presenter.PspPresenterImpl;
import com.garviza.video.plugin.c314.psp.view.IPspView;
import com.garviza.video.plugin.c314.ptz.IPTZView;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.video.player.edition1.presenter.PanoramaPresenter;
import com.velravik.video.player.edition1.view.IPanoramaView;
import com.garviza.common.constant.VideoDataType;
import com.fenravio.libijkplayer.widget.RockerView;

import java.util.List;

public class PaneContainerPresenter implements IPaneContainerPresenter, IPaneContainerViewCallback, IPanoramaView, IPTZView, IPspView {

    private static final String TAG = "PaneContainerPresenter";

    private Context mContext;

    private IPaneContainerViewOnClick iPaneContainerViewOnClick;

    private IPaneContainerView iPaneContainerView;

    private PspPresenterImpl pspPresenter;

    /**
     * Raised when a preset image request goes out through setPspImage and cleared on
     * setPspImgSuccess; both public setters can also overwrite it from outside.
     */
    private boolean setPspImgFlag;

    /**
     * Null until setDeviceId runs; used for the cache lookup in onResume and for every panorama
     * call that takes an id.
     */
    private String mDeviceId;

    /**
     * Null until setDevice or onResume fills it, so calling initPsp or initPtzControl before
     * either passes null to the view.
     */
    private Device mDevice;

    public boolean isSetPspImgFlag() {
        return setPspImgFlag;
    }

    public void setSetPspImgFlag(boolean setPspImgFlag) {
        this.setPspImgFlag = setPspImgFlag;
    }

    public PaneContainerPresenter(Context context, IPaneContainerViewOnClick iPaneContainerViewOnClick, IPaneContainerView iPaneContainerView) {
        this.mContext = context;

        this.iPaneContainerViewOnClick = iPaneContainerViewOnClick;

        this.iPaneContainerView = iPaneContainerView;
        // After this the view can call back into this presenter as soon as construction ends.
        iPaneContainerView.setEventCallBack(this);

        // Both worker presenters take this object as their view, which is why the result callbacks
        // further down exist.
        pspPresenter = new PspPresenterImpl(this);

        panoramaPresenter = new PanoramaPresenter(this);
    }

    @Override
    public void clickPanoramicTab() {

    }

    @Override
    public void clickPtzDirectionTab() {

    }

    @Override
    public void initPsp() {
        iPaneContainerView.initPsp(mContext, pspPresenter, mDevice);
    }

    @Override
    public void onResume() {
        //更新Pane Device
        this.mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        // mDevice has just been re-read from DeviceCache using mDeviceId, and preset points are
        // then requested for it with version 1.
        pspPresenter.obtainPsPPoint(mDevice, 1);
        // The answer arrives later through onDirection and is passed on to the view.
        panoramaPresenter.getDevDirection(mDeviceId);
    }

    @Override
    public void onPause() {
        Device device = this.mDevice;
        if (device != null) {
            device.getOnlineType();
            OnlineType type = OnlineType.OFFLINE;
        }
    }

    @Override
    public void initPtzControl(boolean showCloudDeviceTips) {
        iPaneContainerView.initPtzControl(showCloudDeviceTips, mDevice);
    }

    @Override
    public void initPanorama() {
        // The path arrives later through onPanoramaPath.
        panoramaPresenter.getPanoramaPath(mDeviceId);
    }


    @Override
    public void setDevice(Device device) {
        this.mDevice = device;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;

        // Keeps the view's id the same as the one this presenter uses.
        iPaneContainerView.setDeviceId(deviceId);
    }

    @Override
    public void ptz(Device mDevice, RockerView.Direction direction) {
        // Only the direction is passed on, and without a listener the joystick event is dropped.
        if (iPaneContainerViewOnClick != null) {
            iPaneContainerViewOnClick.ptz(direction);
        }
    }

    @Override
    public void obtainPsPPoint(Device mDevice, int version) {
        pspPresenter.obtainPsPPoint(mDevice, version);
    }

    @Override
    public void setPspPoint(Device mDevice, int page, Psp_PspInfo pspInfo, boolean save, boolean open, boolean clear, String name) {
        pspPresenter.setPspPoint(mDevice, page, pspInfo, save, open, clear, name);
    }

    @Override
    public void obtainPspImage(Device mDevice, int pointIndex, int version) {
        pspPresenter.obtainPspImage(mDevice, pointIndex, version);
    }

    @Override
    public void callPsp(Device mDevice, int point, int version) {
        pspPresenter.callPsp(mDevice, point, version);
    }

    @Override
    public void setPspImage(String path) {
        // The flag is raised before the listener check, so it stays true even when no listener
        // takes the request.
        setPspImgFlag = true;
        if (iPaneContainerViewOnClick != null) {
            iPaneContainerViewOnClick.setPspImage(path);
        }
    }

    @Override
    public void setPspImgSuccess(String path) {
        // Clears the flag raised in setPspImage, then tells the view which image path was set.
        setPspImgFlag = false;
        iPaneContainerView.OnSetPspImageSuc(path);
    }

    @Override
    public void setPspImgFlag(boolean flag) {
        this.setPspImgFlag = flag;
    }

    @Override
    public boolean getPspImgFlag() {
        return setPspImgFlag;
    }

    @Override
    public void ptzBorder() {
        iPaneContainerView.ptzBorder();
    }

    @Override
    public void ptzSuccess() {
        iPaneContainerView.ptzSuccess();
    }

    /**
     * Assigned in the constructor even though it is declared here; it is package-private, unlike
     * the other fields.
     */
    PanoramaPresenter panoramaPresenter;

    @Override
    public void setDeviceType(VideoDataType deviceType) {

    }

    @Override
    public void destroy() {
        // Only the panorama presenter is told to remove its callbacks; the preset presenter gets
        // no teardown call here.
        panoramaPresenter.removeCallbacks();
    }

    /**
     * From here on, results from the worker presenters go to the view without being changed.
     */
    @Override
    public void onGetPspPoint(List<Psp_PspInfo> pspInfos) {
        iPaneContainerView.onGetPspPoint(pspInfos);
    }

    @Override
    public void onGetPspImage(int page, String path) {
        iPaneContainerView.onGetPspImage(page, path);
    }

    @Override
    public void onSetPspSuccess(boolean open, boolean goHome, boolean save) {
        iPaneContainerView.onSetPspSuccess(open, goHome, save);
    }

    @Override
    public void onCallPspCucess() {
        iPaneContainerView.onCallPspCucess();
    }

    @Override
    public void onPspError(String msg) {
        iPaneContainerView.onPspError(msg);
    }

    @Override
    public void cancleLoading() {
        iPaneContainerView.cancleLoading();
    }

    @Override
    public void onGetPspFromServer(List<VisitPoint> pointList) {
        iPaneContainerView.onGetPspFromServer(pointList);
    }

    @Override
    public void onDirection(int rotation, int trapezoid) {
        iPaneContainerView.onDirection(rotation, trapezoid);
    }

    @Override
    public void onPanoramaStart() {
        iPaneContainerView.onPanoramaStart();
    }

    @Override
    public void onPanoramaProgress(String path, int progress) {
        iPaneContainerView.onPanoramaProgress(path, progress);
    }

    @Override
    public void onPanoramaTransmitFinish() {
        iPaneContainerView.onPanoramaTransmitFinish();
    }

    @Override
    public void onPanoramaSuccess(String path) {
        iPaneContainerView.onPanoramaSuccess(path);
    }

    @Override
    public void onPanoramaFailure(String message) {
        iPaneContainerView.onPanoramaFailure(message);
    }

    @Override
    public void onPanoramaPath(String path) {
        iPaneContainerView.onPanoramaPath(path);
    }

    @Override
    public void drawPanorama(Device device) {
        panoramaPresenter.drawPanorama(device);
    }

    @Override
    public String getPanorama(String directory) {
        // Looks up the panorama by the stored device id; the directory argument is not passed on.
        return panoramaPresenter.getPanorama(mDeviceId);
    }

    @Override
    public Bitmap blur(Bitmap bitmap) {
        return panoramaPresenter.blur(bitmap);
    }

    @Override
    public void ptzControl(Device device, int ptzCommand, int speed) {
        // Command and speed are passed through unchanged to the panorama presenter.
        panoramaPresenter.ptzControl(device, ptzCommand, speed);
    }
}
