/*
 * Bundles the mutable state of one splash ad: its own flow and ad controllers, a CallbackUtils
 * built over those two controllers and the SDK context, loading, cancellation and display flags,
 * and the listener.
 */
package cj.mobile.jt.core.splash;

import cj.mobile.jt.core.SdkContext;
import cj.mobile.jt.core.controller.AdController;
import cj.mobile.jt.core.controller.FlowController;
import cj.mobile.jt.core.utils.CallbackUtils;

public final class SplashAdState {

    public final FlowController flowController = new FlowController();
    public final AdController adController = new AdController();

    public final CallbackUtils callbackUtils;

    public SplashAdState(SdkContext sdkContext) {
        this.callbackUtils = new CallbackUtils(sdkContext, flowController, adController);
    }

    public boolean loading;
    /**
     * Volatile, so a write on one thread is visible to reads on another; loading and shown have no
     * such guarantee.
     */
    public volatile boolean cancelled;
    public boolean shown;
    public JuTuiSplashListener listener;
}
