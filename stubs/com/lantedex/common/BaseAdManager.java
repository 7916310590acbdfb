/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common;

import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.base.adapter.BaseAdnAdapter;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.base.bean.InnerAdSession;
import com.lantedex.base.bean.ReportResult;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.BaseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one ad request over the ADNs the server configured. This stand-in has no server, so no
 * ADN is ever configured and every request ends in "no ad filled".
 */
public abstract class BaseAdManager {
    public ReportResult ad;
    public InnerAdSession innerAdSession;
    public BaseAdnAdapter successAdapter;
    public boolean executeShowMethod;

    public abstract void init(UMTAdConfig adConfig);

    public void loadAd(Context context, UMTAdConfig adConfig, InnerLoadListener listener) {
        ad.allFailed = true;
        BaseUtils.runInMainThread(() -> listener.onNoAdError(null, new ErrorBean(ErrorConstant.TOTAL_REQUEST_FILA, ad.trace.adnErrorInfos)));
    }

    public IAdnBridge getSuccInfo() {
        return successAdapter;
    }

    public AdnReadyStatus isValid() {
        return successAdapter != null ? successAdapter.isReady() : AdnReadyStatus.ADN_NOT_READY;
    }

    public Map<String, String> getExportAdBean() {
        Map<String, String> bean = new HashMap<>();
        if (successAdapter != null) bean.put("adn", successAdapter.getClass().getSimpleName());
        return bean;
    }

    public String getAdRequestId() {
        return ad != null ? ad.requestId : null;
    }

    public void handleNotifyBiddingWin(Map<String, String> winMap) {
    }

    public void handleNotifyBiddingLoss(Map<String, String> lossMap) {
    }

    public void destroy() {
        if (successAdapter != null) successAdapter.destroy();
        successAdapter = null;
    }
}
