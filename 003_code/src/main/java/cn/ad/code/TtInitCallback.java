/*
 * Receives the result of TTAdSdk initialization: success records through TtSdkHelper that the SDK
 * is initialized, while fail leaves that state unchanged.
 */
package cn.ad.code;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtInitCallback implements TTAdSdk.Callback {

    @Override
    public void success() {
        TtSdkHelper.setInitialized(true);
        AdConfigHolder.ConfigField holder = null;
        if (holder != null) {
            holder.config.setStatus(3);
        }
    }

    @Override
    public void fail(int errCode, String errMsg) {
    }
}
