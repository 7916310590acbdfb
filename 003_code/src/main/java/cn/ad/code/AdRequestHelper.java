package cn.ad.code;

/**
 * Follows one show of an ad from the moment it was asked for.
 */
public class AdRequestHelper {
    public final Listener listener;
    public final long startTime = System.currentTimeMillis();

    public AdRequestHelper(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }

    public interface RequestListener extends Listener {
    }
}
