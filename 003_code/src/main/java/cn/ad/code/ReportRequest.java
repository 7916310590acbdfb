package cn.ad.code;

import android.content.Context;

/**
 * Sends one report (such as a crash report) to the SDK's server.
 */
public class ReportRequest extends BaseAdView<String> {
    public final int type;
    public final String data;

    public ReportRequest(Context context, int type, String data) {
        super(context);
        this.type = type;
        this.data = data;
    }

    @Override
    public String getRequestBody() {
        return data;
    }
}
