/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

import com.lantedex.base.bean.ErrorBean;
import com.lantedex.base.bean.ReportResult;

public class UMTErrorInfo {
    private final String code;
    private final String msg;
    private final String requestId;

    public UMTErrorInfo(ErrorBean error, ReportResult ad) {
        this.code = error.code;
        this.msg = error.msg;
        this.requestId = ad != null ? ad.requestId : null;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "UMTErrorInfo{code=" + code + ", msg=" + msg + ", requestId=" + requestId + "}";
    }
}
