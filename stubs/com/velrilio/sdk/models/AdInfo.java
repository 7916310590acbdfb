/* Stand-in for the Velrilio (WindMill) ad SDK (not served): loads no ad, reports no fill. */
package com.velrilio.sdk.models;

/** What the mediation tells the app about the ad an event is for. */
public class AdInfo {
    public final int channelId;

    public AdInfo(int channelId) {
        this.channelId = channelId;
    }
}
