package cn.ad.code;

/**
 * Listener of one content ad of a ContentAdLoader.
 */
public class ContentLoadListener extends BaseAdListener<AdInfo, AdContent, ResultCallback, AdContent> implements AdCallback {
    public final int adType;

    public ContentLoadListener(int adType) {
        super(false);
        this.adType = adType;
    }
}
