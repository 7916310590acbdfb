/*
 * Wraps the face image id, url and user name in an HQfrsAddFaceUser request tagged with the
 * caller's message id. verifyParameters accepts any values, nulls included.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AddUserFaceRequestV5 extends V5BaseRequest {
  public Body body;

  public class Body {
    String face_image_id;
    String face_url;
    String face_user_name;
  }

  public AddUserFaceRequestV5(int messageId, String face_image_id, String face_url, String face_user_name) {
    super("HQfrsAddFaceUser", messageId);
    body = new Body();
    body.face_image_id = face_image_id;
    body.face_url = face_url;
    body.face_user_name = face_user_name;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }
}
