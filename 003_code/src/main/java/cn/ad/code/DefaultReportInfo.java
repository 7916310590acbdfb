package cn.ad.code;

import java.util.HashSet;
import java.util.Set;

public class DefaultReportInfo implements ReportInfo {
    private final Set<String> seen = new HashSet<>();

    @Override
    public synchronized boolean mark(Object ad, int event) {
        return seen.add(System.identityHashCode(ad) + ":" + event);
    }
}
