/* Stand-in for the Kookong/Tvmao SDK's ManualMatchData (vendor jar, not served on Maven Central):
 * channels offered for manual lineup matching. */
package com.hzy.tvmao.model.legacy.api.data;

public class ManualMatchData {
    public static class Ch {
        public int cid, num, type, hd, fee;
        public String name, ctrid, logo, pulse;
    }
}
