/* Stand-in for the Youzan mall SDK's X5 adapter (vendor, not served on Maven Central): the Tencent
 * X5 kernel is not available here, so the mall runs in the system WebView and there is nothing to
 * set up. */
package com.youzan.androidsdkx5;

import android.content.Context;

import com.youzan.androidsdk.InitConfig;
import com.youzan.androidsdk.YouzanSDKAdapter;

public class YouZanSDKX5Adapter extends YouzanSDKAdapter {
    @Override
    public void initKernel(Context context, InitConfig config) {
    }
}
