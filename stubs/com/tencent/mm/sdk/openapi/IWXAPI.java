/* Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk, not served on Maven Central). */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    void unregisterApp();
}
