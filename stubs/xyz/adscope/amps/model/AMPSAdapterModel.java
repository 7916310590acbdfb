/* Stand-in for the AdScope AMPS ad SDK (not served): the mediation host; loads no ad itself, its channel adapters load theirs. */
package xyz.adscope.amps.model;

import xyz.adscope.amps.init.AMPSInitAdapterConfig;

/** What the AMPS mediation tells a channel adapter about one slot. */
public class AMPSAdapterModel {
    public String spaceId;
    public boolean bidding;
    /** The channel's app config (app id) from the mediation's server config. */
    public AMPSInitAdapterConfig initConfig;
}
