/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.model;

/** What the AMPS mediation tells a channel adapter about one slot. */
public class AMPSAdapterModel {
    public String spaceId;
    public boolean bidding;
}
