/*
 * A serializable media item that exposes its stored file path through IMedia.
 */
package com.velravik.video.digitalphotos;

import com.velravik.ui.imagepicker.bean.IMedia;

import java.io.Serializable;

public class RecordItem implements Serializable, IMedia {
  /** 存储文件路径 */
  String path;

  @Override
  public String getPath() {
    return path;
  }
}
