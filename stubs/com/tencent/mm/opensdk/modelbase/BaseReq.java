/* Stand-in for the WeChat open SDK's BaseReq (the served wechat-sdk-android fails to verify on this host; see
 * openapi/WXAPIFactory): a request to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
