/* Stand-in for the Kookong IR SDK's ProgramData (vendor jar, not served on Maven Central): the
 * programme list of a station (category codes in flcate, HD flag, episode). */
package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

public class ProgramData {
    public long nowTime;
    public List<PairProgram> pgs = new ArrayList<>();

    public static class PairProgram {
        public String resId;
        public String epi;
        public String sn;
        public String flcate;
        public int ishd;
    }
}
