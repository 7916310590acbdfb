package cn.ad.code;

/**
 * Listener of one feed request; it keeps the ad that request loaded.
 */
public abstract class BaseAdHolder {
    public final int type;
    public AdInfo requestConfig;
    public Object result;

    public BaseAdHolder(int type) {
        this.type = type;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void onAdLoad(AdDelegate adDelegate) {
        setResult(adDelegate);
    }
}
