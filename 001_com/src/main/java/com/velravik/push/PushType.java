/*
 * Two push delivery kinds, system notification and pass-through, with the integer codes 1 and 2.
 */
package com.velravik.push;

public enum PushType {
    /**系统通知推送*/
    SYS_NOTIFYCATION(1),
    /**自定义穿透推送，由APP决策如何提示用户*/
    PASS_BY(2);

    protected int type;
    PushType(int type){
        this.type = type;
    }

    public int getType(){
        return this.type;
    }
}
