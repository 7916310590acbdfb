package com.zendanor.video.localfile;

import com.google.gson.Gson;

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

    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }

    public void setGalleryId(String galleryId) {
        this.gallery_id = galleryId;
    }

    public void setPrevGalleryIds(List<String> prevGalleryIds) {
        this.prev_gallery_ids = prevGalleryIds;
    }

    /**
     * Saved files may also be named after the device id.
     */
    public String getAltGalleryId() {
        return device_id;
    }

    /**
     * The gallery ids the device had before, or null when there are none.
     */
    public String[] getExtraGalleryIds() {
        return prev_gallery_ids == null ? null : prev_gallery_ids.toArray(new String[0]);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
