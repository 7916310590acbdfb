/*
 * Pairs a media item to upload with the put info returned for it, and is serializable as a whole.
 * Its media type is worked out from the item's class each time it is asked for, not stored.
 */
package com.velravik.video.digitalphotos;

import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;
import com.velravik.ui.MediaType;
import com.velravik.ui.imagepicker.bean.IMedia;
import com.velravik.ui.imagepicker.bean.ImageItem;

import java.io.Serializable;

public class UploadMedia implements Serializable {

  private GetPhonePutInfoResponse.Body putInfo;
  private IMedia item;
  private MediaType type;

  public UploadMedia(IMedia item, GetPhonePutInfoResponse.Body putInfo) {
    this.item = item;
    this.putInfo = putInfo;
  }

  public MediaType getType() {
    // Any item that is not an ImageItem counts as RECORD, including a null item, because
    // instanceof is false for null; for example, a RecordItem yields RECORD.
    return item instanceof ImageItem ? MediaType.IMAGE : MediaType.RECORD;
  }

  public IMedia getItem() {
    return item;
  }

  public void setItem(IMedia item) {
    this.item = item;
  }

  public GetPhonePutInfoResponse.Body getPutInfo() {
    return putInfo;
  }

  public void setPutInfo(GetPhonePutInfoResponse.Body putInfo) {
    this.putInfo = putInfo;
  }
}
