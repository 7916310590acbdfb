/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.interfaces;

import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTRewardAd;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.base.bean.InnerAdSession;
import com.lantedex.base.bean.ReportResult;

public interface IRewardLoader {
    void loadRewardAd(Context context, UMTAdConfig adConfig, ReportResult ad, InnerAdSession session, UMTRewardAdListener listener);

    UMTRewardAd checkValidAd();
}
