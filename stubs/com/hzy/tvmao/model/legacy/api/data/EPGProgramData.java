/* Stand-in for the Kookong/Tvmao SDK's EPGProgramData (vendor jar, not served on Maven Central): EPG
 * entries joined with their lineup channel. */
package com.hzy.tvmao.model.legacy.api.data;

import java.util.ArrayList;
import java.util.List;

public class EPGProgramData {
    private final List<EPGData> epgList = new ArrayList<>();

    public List<EPGData> getEPGList() {
        return epgList;
    }

    public static class EPGData {
        public int cid, isHd, isFree, cnum;
        public String ct, cname, clogo, cllogo, pulse;
        public String tid, rid, n, d, t, startTime, endTime, thumb;
    }
}
