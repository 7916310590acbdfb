/*
 * Contract for reading and writing a device's IR night mode by device id.
 */
package com.belvilix.settings.configure.presenter;

import com.belvilix.settings.configure.model.IRNightMode;

public interface IRNightPresenter {

    void getIRState(String deviceId);

    void setIRState(String deviceId, IRNightMode irNightMode);
}
