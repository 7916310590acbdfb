package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * Preset points (PSP) of a pan/tilt channel: set or delete one, read the list or a point's image,
 * turn the lens to a point. Results go to the {@link PspView}.
 */
public interface PspController {

    @Deprecated
    void setPspPoint(Device device, int pan_tilt_channel, Psp_PspInfo psp_pspInfo, boolean isDelete,
                     boolean isNull, boolean isModify, String absolutePath);

    void obtainPspImage(Device device, int channelNo, int index);

    void obtainPspPoints(Device device, int pan_tilt_channel);

    void callPsp(Device device, int pan_tilt_channel, int index);
}
