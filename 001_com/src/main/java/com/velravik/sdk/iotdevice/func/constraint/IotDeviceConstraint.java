package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.io.Serializable;
import java.util.List;

/**
 * Argument limits of one command on one device.
 */
public class IotDeviceConstraint implements Serializable {
    private String deviceId;
    private List<ProductType> productTypes;
    private Class<? extends BaseFunc> iotFuncClz;
    private SupportControlCmd supportControlCmd;
    private List<Arg> argList;
    public List<RelateCmdInfo> mRelateCmdInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public Class<? extends BaseFunc> getIotFuncClz() {
        return iotFuncClz;
    }

    public void setIotFuncClz(Class<? extends BaseFunc> iotFuncClz) {
        this.iotFuncClz = iotFuncClz;
    }

    public SupportControlCmd getSupportControlCmd() {
        return supportControlCmd;
    }

    public void setSupportControlCmd(SupportControlCmd supportControlCmd) {
        this.supportControlCmd = supportControlCmd;
    }

    public List<Arg> getArgList() {
        return argList;
    }

    public void setArgList(List<Arg> argList) {
        this.argList = argList;
    }

    public List<RelateCmdInfo> getRelateCmdInfo() {
        return mRelateCmdInfo;
    }

    public void setRelateCmdInfo(List<RelateCmdInfo> relateCmdInfo) {
        this.mRelateCmdInfo = relateCmdInfo;
    }
}
