/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.feed.api;

import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;

import java.util.Map;

/** An ADN's native material; adapters override what their network provides. */
public abstract class UMTAbsFeedMaterial implements UMTFeedMaterial {
    public UMTImage getIconMaterialInfo() {
        return null;
    }

    public String getAppPackageName() {
        return null;
    }

    public String getCTAText() {
        return null;
    }

    public String getTargetUrl() {
        return null;
    }

    public String getDownloadCountText() {
        return null;
    }

    public double getAppScore() {
        return 0;
    }

    public double getAppPrice() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        return null;
    }
}
