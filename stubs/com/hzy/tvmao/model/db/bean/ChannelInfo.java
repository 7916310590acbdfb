/* Stand-in for the Kookong/Tvmao SDK's ChannelInfo (vendor jar, not served on Maven Central): a
 * lineup channel; ChannelInfo.a is its map key (resource id, channel id, sub id). */
package com.hzy.tvmao.model.db.bean;

import java.util.Objects;

public class ChannelInfo {
    public String name, logo, llogo, pulse;
    public int num, isHd, fee;

    public static class a {
        public int a;
        public String b;
        public int c;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a)) return false;
            a k = (a) o;
            return a == k.a && c == k.c && Objects.equals(b, k.b);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b, c);
        }
    }
}
