package com.zendanor.video.localfile;

import java.util.List;

/**
 * The current device's gallery ids from the cloud: the folder key of its saved files, and the
 * ids it had before.
 */
public class DeviceGalleryId {
    private String device_id;
    private String gallery_id;
    private List<String> prev_gallery_ids;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getGalleryId() {
        return gallery_id;
    }

    public String getId() {
        return gallery_id;
    }

    public String getDeviceId() {
        return device_id;
    }

    public List<String> getPrev_gallery_ids() {
        return prev_gallery_ids;
    }

    public void setPrev_gallery_ids(List<String> prev_gallery_ids) {
        this.prev_gallery_ids = prev_gallery_ids;
    }
}
