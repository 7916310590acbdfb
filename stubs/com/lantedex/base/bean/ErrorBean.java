/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base.bean;

import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.constant.ErrorConstant;

import java.util.List;

public class ErrorBean {
    public String code;
    public String msg;
    public String adnCode;
    public String adnMsg;
    public List<AdnErrorInfo> errorInfos;

    public ErrorBean(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ErrorBean(String code, String msg, String adnCode, String adnMsg) {
        this(code, msg);
        this.adnCode = adnCode;
        this.adnMsg = adnMsg;
    }

    public ErrorBean(ErrorConstant error, List<AdnErrorInfo> errorInfos) {
        this(error.getCodeString(), error.getMsg());
        this.errorInfos = errorInfos;
    }

    @Override
    public String toString() {
        return "ErrorBean{code=" + code + ", msg=" + msg + ", adnCode=" + adnCode + ", adnMsg=" + adnMsg + "}";
    }
}
