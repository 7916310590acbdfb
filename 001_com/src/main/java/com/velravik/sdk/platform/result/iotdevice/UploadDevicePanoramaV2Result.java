/*
 * Turns a panorama upload response into a list of UploadPanoramaBean objects, one per body entry,
 * each with its channel number and image URL. The constructor only passes the response to the base
 * class, and beans is assigned only inside createBy.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.UploadPanoramaBean;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaV2Response;

import java.util.ArrayList;
import java.util.List;

public class UploadDevicePanoramaV2Result extends PlatformApiResult<UploadDevicePanoramaV2Response> {

  public List<UploadPanoramaBean> beans;


  public UploadDevicePanoramaV2Result(UploadDevicePanoramaV2Response response) {
    super(response);
  }

  @Override
  public void createBy(UploadDevicePanoramaV2Response response) {
    // A null response or a null bodys list leaves beans as an empty list, not null.
    beans = new ArrayList<>();
    if (response!= null && response.bodys != null) {
      for(UploadDevicePanoramaV2Response.Body body : response.bodys) {
        UploadPanoramaBean bean = new UploadPanoramaBean();
        bean.chNo = body.chan_no;
        bean.url = body.image_url;
        beans.add(bean);
      }
    }
  }
}
