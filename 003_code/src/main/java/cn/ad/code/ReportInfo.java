package cn.ad.code;

/**
 * Which events of which ads were already reported.
 */
public interface ReportInfo {
    /**
     * Records the event of the ad; false when it was recorded before.
     */
    boolean mark(Object ad, int event);
}
