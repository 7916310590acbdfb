/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.impl;

import android.app.Activity;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.UMTAdLoader;
import com.lantedex.api.bean.UMTAdSession;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTSplashAdListener;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.base.bean.ReportResult;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.BaseUtils;

import java.util.UUID;

/** Starts a request, then answers "no ad filled": no ADN is configured without the ad server. */
public class AdLoaderImpl implements UMTAdLoader {
    @Override
    public void loadSplashAd(Activity activity, UMTAdConfig adConfig, UMTSplashAdListener listener) {
        ReportResult ad = new ReportResult();
        ad.requestId = UUID.randomUUID().toString();
        ad.allFailed = true;
        BaseUtils.runInMainThread(() -> {
            listener.onAdStart(new UMTAdSession<>(ad.requestId));
            listener.onError(new UMTErrorInfo(new ErrorBean(ErrorConstant.TOTAL_REQUEST_FILA, ad.trace.adnErrorInfos), ad));
        });
    }
}
