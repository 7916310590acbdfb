/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.request;

import com.lantedex.base.bean.ErrorBean;
import com.lantedex.base.bean.ReportResult;

public interface CrashReportListener {
    void onSuccess(ReportResult result);

    void onError(ErrorBean errorBean);
}
