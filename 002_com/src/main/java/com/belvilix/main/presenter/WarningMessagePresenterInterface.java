/*
 * Declares what the warning-message view asks of its presenter: loading messages, marking a
 * device's messages read, checking cloud info, and deleting messages.
 */
package com.belvilix.main.presenter;

import java.util.List;

public interface WarningMessagePresenterInterface {

    void loadWarningMessage(String deviceId, long endTime, int count, int msgTpe, long startime);

    void setDevMsgRead(String deviceId, long time);

    void checkCloudInfo(String devId);

    void deleteDeviceMsg(String devId, List<Long> createTimes);

}
