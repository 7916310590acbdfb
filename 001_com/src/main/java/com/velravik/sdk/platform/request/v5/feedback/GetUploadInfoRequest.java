/*
 * A GetUploadInfo request whose body asks only for upload information for a zip attachment;
 * callers set nothing in it.
 */
package com.velravik.sdk.platform.request.v5.feedback;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * <p>
 * 描述：上传文件用的信息
 */
public class GetUploadInfoRequest extends V5BaseRequest {

  public Body body;

  public GetUploadInfoRequest() {
    super("GetUploadInfo");
    body = new Body();
  }

  public static class Body {
    String attachment_suffix = "zip";
  }

}
