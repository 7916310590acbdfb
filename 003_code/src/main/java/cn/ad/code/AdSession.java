package cn.ad.code;

/**
 * One ad request with up to three timed tasks and the chain of results its networks gave.
 */
public class AdSession {
    public final Object lock = new Object();
    public String slotId;
    public boolean destroyed;
    public boolean stopped;
    public boolean loading;
    public Task primaryTask;
    public Task secondaryTask;
    public Task tertiaryTask;
    public ResultNode resultHead;
    public int selectedPosition = -1;
    public AdResult selected;
    public AdCallback listener;
    public Object shownAd;

    public static void setStopped(AdSession session, boolean stopped) {
        session.stopped = stopped;
    }

    public static void setLoading(AdSession session, boolean loading) {
        session.loading = loading;
    }

    public void applyResult(int position, AdResult result) {
        selectedPosition = position;
        selected = result;
    }

    public void showAd(Object ad) {
        shownAd = ad;
    }

    public void onLoadFailed(int platform, int code, String message) {
        if (listener != null) listener.onAdFailed(platform, code, message);
    }

    /**
     * An action due after a delay; cancel stops the wait, execute runs it now.
     */
    public static class Task implements Runnable {
        public final Runnable action;
        public boolean timedOut;

        public Task(Runnable action) {
            this.action = action;
        }

        public void cancel() {
            JsonUtils.getMainHandler().removeCallbacks(this);
        }

        public void execute() {
            run();
        }

        @Override
        public void run() {
            if (action != null) action.run();
        }
    }
}
