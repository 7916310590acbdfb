package cn.ad.code;

/**
 * State of the server-chosen ad: its slot, rate and controller, and whether it loaded and showed.
 */
public class AdLoadState {
    public boolean loaded;
    public boolean shown;
    public double rate;
    public AdSlot2 slot;
    public AdController controller;

    /**
     * Starts the controller after the delay in milliseconds.
     */
    public void start(int delay) {
        final AdController c = controller;
        if (c != null) {
            JsonUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    c.start();
                }
            }, delay);
        }
    }
}
