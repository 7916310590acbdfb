/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.bean;

import java.util.Map;

public class RewardInfo {
    private final boolean valid;
    private final Map<String, Object> extraInfo;

    public RewardInfo(boolean valid, Map<String, Object> extraInfo) {
        this.valid = valid;
        this.extraInfo = extraInfo;
    }

    public boolean isValid() {
        return valid;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
