package cn.ad.code;

/**
 * Listener of one express ad of an ExpressAdFactory, with the request's options.
 */
public class AdLoaderContext extends BaseAdListener<AdInfo, AdNativeView, AdCallback, AdNativeView> implements AdCallback {
    public final AdRequestParams params;

    public AdLoaderContext(AdRequestParams params, AdCallback callback) {
        super(false);
        this.params = params;
        this.callback = callback;
    }
}
