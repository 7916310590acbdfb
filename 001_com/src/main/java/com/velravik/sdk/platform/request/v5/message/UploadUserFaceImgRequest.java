/*
 * Sends a base64 face image with its type through HQfrsImportFaceImage, adding the fixed version
 * string; verifyParameters always passes.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UploadUserFaceImgRequest extends V5BaseRequest {

  public Body body;

  public class Body {
    String version;
    String image_base64;
    int image_type;
  }

  public UploadUserFaceImgRequest(String image_base64, int image_type) {
    // image_type is also passed to the base constructor in the slot the other requests use for
    // their message id.
    super("HQfrsImportFaceImage", image_type);
    body = new Body();
    body.image_base64 = image_base64;
    body.image_type = image_type;
    body.version = "100096";
  }


  @Override
  public boolean verifyParameters() {
    return true;
  }
}
