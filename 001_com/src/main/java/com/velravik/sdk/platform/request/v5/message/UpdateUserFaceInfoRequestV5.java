/*
 * Sends HQfrsUpdateFaceUser with a list of face user ids and a user name, both stored as given
 * under the caller's message id. The ids come before the name, the reverse of
 * DeleteUserFaceInfoRequestV5, and no parameter check is made.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class UpdateUserFaceInfoRequestV5 extends V5BaseRequest {
  public Body body;

  public class Body {
    List<String> face_user_ids;
    String face_user_name;
  }

  public UpdateUserFaceInfoRequestV5(int messageId, List<String> face_user_ids, String face_user_name) {
    super("HQfrsUpdateFaceUser", messageId);
    body = new Body();
    body.face_user_ids = face_user_ids;
    body.face_user_name = face_user_name;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }
}
