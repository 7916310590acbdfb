/*
 * Builds the UploadDeviceVisitPointSnapV2 request, which uploads one snapshot for a visit point of
 * a device. The constructor wraps the channel number, MD5 and image data in a single Image and
 * stores it as a one-element array in the body, next to the device and point ids. Gson
 * @SerializedName annotations fix the JSON keys.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 上传位置点抓拍图片请求
 *
 */

public class UploadDevicePositionSnapRequestV2 extends BaseRequest {

    @SerializedName("body")
    Body body;

    public UploadDevicePositionSnapRequestV2(int seq, String device_id, int chan_no,
                                             String point_id, String image_md5, String image_data) {
        super("UploadDeviceVisitPointSnapV2", seq);
        body = new Body();
        body.device_id = device_id;
        body.point_id = point_id;
        Image image = new Image();
        image.chan_no = chan_no;
        image.image_data = image_data;
        image.image_md5 = image_md5;
        // Each request sends only one image, so the array always has length 1.
        Image[] image_array = new Image[1];
        image_array[0] = image;
        body.image = image_array;

    }

    @Override
    public boolean verifyParameters() {
        // Always passes, and none of the ids or image fields are checked.
        return true;
    }

    public class Body {
        @SerializedName("device_id")
        String device_id;
        @SerializedName("point_id")
        String point_id;
        @SerializedName("image")
        Image[] image;
    }

    /**
     * Each field is filled from the constructor argument of the same name.
     */
    public class Image {
        @SerializedName("chan_no")
        int chan_no;
        @SerializedName("image_md5")
        String image_md5;
        @SerializedName("image_data")
        String image_data;
    }
}
