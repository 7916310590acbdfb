package com.lantedex.network.ylh;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.nano.ADPC;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One YLH self-render ad: the app lays out its material, the video follows the loader's option.
 */
public class YlhFeedNativeAd extends UMTCustomFeedAdBean {
    private NativeUnifiedADData adData;
    private VideoOption videoOption;
    private ADPC adpc;

    public void init(NativeUnifiedADData adData, VideoOption videoOption, ADPC adpc) {
        this.adData = adData;
        this.videoOption = videoOption;
        this.adpc = adpc;
    }

    @Override
    public boolean isFeedExpress() {
        return false;
    }

    @Override
    public long getBiddingPrice() {
        return 0;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        return adData != null ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void onDestroy() {
        if (adData != null) {
            adData.destroy();
        }
        adData = null;
    }
}
