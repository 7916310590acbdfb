package cn.ad.code;

public enum ReportType {
    INFO, CONFIG, REPORT
}
