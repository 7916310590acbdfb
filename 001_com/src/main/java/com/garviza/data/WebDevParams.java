/*
 * Plain mutable bean carrying a device's identifiers and network-setup details between components.
 * Each field has a getter and setter with no validation and no defaults beyond Java's zero and
 * null, and toString prints every field.
 */
package com.garviza.data;

import com.velravik.sdk.platform.request.aplink.ApLinkInfo;

import java.util.ArrayList;

public class WebDevParams {

    /**
     * The int fields stay 0 until set, and no setter restricts their range.
     */
    private int intentType;
    private String deviceId;
    private String productMode;
    private int actionFrom;

    private int linkType;
    private String productCode;
    /**
     * The setter stores the given ApLinkInfo reference as is.
     */
    private ApLinkInfo apLinkInfo;//配网信息
    private String deviceBssid;
    /**
     * The setter keeps the caller's list rather than a copy, and the getter returns that same
     * list, so changes made on either side show up here.
     */
    private ArrayList<String> deviceSsid;
    private String imgUrl;
    private String pinCode;

    public int getIntentType() {
        return intentType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductMode() {
        return productMode;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public int getActionFrom() {
        return actionFrom;
    }

    public void setActionFrom(int actionFrom) {
        this.actionFrom = actionFrom;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public ApLinkInfo getApLinkInfo() {
        return apLinkInfo;
    }

    public void setApLinkInfo(ApLinkInfo apLinkInfo) {
        this.apLinkInfo = apLinkInfo;
    }

    public String getDeviceBssid() {
        return deviceBssid;
    }

    public void setDeviceBssid(String deviceBssid) {
        this.deviceBssid = deviceBssid;
    }

    public ArrayList<String> getDeviceSsid() {
        return deviceSsid;
    }

    public void setDeviceSsid(ArrayList<String> deviceSsid) {
        this.deviceSsid = deviceSsid;
    }

    /**
     * The accessors use the name img_url while the field is imgUrl, and toString prints the field
     * name.
     */
    public String getImg_url() {
        return imgUrl;
    }

    public void setImg_url(String img_url) {
        this.imgUrl = img_url;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset one prints as 'null', while
        // apLinkInfo and deviceSsid print through their own toString.
        return "WebDevParams{" +
                "intentType=" + intentType +
                ", deviceId='" + deviceId + '\'' +
                ", productMode='" + productMode + '\'' +
                ", actionFrom=" + actionFrom +
                ", linkType=" + linkType +
                ", productCode='" + productCode + '\'' +
                ", apLinkInfo=" + apLinkInfo +
                ", deviceBssid='" + deviceBssid + '\'' +
                ", deviceSsid=" + deviceSsid +
                ", imgUrl='" + imgUrl + '\'' +
                ", pinCode='" + pinCode + '\'' +
                '}';
    }
}
