/*
 * An HQfrsListFaceUsers request whose body holds only the fixed version string also used by
 * GetDevMsgAbxIdsRequest and UploadUserFaceImgRequest; parameter checks always pass.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUserFaceListRequestV5 extends V5BaseRequest {

  public Body body;

  public class Body {
    String version;
  }

  public GetUserFaceListRequestV5(int messageId) {
    super("HQfrsListFaceUsers", messageId);
    body = new Body();
    body.version = "100096";
  }


  @Override
  public boolean verifyParameters() {
    return true;
  }
}
