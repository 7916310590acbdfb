/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

import android.app.Activity;

import com.lantedex.base.bean.AdnInfo;

public interface UMTRewardAd {
    void show(Activity activity);

    AdnInfo getAdnInfo();
}
