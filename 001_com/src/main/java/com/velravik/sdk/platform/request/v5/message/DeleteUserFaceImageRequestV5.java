/*
 * An HQfrsDelUserFace request listing the face image ids to remove, tagged with the caller's
 * message id; verifyParameters returns true for any input, so an empty or null list is not
 * rejected here.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteUserFaceImageRequestV5 extends V5BaseRequest {
  public Body body;

  public class Body {
    List<String> face_image_ids;
  }

  public DeleteUserFaceImageRequestV5(int messageId, List<String> face_image_ids) {
    super("HQfrsDelUserFace", messageId);
    body = new Body();
    body.face_image_ids = face_image_ids;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }
}
