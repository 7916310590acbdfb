/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.base;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.core.base.type.AdAppDownloadType;
import com.seldenix.ssp.ad.core.base.type.AdLdpType;
import com.seldenix.ssp.ad.core.base.type.AdStatus;
import com.seldenix.ssp.ad.core.base.type.DownloadStatus;

import java.util.Map;

/** State of one served ad; with no ad server nothing is ever served, so reports go nowhere. */
public class AdBase {
    public enum ShakeType { NONE, SHAKE_NORMAL, SHAKE_STYLE2 }

    public AdListener2 adListener;
    public AdActionListener actionListener;
    public AdStatus status = AdStatus.WILL_SHOW;
    public SAAllianceAdData adData;
    public String transId;
    public boolean appAd;
    public boolean taskDialogEnabled;
    public int taskTimeSeconds;
    public int defaultRewardDelay = 30;
    public ShakeType shakeType = ShakeType.NONE;
    public AdLdpType ldpType;
    public AdAppDownloadType downloadType;
    public DownloadStatus downloadStatus;
    private int placementType;
    private String adSource;

    public int getPlacementType() {
        return placementType;
    }

    public String getAdSource() {
        return adSource;
    }

    public void prepareShow() {
    }

    public void onRewardVerifying() {
    }

    public void reportVerify(Map<String, Object> params) {
    }

    public void reportError(int code, String msg) {
    }

    public void onInteraction(String action, Point down, Point up, Bundle extras, View view) {
    }

    public void releaseAd() {
        status = AdStatus.DESTROYED;
    }

    public void destroyAd() {
        status = AdStatus.DESTROYED;
        adListener = null;
        actionListener = null;
    }
}
