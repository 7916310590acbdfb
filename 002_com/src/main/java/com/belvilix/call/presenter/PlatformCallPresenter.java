/*
 * Contract for reporting a call's status by message id together with a ChimePlan.
 */
package com.belvilix.call.presenter;

import com.velravik.sdk.device.bean.ChimePlan;

public interface PlatformCallPresenter {
    void callSatus(String msgId,ChimePlan chimePlan);
}
