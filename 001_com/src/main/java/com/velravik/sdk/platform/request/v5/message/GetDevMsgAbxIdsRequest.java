/*
 * An HQfrsGetDevMsgIdxAbs request built with the single-argument base constructor; its only body
 * field is a fixed version string, and verifyParameters defers to the base check.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevMsgAbxIdsRequest extends V5BaseRequest {
  public Body body;

  public class Body {
    String version;
  }

  public GetDevMsgAbxIdsRequest() {
    super("HQfrsGetDevMsgIdxAbs");
    body = new Body();
    body.version = "100096";
  }

  @Override
  public boolean verifyParameters() {
    return super.verifyParameters();
  }
}
