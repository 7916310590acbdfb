/*
 * Builds the body of the AppUpdateCheck command from the caller's version, client and terminal
 * details, and adds the device brand itself.
 */
package com.velravik.sdk.platform.request.app;

import android.os.Build;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AppUpdateCheckRequest extends V5BaseRequest{
  public Body body;

  public class Body {
    public String version_name;
    public String version_code;
    public String client_id;
    public int client_type;
    public int channel_code;
    public String app_lang;
    public String package_name;
    public String terminal_id;
    public String terminal_brand;

    /**
     * The private constructor leaves only the outer request able to create a Body.
     */
    private Body() {}
  }

  public AppUpdateCheckRequest(int api_version, String version_name, int version_code, String client_id, int client_type,int channel_code,
                               String app_lang, String package_name, String terminal_id) {
    super("AppUpdateCheck", api_version);
    body = new Body();
    body.version_name = version_name;
    // version_code is sent as a string, e.g. 42 becomes "42".
    body.version_code = version_code + "";
    body.client_id = client_id;
    body.client_type = client_type;
    body.channel_code = channel_code;
    body.app_lang = app_lang;
    body.package_name = package_name;
    body.terminal_id = terminal_id;
    // The brand is read from the device and lowercased with the default locale rather than passed
    // in.
    body.terminal_brand = Build.BRAND.toLowerCase();
  }

  @Override
  public boolean verifyParameters(){
    return true;
  }

}
