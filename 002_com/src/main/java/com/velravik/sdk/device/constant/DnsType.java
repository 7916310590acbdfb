/*
 * Two DNS modes with codes 0 and 1. getDnsType maps a code back to its constant and returns null
 * for any other number.
 */
package com.velravik.sdk.device.constant;

public enum DnsType {
    MANUAL(0), DHCP(1);
    private final int num;

    DnsType(int num) {
        this.num = num;
    }

    public int intVal() {
        return num;
    }

    public static DnsType getDnsType(int _num) {
        if (_num == MANUAL.num) {
            return MANUAL;
        } else if (_num == DHCP.num) {
            return DHCP;
        } else {
            return null;
        }
    }
}
