/*
 * Asks HQfrsFaceUserInfo about the listed face user ids; QueryUserFaceInfosRequestV5 builds the
 * same action and body, and both skip parameter checks by returning true.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class FaceUserInfoRequestV5 extends V5BaseRequest {

  public Body body;

  public class Body {
    List<String> face_user_ids;
  }

  public FaceUserInfoRequestV5(int messageId, List<String> face_user_ids) {
    super("HQfrsFaceUserInfo", messageId);
    body = new Body();
    body.face_user_ids = face_user_ids;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }
}
