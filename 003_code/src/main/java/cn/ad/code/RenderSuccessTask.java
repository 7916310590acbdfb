package cn.ad.code;

/**
 * Shows a web ad's view once its page rendered.
 */
public class RenderSuccessTask implements Runnable {
    public final RenderAdView view;

    public RenderSuccessTask(RenderAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.render();
    }
}
