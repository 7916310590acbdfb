package cn.ad.code;

/**
 * Keeps each slot's report settings in the manager.
 */
public class AdServiceImpl implements AdService {
    @Override
    public void handle(ReportConfig report) {
        if (report != null && report.slotId != null) {
            AdManager.instance.reportConfigs.put(report.slotId, report);
        }
    }
}
