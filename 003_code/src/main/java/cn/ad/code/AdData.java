package cn.ad.code;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded ad response of one network: its id, the items it holds and its bid.
 */
public abstract class AdData<C extends AdCallback> extends AdBaseView<C> {
    public final List items = new ArrayList();
    public String adId;
    public String packageName;
    public String requestId;
    public ReportInfo reportInfo = new DefaultReportInfo();
    public boolean ready;

    public AdData(Context context, AdInfo adInfo, C callback) {
        super(context, adInfo, callback);
    }

    public int getBidPrice() {
        return (int) getPrice();
    }

    public int getEcpm() {
        return (int) getPrice();
    }

    public int getSdkType() {
        return adInfo == null ? 0 : adInfo.platform;
    }

    public double getFloorPrice() {
        return adInfo == null ? 0 : adInfo.floorPrice;
    }

    /**
     * Marks the ad as ranked in its tier.
     */
    public void markReady() {
        ready = true;
    }
}
