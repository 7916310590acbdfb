/*
 * Reports tamper status as an int or a failure, and demolition alarm results as success or failure
 * with ints.
 */
package com.belvilix.main.view;

import com.garviza.app.arch.mvp.BaseView;

public interface TamperStatusView extends BaseView {
    void showTamperStatusSuccess(int status);
    void showTamperStatusFalse();
    void showGetDemolitionAlarmSuccess(int guardSatus);
    void showGetDemolitionAlarmFaile(int status);
}
