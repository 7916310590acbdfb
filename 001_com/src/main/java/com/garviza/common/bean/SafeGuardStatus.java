/*
 * Maps the guard master switch between enum constants and their integer codes, 0 for CLOSE and 1
 * for OPEN.
 */
package com.garviza.common.bean;

public enum SafeGuardStatus {

    CLOSE(0),OPEN(1);

    private int status;

    SafeGuardStatus(int status){
        this.status = status;
    }

    public int getValue(){
        return status;
    }

    /**
     * Any code other than 1, such as 2 or -1, falls back to CLOSE.
     */
    public static SafeGuardStatus getSafeGuardStatus(int status){
        if (status ==  CLOSE.getValue()) {
            return CLOSE;
        } else if (status == OPEN.getValue()) {
            return OPEN;
        } else {
            return CLOSE;
        }
    }

}
