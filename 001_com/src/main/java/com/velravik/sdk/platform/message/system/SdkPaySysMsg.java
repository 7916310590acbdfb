package com.velravik.sdk.platform.message.system;

public class SdkPaySysMsg extends SdkBaseSysMsg {
    public String deviceName;
    public String serviceName;
    public String money;
    public String payMethod;
    public String payDay;
    public String cardNumber;
    public int trailTimeSize;
    public String trailTimeUnit;
}
