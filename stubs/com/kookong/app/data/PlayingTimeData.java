/* Stand-in for the Kookong IR SDK's PlayingTimeData (vendor jar, not served on Maven Central): the
 * programmes (EPG entries) playing now. */
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class PlayingTimeData {
    public List<EPGData> tvs = new ArrayList<>();

    public static class EPGData {
        public int cid;
        public String ct;
        public String tid, rid, n, d, t, startTime, endTime, thumb;
    }
}
