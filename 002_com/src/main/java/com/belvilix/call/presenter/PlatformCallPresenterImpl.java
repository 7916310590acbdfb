/*
 * Implements PlatformCallPresenter by keeping the CallingPlatformView given to its constructor;
 * callSatus has an empty body, so calling it has no effect.
 */
package com.belvilix.call.presenter;

import com.velravik.sdk.device.bean.ChimePlan;
import com.belvilix.call.view.CallingPlatformView;

public class PlatformCallPresenterImpl implements PlatformCallPresenter {
    private CallingPlatformView callingPlatformView;
    public PlatformCallPresenterImpl(CallingPlatformView callingPlatformView){
        this.callingPlatformView=callingPlatformView;

    }

    @Override
    public void callSatus(String msgId, ChimePlan chimePlan) {

    }
}
