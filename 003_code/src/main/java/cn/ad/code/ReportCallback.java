package cn.ad.code;

public interface ReportCallback {
    void onReport(String result);
}
