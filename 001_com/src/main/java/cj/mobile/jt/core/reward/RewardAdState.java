/*
 * Bundles the mutable state of one reward ad: its own flow and ad controllers, a CallbackUtils
 * built over those two controllers and the SDK context, flags for loading, cancellation and
 * display, and the current token and listener.
 */
package cj.mobile.jt.core.reward;

import cj.mobile.jt.core.SdkContext;
import cj.mobile.jt.core.controller.AdController;
import cj.mobile.jt.core.controller.FlowController;
import cj.mobile.jt.core.utils.CallbackUtils;

public final class RewardAdState {


    public final FlowController flowController = new FlowController();
    public final AdController adController = new AdController();

    public final CallbackUtils callbackUtils;

    public RewardAdState(SdkContext sdkContext) {
        // Field initializers run before this body, so both controllers already exist when they are
        // passed to CallbackUtils.
        this.callbackUtils = new CallbackUtils(sdkContext, flowController, adController);
    }

    public boolean loading;
    public volatile boolean cancelled;
    public volatile String token;
    public boolean shown;
    public JuTuiRewardVideoAdListener listener;
}
