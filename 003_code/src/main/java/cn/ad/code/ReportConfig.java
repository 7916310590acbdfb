package cn.ad.code;

/**
 * Reporting settings of one slot; status 1 is active.
 */
public class ReportConfig {
    public int type;
    public int weight;
    public String slotId;
    public int status;
}
