/*
 * Requests HQfrsFaceUserInfo for the listed face user ids, with the same action and body as
 * FaceUserInfoRequestV5. The list is stored by reference, and verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class QueryUserFaceInfosRequestV5 extends V5BaseRequest {
  public Body body;

  public class Body {
    List<String> face_user_ids;
  }

  public QueryUserFaceInfosRequestV5(int messageId, List<String> face_user_ids) {
    super("HQfrsFaceUserInfo", messageId);
    body = new Body();
    body.face_user_ids = face_user_ids;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }
}
