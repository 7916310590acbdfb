/*
 * Declares getting a device's DNT status and setting it from a DntPlan.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.device.bean.DntPlan;

public interface DeviceDntPresenter {
    void getDntStatus(String device_id);

    void setDntStatus(String device_id, DntPlan dntPlan);

}
