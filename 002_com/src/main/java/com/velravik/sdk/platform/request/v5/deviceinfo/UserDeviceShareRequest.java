/*
 * Builds a "UserDeviceShare" request whose Body holds a list of Share entries, each naming an
 * action, a device id and a user name.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 分享设备
 */
public class UserDeviceShareRequest extends V5BaseRequest {

  Body body ;

  public UserDeviceShareRequest(int reqid, List<Share> shares) {
    super("UserDeviceShare", reqid);
    body = new Body();
    // The list is stored by reference, so changes the caller makes before sending show up in the
    // request.
    body.shares = shares;
  }

  class Body {
    List<Share> shares ;
  }

  public static class Share {
    public int action ;
    public String device_id;
    public String user_name;
  }


}
