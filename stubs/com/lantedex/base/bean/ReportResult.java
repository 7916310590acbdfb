/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base.bean;

import com.lantedex.api.bean.AdnErrorInfo;

import java.util.ArrayList;
import java.util.List;

/** One ad request as the SDK tracks it. */
public class ReportResult {
    public static class Trace {
        public long showTime;
        public List<AdnErrorInfo> adnErrorInfos = new ArrayList<>();
    }

    public final Trace trace = new Trace();
    public String requestId;
    public boolean checked;
    public boolean timeout;
    public boolean allFailed;
    public int adLoadedOption;
}
