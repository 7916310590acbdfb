/*
 * An HQfrsDelFaceUser request holding a list of face user ids together with a user name, both set
 * straight from the constructor.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteUserFaceInfoRequestV5 extends V5BaseRequest {
  public Body body;

  public class Body {
    List<String> face_user_ids;
    String face_user_name;
  }

  /**
   * Takes the name before the id list, the reverse of UpdateUserFaceInfoRequestV5, so mind the
   * argument order at call sites.
   */
  public DeleteUserFaceInfoRequestV5(int messageId, String face_user_name, List<String> face_user_ids) {
    super("HQfrsDelFaceUser", messageId);
    body = new Body();
    body.face_user_ids = face_user_ids;
    body.face_user_name = face_user_name;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }
}
