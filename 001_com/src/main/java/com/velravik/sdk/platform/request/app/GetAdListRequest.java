/*
 * Builds the body of an ad list request under a caller-chosen command. Region, language, app
 * version and pixel sizes come from the caller, while the client id and type are filled in from
 * app metadata and the Android constant.
 */
package com.velravik.sdk.platform.request.app;

import com.lanlevio.adapter.lemon.AppContextProvider;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.utils.MetaDataUtil;

public class GetAdListRequest extends V5BaseRequest{
  public Body body;
  public class Body{
    public String client_id = null;
    public int client_type;
    public String region_code;
    public String app_lang;
    public String app_version;
    public int pixel_x;
    public int pixel_y;
    public int ppi;
  }
  public GetAdListRequest(int api_version, String cmd, String region_code, String app_lang, String app_version, int pixel_x, int pixel_y) {
    super(cmd, api_version, 0);
    this.body = new Body();
    // Client id and type are not parameters; every request gets the metadata client id and the
    // Android app type.
    body.client_id = MetaDataUtil.getClientId(AppContextProvider.getInstance().getContext());
    body.client_type = AppType.ANDROID.getNum();
    body.region_code = region_code;
    body.app_lang = app_lang;
    body.app_version = app_version;
    body.pixel_x = pixel_x;
    body.pixel_y = pixel_y;
    // ppi is fixed at 405 for every request, whatever pixel sizes are passed.
    body.ppi = 405;
  }
  @Override
  public boolean verifyParameters(){
    return true;
  }
}
