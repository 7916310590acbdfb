package com.belvilix.main.entity;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * The live video quality last chosen for a device (kept on the Device by QualityPresenter).
 */
public class VideoQualityExtendData extends DeviceExtendData {

    private int quality;

    public VideoQualityExtendData(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
