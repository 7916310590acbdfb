/*
 * Lazily created singleton that starts a ProgramDataRequest for a device and station. It passes
 * itself twice, together with the listener and the method name getProgramData.
 */
package com.lanlevio.adapter.lemon;

public class ProgramDataManager extends ActionDispatcher {

    public static ProgramDataManager self;
    public static String methodName = "getProgramData";

    public static ProgramDataManager getInstance() {
        if (self == null) {
            self = new ProgramDataManager();
        }
        return self;
    }

    public void requestProgramData(int deviceId, String stationId, ActionListener listener) {
        new ProgramDataRequest(this, this, listener, methodName, deviceId, stationId).start();
    }

}
