/* Stand-in for ShareSDK's Facebook platform (MobTech, not served on Maven Central). */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }
}
