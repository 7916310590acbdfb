/*
 * Builds ad display settings from a JSON object: parse reads each key with a fallback value, then
 * clamps skip, cancel and dp, and folds the two s-level values into the 0–100 range. createDefault
 * gives the same fallbacks without any JSON. parse returns null instead of throwing, so callers
 * must check its result before using it.
 */
package cn.ad.code;

import org.json.JSONObject;

public class AdConfig {

    public int straId;
    public double sDLevel;
    public double sLevel;
    public double tDLevel;
    public double tLevel;
    public int tA;
    public int tD;
    public int dp;
    public int skip;
    public int countdown;
    public int cancel;
    public int pop = 1;
    public int dpPop = 0;
    public String vc;
    public String vsc;
    public long vTs;
    public int extra;
    public boolean flag = false;
    public int screenSkip;
    public int screenSeconds;
    public int screenSkipSize;
    public int screenSkipPosition;

    /**
     * Any exception, such as one from a null json, is caught and makes the method return null
     * rather than a partly filled object.
     */
    public static AdConfig parse(JSONObject json) {
        AdConfig c = null;
        try {
            c = new AdConfig();
            c.straId = json.optInt("straid");
            json.optInt("type", 0);
            c.sDLevel = json.optDouble("s_d_level", 0.0);
            c.sLevel = json.optDouble("s_level", 0.0);
            c.tDLevel = json.optDouble("t_d_level", 0.0);
            c.tLevel = json.optDouble("t_level", 0.0);
            c.tA = json.optInt("t_a", 2);
            c.tD = json.optInt("t_d", 2);
            c.dp = json.optInt("dp", 1);
            c.skip = json.optInt("skip", 100);
            c.countdown = json.optInt("countdown", 1000);
            c.cancel = json.optInt("cancel", 0);
            json.optDouble("area", 1);
            json.optInt("corner_type", 0);
            c.vc = json.optString("v_c");
            c.vsc = json.optString("v_s_c");
            c.vTs = json.optLong("v_t_s", 0);
            c.pop = json.optInt("pop", 1);
            c.dpPop = json.optInt("dpPop", 0);
            c.extra = json.optInt(ConfigKeys.EXTRA);
            // skip is kept within 0–100: 150 becomes 100 and -5 becomes 0.
            if (c.skip < 0)
                c.skip = 0;
            else if (c.skip > 100)
                c.skip = 100;

            if (c.cancel != 1 && c.cancel != 0) c.cancel = 0;
            // Any dp other than 0 or 1 drops to 0, even though a missing key defaults to 1.
            if (!(c.dp == 0 || c.dp == 1)) c.dp = 0;

            double d = c.sDLevel;
            // d 是在0至100之间的数
            if (!(d > 0 && d < 100)) {
                d = d >= 100 ? d % 100 : 0;
                d = d == 0 ? 0 : d;
            }
            c.sDLevel = d;

            double s = c.sLevel;
            // s 不在0至100之间且取模为0时回退到 d
            if (!(0 < s && s < 100)) {
                s = s >= 100 ? s % 100 : 0;
                // When s is out of range and ends at 0, it takes the already normalised d: s=200
                // with d=30 gives 30, and s=-1 with d=0 gives 0.
                if (s == 0) {
                    s = 0 < d && d < 100 ? d : d >= 100 ? d % 100 : 0;
                }
            }
            c.sLevel = s;

            c.screenSkip = json.optInt("screenSkip", 0);
            c.screenSeconds = json.optInt("screenSeconds", 5);
            c.screenSkipSize = json.optInt("screenSkipSize", 0);
            c.screenSkipPosition = json.optInt("screenSkipPosition", 0);
        } catch (Exception ignored) {
            c = null;
        }
        return c;
    }

    public int getTA() {

        return tA;
    }

    /**
     * Matches the fallbacks parse uses for absent keys, except that vc and vsc are null here and
     * extra and flag keep their field defaults.
     */
    public static AdConfig createDefault() {
        AdConfig c = new AdConfig();
        c.straId = 0;
        c.sDLevel = 0;
        c.sLevel = 0;
        c.tDLevel = 0;
        c.tLevel = 0;
        c.tA = 2;
        c.tD = 2;
        c.dp = 1;
        c.skip = 100;
        c.countdown = 1000;
        c.cancel = 0;
        c.pop = 1;
        c.dpPop = 0;
        c.vTs = 0;
        c.vsc = null;
        c.vc = null;

        c.screenSkip = 0;
        c.screenSeconds = 5;
        c.screenSkipSize = 0;
        c.screenSkipPosition = 0;
        return c;
    }
}
