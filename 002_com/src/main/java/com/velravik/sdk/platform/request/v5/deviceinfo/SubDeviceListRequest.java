/*
 * Builds a "HubSubDeviceList" request for one hub id. It uses the base constructor that also takes
 * the values 1 and 65535.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SubDeviceListRequest extends V5BaseRequest{

  public Body body;
  public SubDeviceListRequest(int reqid,String hub_id) {
      super("HubSubDeviceList", reqid, 1, 65535);
      body = new Body();
      body.hub_id = hub_id;
  }

  public class Body{
    String hub_id ;
  }
}
