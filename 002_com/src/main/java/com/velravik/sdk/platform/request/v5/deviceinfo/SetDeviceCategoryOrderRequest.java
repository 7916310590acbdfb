/*
 * Builds a "SetDeviceCategoryOrder" request whose Body carries the category order as a single
 * string, passed through unchanged.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceCategoryOrderRequest extends V5BaseRequest {

  Body body;

  public SetDeviceCategoryOrderRequest(int reqid, String category_order) {
    super("SetDeviceCategoryOrder", reqid);
    body = new Body();
    body.category_order = category_order;
  }

  class Body {
    String category_order;
  }
}
