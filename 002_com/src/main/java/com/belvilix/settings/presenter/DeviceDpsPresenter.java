/*
 * Declares requests on a device's dps: reading a list of dps codes plainly, with a message id, or
 * as a test, and setting one code to a value with an asubState.
 */
package com.belvilix.settings.presenter;

public interface DeviceDpsPresenter {

    void getDeviceDps(int request_type,String deviceId,String[] dpsCodes);

    void getDeviceDpsWithInfo(int request_type,String deviceId, String[] dpsCodes, int message_id);

    void setDeviceDps(int request_type,String deviceId, String dpsCode,int asubState, Object value);

    void getDeviceDpsTest(int request_type,String deviceId, String[] dpsCodes);

}
