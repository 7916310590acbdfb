package com.lanlevio.adapter.lemon;

import com.zendanor.video.localfile.DeviceGalleryId;

/**
 * The gallery id (the cloud album of the device's pictures) of the device being opened; set from
 * the local cache or the cloud before the live page opens.
 */
public final class GalteTec {

    private static final GalteTec INSTANCE = new GalteTec();

    private volatile DeviceGalleryId galleryId;

    private GalteTec() {
    }

    public static GalteTec getInstance() {
        return INSTANCE;
    }

    public void setGalleryId(DeviceGalleryId galleryId) {
        this.galleryId = galleryId;
    }
}
