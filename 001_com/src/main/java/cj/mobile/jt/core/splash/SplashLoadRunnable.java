/*
 * Defers a splash ad load: when run, it asks the ad's current manager to load with the ad's
 * listener, reading both at run time.
 */
package cj.mobile.jt.core.splash;

public final class SplashLoadRunnable implements Runnable {

    public final JuTuiSplashAd splashAd;

    public SplashLoadRunnable(JuTuiSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public final void run() {
        splashAd.manager.load(splashAd.listener);
    }
}
