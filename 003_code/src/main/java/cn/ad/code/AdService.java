package cn.ad.code;

public interface AdService {
    void handle(ReportConfig report);
}
