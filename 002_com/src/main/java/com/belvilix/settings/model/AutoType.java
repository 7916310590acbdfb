/*
 * Enumerates three auto modes, each carrying an integer code used to look it up.
 */
package com.belvilix.settings.model;

public enum AutoType {
    ALL_AUTO(1),
    WIFI_AUTO(2),
    OFF(3),
            ;
    int type;

    AutoType(int type) {
        this.type = type;
    }

    /**
     * Compares the code against each constant's code in turn; any other value, such as 0 or 4,
     * returns null.
     */
    public static AutoType getAutoType(int type){
        if (type == ALL_AUTO.type){
            return ALL_AUTO;
        }else  if (type == WIFI_AUTO.type){
            return WIFI_AUTO;
        }else if (type == OFF.type){
            return OFF;
        }
        return null;
    }


}
