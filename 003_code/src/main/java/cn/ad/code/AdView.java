package cn.ad.code;

/**
 * An ad view's last touch, reported with its click.
 */
public class AdView {
    public final TouchInfo listenerSet = new TouchInfo();

    public static class TouchInfo {
        public int downX, downY, downScreenX, downScreenY;
        public int upX, upY, upScreenX, upScreenY;
        public long downTime, upTime;
    }
}
