/*
 * Keeps the list of local connection configurations from the response body, which getConfs
 * returns.
 */
package com.velravik.sdk.platform.result.localconn;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.localconn.GetDevLocalConfResponse;

import java.util.List;

public class GetDevLocalConfResult extends PlatformApiResult<GetDevLocalConfResponse> {

  List<GetDevLocalConfResponse.LocalConf> confs;

  public GetDevLocalConfResult(GetDevLocalConfResponse response) {
   super(response);
    createBy(response);
  }

  @Override
  public void createBy(GetDevLocalConfResponse response) {
    // The response must be non-null. confs holds whatever getBody returns, including null, with no
    // filtering.
    confs = response.getBody();
  }

  public List<GetDevLocalConfResponse.LocalConf> getConfs() {
    return confs;
  }

}
