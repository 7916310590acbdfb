package com.belvilix.settings.meetime;

/**
 * Requests about a device's caas kit and MeeTime account. Every method returns void, so nothing
 * comes back to the caller directly and outcomes must be delivered elsewhere. All but
 * reportCaasHmsCodeIfNeeded take the id of the device they act on.
 */
public interface MeeTimePresenter {
    /**
     * get caas ability
     *
     * @param devId
     */
    void getDeviceCaasKitInfo(String devId);

    /**
     * create meetime account
     *
     * @param devId
     */
    void createMeeTimeAccountForDevice(String devId);

    /**
     * set meetime account state on device
     *
     * @param switchStatus
     * @param devId
     */
    void setMeeTimeSwitchState(boolean switchStatus, String devId);

    /**
     * get caas kit service state
     *
     * @param devId
     */
    void getDeviceCaasKitState(String devId);

    /**
     * get caas kit close/open state
     */
    void getDeviceCaasKitSwitchState(String devId);

    /**
     * get all  meetime contacts
     *
     * @param devId
     */
    void getDeviceCaasKitContacts(String devId);

    /**
     * notify device to update contact list
     *
     * @param devId
     */
    void commandUpdateContactList(String devId);

    void commandUpdateContactListNoRetrieve(String devId);

    /**
     * notify device update Caas account nick name
     * @param devId
     */
    void SetDevCaasNickName(String devId, String nickName);

    /**
     * report meetime hms code to server if needed
     */
    void reportCaasHmsCodeIfNeeded();

    /**
     * get device meetime default contact
     *
     * @param devId
     */
    void getDeviceDefaultContact(String devId);

    /**
     * set meetime default contact
     *
     * @param devId
     * @param meetNumber
     */
    void setDefaultContact(String devId, String meetNumber);

}
