/*
 * Mutable record of one device's identity, ownership, added state, online state, product type and
 * photo link. The copy constructor and update both take all eight fields from another instance.
 * This lets callers make a snapshot, or refresh an existing object in place so that everyone
 * holding that reference sees the new values.
 */
package com.garviza.app.ui.adddevice.entity;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;

/**
 * 设备信息
 */
public class DeviceInfoEntity {
    private String deviceId;//设备ID
    private String model;
    private String company;
    private String ownerAccount;
    private AddedState addedState;
    private OnlineType onlineType;
    private ProductType productType;
    private String photoUrl;

    /**
     * All fields start null.
     */
    public DeviceInfoEntity() {
    }

    /**
     * Assigns references, so the copy shares its field objects with bean; a null bean throws
     * NullPointerException.
     */
    public DeviceInfoEntity(DeviceInfoEntity bean) {
        this.deviceId = bean.getDeviceId();
        this.model = bean.getModel();
        this.company = bean.getCompany();
        this.ownerAccount = bean.getOwnerAccount();
        this.addedState = bean.getAddedState();
        this.onlineType = bean.getOnlineType();
        this.productType = bean.getProductType();
        this.photoUrl = bean.getPhotoUrl();
    }

    /**
     * Overwrites every field, nulls included: a bean whose photoUrl is null clears this object's
     * photoUrl rather than keeping the old one. When fields are added, this method and the copy
     * constructor must be changed together.
     */
    public void update(DeviceInfoEntity bean) {
        this.deviceId = bean.getDeviceId();
        this.model = bean.getModel();
        this.company = bean.getCompany();
        this.ownerAccount = bean.getOwnerAccount();
        this.addedState = bean.getAddedState();
        this.onlineType = bean.getOnlineType();
        this.productType = bean.getProductType();
        this.photoUrl = bean.getPhotoUrl();
    }


    public AddedState getAddedState() {
        return addedState;
    }

    public String getCompany() {
        return company;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public ProductType getProductType() {
        return productType;
    }

    public void setAddedState(AddedState addedState) {
        this.addedState = addedState;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    @Override
    public String toString() {
        // String fields are shown in single quotes and the three typed fields through their own
        // toString. A null string therefore prints as 'null' and a null typed field as null.
        return "DeviceInfoEntity{" +
                "deviceId='" + deviceId + '\'' +
                ", model='" + model + '\'' +
                ", company='" + company + '\'' +
                ", ownerAccount='" + ownerAccount + '\'' +
                ", addedState=" + addedState +
                ", onlineType=" + onlineType +
                ", productType=" + productType +
                ", photoUrl='" + photoUrl + '\'' +
                '}';
    }
}
