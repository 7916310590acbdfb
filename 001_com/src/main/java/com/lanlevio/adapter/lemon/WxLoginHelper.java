/*
 * Wraps WeChat login through the WeChat open SDK. A lazily built singleton creates and registers
 * the API object on first need. getWxLoginInfo stores a single result listener and sends an
 * authorization request. notifyListener later passes the outcome to whichever listener is stored
 * at that time.
 */
package com.lanlevio.adapter.lemon;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLoginHelper {
  public static final String TAG = "WxHelper";
  public static WxLoginHelper instance;
  public LoginCallback listener;
  public IWXAPI api;
  public String appId;

  public static WxLoginHelper getInstance() {
    if (instance == null) {
      synchronized (WxLoginHelper.class) {
        if (instance == null) {
          instance = new WxLoginHelper();
        }
      }
    }
    return instance;
  }

  /**
   * Builds and registers the API once. If creation throws, the error is logged and api stays null,
   * so the next call tries again.
   */
  public IWXAPI getApi() {
    if (api == null) {
      try {
        appId = VelravikApplication.get().getWxAppid();
        api = WXAPIFactory.createWXAPI(VelravikApplication.get(), appId, true);
        Log.d(TAG, "注册到微信 " + api.registerApp(appId));
      } catch (Exception e) {
        Log.e(TAG, "注册到微信失败", e);
      }
    }

    return api;
  }

  /**
   * Results arriving with no listener set are dropped.
   */
  public void notifyListener(int errCode, String errMsg) {
    if (listener != null) {
      listener.onResult(errCode, errMsg);
    }

  }

  /**
   * The listener is stored before sending, so a newer call replaces any earlier one. The scope
   * asks for user info, and state is returned with the authorization response.
   */
  public void getWxLoginInfo(LoginCallback listener) {
    this.listener = listener;
    final SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "getWxLoginInfo";
    getApi().sendReq(req);
  }

  public String getAppId() {
    return appId;
  }

  public void clearListener() {
    this.listener = null;
  }

  public void setListener(LoginCallback listener) {
    this.listener = listener;
  }

  public interface LoginCallback {
    void onResult(int errCode, String errMsg);
  }
}
