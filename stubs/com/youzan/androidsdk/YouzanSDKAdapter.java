/* Stand-in for the Youzan mall SDK's YouzanSDKAdapter (vendor, not served on Maven Central): sets up
 * the WebView kernel the mall pages run in. */
package com.youzan.androidsdk;

import android.content.Context;

public abstract class YouzanSDKAdapter {
    public abstract void initKernel(Context context, InitConfig config);
}
