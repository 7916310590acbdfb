/*
 * Splits a position snapshot response into two parallel arrays, so imageUrl[i] and chan_no[i] come
 * from the same body entry.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePositionSnapResponseV2;

public class UploadDevicePositionSnapResultV2 extends PlatformApiResult<UploadDevicePositionSnapResponseV2> {

  String[] imageUrl;
  int[] chan_no;

  public UploadDevicePositionSnapResultV2(UploadDevicePositionSnapResponseV2 response) {
    super(response);
    createBy(response);
  }

  @Override
  public void createBy(UploadDevicePositionSnapResponseV2 response) {
    // A null body leaves both arrays null, and an empty body gives two zero-length arrays. Both
    // arrays are filled completely before they are assigned to the fields.
    if (response.body != null) {
      String[] url = new String[response.body.length];
      int[] no = new int[response.body.length];
      for (int i = 0; i < response.body.length; ++i) {
        url[i] = response.body[i].image_url;
        no[i] = response.body[i].chan_no;
      }
      imageUrl = url;
      chan_no = no;
    }
  }

  public int[] getChan_no() {
    return chan_no;
  }

  public String[] getImageUrl() {
    return imageUrl;
  }
}
