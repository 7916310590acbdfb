package cn.ad.code;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra values of a load report.
 */
public class ReportParams {
    public final Map<String, Object> values = new HashMap<>();
}
