/*
 * Builds a request body under a caller-chosen command that combines the passed region, language,
 * version, device id, test flag and info types with a client id read from app metadata and the
 * Android client type.
 */
package com.velravik.sdk.platform.request.app;

import com.lanlevio.adapter.lemon.AppContextProvider;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.utils.MetaDataUtil;

public class GetAdAttentionInfoRequest extends V5BaseRequest {
  public Body body;
  public class Body{
    public String client_id;
    public int client_type;
    public String device_id = null;
    public String region_code;
    public String app_lang;
    public String app_version;
    public int version_code;
    /**
     * Assigned the caller's array reference, so later changes to that array show up in the body.
     */
    public int []info_type ;
    public int test;
  }
  public GetAdAttentionInfoRequest(int api_version, int test, String cmd, String region_code, String app_lang, String device_id, String app_version, int version_code, int[] info_type) {
    super(cmd, api_version, 0);
    this.body = new Body();
    // client_id is read from the app's metadata through the shared app context rather than taken
    // as an argument.
    body.client_id = MetaDataUtil.getClientId(AppContextProvider.getInstance().getContext());
    body.client_type = AppType.ANDROID.getNum();
    body.device_id = device_id;
    body.region_code = region_code;
    body.app_lang = app_lang;
    body.app_version = app_version;
    body.version_code = version_code;
    body.info_type = info_type;
    body.test = test;
  }
  @Override
  public boolean verifyParameters(){
    return true;
  }
}
