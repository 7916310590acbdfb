package com.velravik.sdk.device.bean;

/**
 * One message a device sent over BLE, as BleClient.indicateDataDispatch parses it: the command
 * name, its result code and its JSON body.
 */
public class BleIndicateDataDispatc {
    String cmd;
    int code;
    String body;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "BleIndicateDataDispatc{cmd=" + cmd + ", code=" + code + ", body=" + body + '}';
    }
}
