package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CruisePlanModel;

/**
 * Screen showing a device's timed cruise plan. Screens that only show the plan keep the other
 * callbacks empty.
 */
public interface CruisePlanView {
    void onGetCruisePlan(CruisePlanModel cruisePlanModel);

    default void onGetCruisePlanFailed(String error) {
    }

    default void onSetCruisePlanSuccess() {
    }

    default void onSetCruisePlanFailed(String errMsg) {
    }
}
