/*
 * Two IP address modes with codes 0 and 1. getIpType returns null for any other number.
 */
package com.velravik.sdk.device.constant;

public enum IpType {
    MANUAL(0), DHCP(1);
    private final int num;

    IpType(int num) {
        this.num = num;
    }
    public int intVal() {
        return num;
    }

    public static IpType getIpType(int _num) {
        if (_num == MANUAL.num) {
            return MANUAL;
        } else if (_num == DHCP.num) {
            return DHCP;
        } else {
            return null;
        }
    }

}
