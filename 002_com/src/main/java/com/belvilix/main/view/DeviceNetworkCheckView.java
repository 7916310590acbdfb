/*
 * Declares two callbacks reporting a network check: failure with a result string, or success.
 */
package com.belvilix.main.view;

import com.garviza.app.arch.mvp.BaseView;

public interface DeviceNetworkCheckView extends BaseView {
    void getNetworkFail(String result);
    void getNetworkSuccess();;
}
