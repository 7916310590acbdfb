/*
 * Builds the GetServerTime request, which has no body and passes no sequence number.
 */
package com.velravik.sdk.platform.request.localconn;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetServerTimeRequest extends V5BaseRequest {
  public GetServerTimeRequest() {
    super("GetServerTime");
  }
}
