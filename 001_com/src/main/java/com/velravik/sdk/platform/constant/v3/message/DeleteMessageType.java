/*
 * Two message-deletion modes keyed by int code, with a lookup from code to constant.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum  DeleteMessageType{
    CLEAR_SINGLE(0),
    CLEAR_ALL(1);
    int type;
    DeleteMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null for any code other than 0 or 1, so a switch on the result throws for such
     * codes.
     */
    public static DeleteMessageType getDeleteMessageType(int type){
        if(type == CLEAR_ALL.getType()){
            return CLEAR_ALL;
        }else if (type == CLEAR_SINGLE.getType()){
            return CLEAR_SINGLE;
        }
        return null;
    }
}
