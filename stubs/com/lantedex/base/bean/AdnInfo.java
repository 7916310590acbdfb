/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base.bean;

import java.util.Map;

public class AdnInfo {
    public final Map<String, String> info;

    public AdnInfo(Map<String, String> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return String.valueOf(info);
    }
}
