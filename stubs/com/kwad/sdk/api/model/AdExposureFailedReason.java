/* Stand-in for the Kuaishou (KsAd) ad SDK (not served): loads no ad, reports no fill. */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
    private int adnType;
    private String adnName, adUserName, adTitle;

    public AdExposureFailedReason setAdnType(int adnType) {
        this.adnType = adnType;
        return this;
    }

    public AdExposureFailedReason setAdnName(String adnName) {
        this.adnName = adnName;
        return this;
    }

    public AdExposureFailedReason setAdUserName(String name) {
        this.adUserName = name;
        return this;
    }

    public AdExposureFailedReason setAdTitle(String title) {
        this.adTitle = title;
        return this;
    }
}
