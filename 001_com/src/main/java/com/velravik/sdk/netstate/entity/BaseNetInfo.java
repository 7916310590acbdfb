package com.velravik.sdk.netstate.entity;

import com.velravik.sdk.netstate.constant.NetType;

public class BaseNetInfo {

    private NetType type = NetType.NONE;

    public NetType getType() {
        return type;
    }

    public void setType(NetType type) {
        this.type = type;
    }
}
