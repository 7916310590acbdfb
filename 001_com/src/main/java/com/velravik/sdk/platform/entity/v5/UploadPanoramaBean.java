/*
 * Plain holder of public fields for uploading a device's panorama image.
 */
package com.velravik.sdk.platform.entity.v5;

public class UploadPanoramaBean {
    public String device_id;
    public String image_data;
    public String image_md5;
    public String url;
    public int chNo;
}
