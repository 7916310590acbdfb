package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.io.Serializable;

/**
 * A command whose argument limits depend on the value of another argument.
 */
public class RelateCmdInfo implements Serializable {
    private SupportControlCmd relateCmd;
    private int argIndex;
    private int enumValue;
    private Arg arg;

    public SupportControlCmd getRelateCmd() {
        return relateCmd;
    }

    public void setRelateCmd(SupportControlCmd relateCmd) {
        this.relateCmd = relateCmd;
    }

    public int getArgIndex() {
        return argIndex;
    }

    public void setArgIndex(int argIndex) {
        this.argIndex = argIndex;
    }

    public int getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(int enumValue) {
        this.enumValue = enumValue;
    }

    public Arg getArg() {
        return arg;
    }

    public void setArg(Arg arg) {
        this.arg = arg;
    }
}
