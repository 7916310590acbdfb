/*
 * Builds a "PlugGetDeviceInfo" request whose Body is filled by one of three constructors. The
 * first does a plain lookup by device id, name filter and get type. The second does a
 * single-device lookup that carries third-cloud credentials. The third does a batch lookup that
 * takes the credentials from a ThirdCloudAuthData and a list of PlugDevInfo. Each constructor
 * fills only its own Body fields, so the rest keep Java defaults (null, 0 or false).
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;

import java.util.List;

public class PlugGetDeviceInfoRequest extends V5BaseRequest {

  /**
   * Created with the object, so every constructor can write straight into it without allocating a
   * Body first.
   */
  private Body body = new Body();

  public PlugGetDeviceInfoRequest(int reqid, String device_id, String like_name, int get_type) {
    super("PlugGetDeviceInfo", reqid);
    body.device_id = device_id;
    body.like_name = like_name;
    body.get_type = get_type;
  }

  public PlugGetDeviceInfoRequest(int reqid, String device_id, String like_name, int trd_cloud_type, String trd_cloud_token, String trd_cloud_appid, String trd_cloud_devid, String trd_cloud_role, String trd_cloud_openid) {
    super("PlugGetDeviceInfo", reqid);
    body.device_id = device_id;
    body.like_name = like_name;
    body.trd_cloud_type = trd_cloud_type;
    body.trd_cloud_token = trd_cloud_token;
    body.trd_cloud_appid = trd_cloud_appid;
    body.trd_cloud_devid = trd_cloud_devid;
    body.trd_cloud_role = trd_cloud_role;
    body.trd_cloud_openid = trd_cloud_openid;

  }

  /**
   * Asks for several third-cloud devices at once, with the third-cloud sign-in they belong to.
   */
  public PlugGetDeviceInfoRequest(int reqid, ThirdCloudAuthData authData, List<PlugDevInfo> deviceInfos, boolean isDoor) {
    // authData must be non-null because its fields are read directly. The device list is stored by
    // reference, not copied. trd_cloud_devid, trd_cloud_role, device_id and like_name stay null on
    // this path.
    super("PlugGetDeviceInfo", reqid);
    body.trd_cloud_type = authData.type;
    body.trd_cloud_token = authData.token;
    body.trd_cloud_appid = authData.appid;
    body.trd_cloud_openid = authData.openid;
    body.trd_cloud_env = authData.cloudEnvType;
    body.device_infos = deviceInfos;
    body.is_door = isDoor;
  }

  class Body {
    String like_name;
    String device_id;
    int get_type;
    int trd_cloud_type;
    String trd_cloud_token;
    String trd_cloud_appid;
    String trd_cloud_devid;
    String trd_cloud_role;
    String trd_cloud_openid;
    int trd_cloud_env;
    List<PlugDevInfo> device_infos;
    boolean is_door;
  }
}
