package cn.ad.code;

/**
 * Load events of a server-chosen ad; it keeps how loading went.
 */
public class AdLoadListener {
    public boolean started;
    public long startTime;

    public void onStart(AdController controller) {
        started = true;
        startTime = System.currentTimeMillis();
    }
}
