/*
 * Defers showing a splash ad: the container is fixed at construction, but the manager is read from
 * the ad only when run, so a manager replaced in between is the one used.
 */
package cj.mobile.jt.core.splash;

import android.view.ViewGroup;

public final class SplashShowRunnable implements Runnable {
    public final ViewGroup container;

    public final JuTuiSplashAd splashAd;

    public SplashShowRunnable(JuTuiSplashAd splashAd, ViewGroup container) {
        this.splashAd = splashAd;
        this.container = container;
    }

    @Override
    public final void run() {
        splashAd.manager.show(container);
    }
}
