/*
 * Requests the pane view sends to its presenter: joystick moves, preset point reads and writes,
 * preset image setting, panorama drawing, blurring and PTZ commands.
 */
package com.garviza.video.plugin.c314.control.view;

import android.graphics.Bitmap;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.fenravio.libijkplayer.widget.RockerView;

public interface IPaneContainerViewCallback {

    void clickPanoramicTab();

    void clickPtzDirectionTab();

    /**
     * PaneContainerPresenter passes on only the direction to its outward click listener.
     */
    void ptz(Device mDevice, RockerView.Direction direction);

    void obtainPsPPoint(Device mDevice, int version);

    /**
     * The presenter's implementation names the second argument page, and it is passed on
     * unchanged.
     */
    void setPspPoint(Device mDevice, int point, Psp_PspInfo pspInfo, boolean save, boolean open, boolean clear, String name);

    void obtainPspImage(Device mDevice, int pointIndex, int version);

    void callPsp(Device mDevice, int point, int version);

    void setPspImage(String path);

    void drawPanorama(Device device);

    /**
     * Returns a panorama path; the shown implementation looks it up by the stored device id.
     */
    String getPanorama(String directory);

    Bitmap blur(Bitmap decodeStream);

    void ptzControl(Device device, int ptzCommand, int speed);
}
