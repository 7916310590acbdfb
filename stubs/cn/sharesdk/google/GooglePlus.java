/* Stand-in for ShareSDK's GooglePlus platform (MobTech, not served on Maven Central). */
package cn.sharesdk.google;

import cn.sharesdk.framework.Platform;

public class GooglePlus extends Platform {
    public static final String NAME = "GooglePlus";

    public GooglePlus() {
        super(NAME);
    }
}
