/* Stand-in for the WeChat open SDK's BaseResp (see openapi/WXAPIFactory): WeChat's answer to a request. */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_AUTH_DENIED = -4;
    }
}
