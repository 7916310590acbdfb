/*
 * Maps a region code string to one of two address constants, or returns null when nothing matches.
 */
package com.velravik.sdk.platform.constant.v3.location;

public enum AddressType {
    CHINA("CN"), USA("EN");

    private String address;

    private AddressType(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Calling equals on the constant's code means a null argument returns null rather than
     * throwing. The match is case-sensitive, so "cn" returns null.
     */
    public static AddressType getAddressType(String value) {
        if (CHINA.address.equals(value)) {
            return CHINA;
        } else if (USA.address.equals(value)) {
            return USA;
        }
        return null;
    }
}
