/*
 * Declares presenter operations on a Device channel: calling a psp point, obtaining its image,
 * obtaining points, and setting one.
 */
package com.garviza.video.plugin.c314.psp.presenter;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.device.Device;

public interface IPspPresenter {
    void callPsp(Device device, int channel, int point);

    void obtainPspImage(Device device, int channel, int point);

    void obtainPsPPoint(Device device, int channel);

    /**
     * Carries the Psp_PspInfo with enable, default and from-client flags and a name, all passed as
     * given.
     */
    void setPspPoint(Device device, int channel, Psp_PspInfo pspInfo, boolean isEnable, boolean isDefault, boolean fromClient, String pspName);
}
