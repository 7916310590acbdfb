/*
 * Builds the UploadDevicePanoramaV2 request: the constructor turns each UploadPanoramaBean into an
 * Image entry with channel number, MD5 and image data, and collects all entries under one device
 * id.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.UploadPanoramaBean;

import java.util.ArrayList;
import java.util.List;

public class UploadDevicePanoramaV2Request extends V5BaseRequest{
    public class Image{
        public int chan_no;
        public String image_md5;
        public String image_data;
    }
    public class Body{
        public String device_id;
        public List<Image> image;
    }
    public Body body;

    public UploadDevicePanoramaV2Request(int seq, List<UploadPanoramaBean> items, String deviceId){
        super("UploadDevicePanoramaV2",seq);
        body=new Body();
        // The list is created before the loop, so a null or empty items argument gives an empty
        // image list, not a null one.
        body.image=new ArrayList<>();
        body.device_id=deviceId;
        if(items!=null){
            for(UploadPanoramaBean item:items){
                Image image=new Image();
                // The bean's chNo becomes the chan_no field.
                image.chan_no=item.chNo;
                image.image_data=item.image_data;
                image.image_md5=item.image_md5;
                body.image.add(image);
            }
        }
    }
}
