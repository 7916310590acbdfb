/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.ad.nativead.adapter;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.inner.AMPSBaseAdapter;

public abstract class AMPSNativeAdapter extends AMPSBaseAdapter {
    private boolean rendered;

    public void onRender() {
        rendered = false;
    }

    public void onRenderSuccess() {
        rendered = true;
    }

    public void onRenderFail(AMPSError error) {
        rendered = false;
        onAdShowFailed(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdDismiss() {
        super.onAdDismiss();
    }

    @Override
    public void onAdShowFailed(String code, String msg) {
        super.onAdShowFailed(code, msg);
    }
}
