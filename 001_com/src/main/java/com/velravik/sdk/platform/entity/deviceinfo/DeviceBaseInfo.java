/*
 * Mutable bean describing one device: its identifiers, the maker's name and contact details, image
 * paths, product mode, product types and supported network configuration methods. Every field
 * starts null, or false for the media flag, and each accessor reads or writes its field directly,
 * with no validation or copying. Callers fill it through the setters and read it back through the
 * getters; nothing here links one field to another.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public class DeviceBaseInfo {

    private String bindUrl;
    private String deviceId;

    private String facPhone;

    private String factoryLogoPath;

    private String factoryMallSite;

    private String factoryName;

    private String factoryWebsite;

    private String mac;

    private boolean isMedia;

    private String photoPath;

    private String productMode;

    /**
     * Both lists are kept as the exact references passed to the setters, so later changes to the
     * caller's list show through the getters.
     */
    private List<ProductType> productTypes;
    private List<NetworkConfigureMethod> supportedNetworks;

    private String sn;


    /**
     * Leaves every field at its Java default, so each getter returns null, or false for isMedia,
     * until its setter runs.
     */
    public DeviceBaseInfo() {
    }

    public String getBindUrl() {
        return this.bindUrl;

    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getFacPhone() {
        return this.facPhone;
    }

    public String getFactoryLogoPath() {
        return this.factoryLogoPath;

    }

    public String getFactoryMallSite() {
        return this.factoryMallSite;
    }

    public String getFactoryName() {
        return this.factoryName;
    }

    public String getFactoryWebsite() {
        return this.factoryWebsite;
    }

    public String getMac() {
        return this.mac;
    }

    /**
     * Reads supportedNetworks, the field written by setSupportedNetSet; the getter and setter have
     * unrelated names, so search for both when renaming this field.
     */
    public List<NetworkConfigureMethod> getNetworkConfigureMethods() {
        return this.supportedNetworks;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    public String getProductMode() {
        return this.productMode;
    }

    public List<ProductType> getProductTypes() {
        return this.productTypes;
    }

    public String getSn() {
        return this.sn;
    }

    /**
     * The field is named isMedia, so this getter and setMedia form the boolean pair rather than a
     * getIsMedia pair.
     */
    public boolean isMedia() {
        return this.isMedia;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFacPhone(String facPhone) {
        this.facPhone = facPhone;
    }


    public void setFactoryLogoPath(String factoryLogoPath) {
        this.factoryLogoPath = factoryLogoPath;
    }

    public void setFactoryMallSite(String factoryMallSite) {
        this.factoryMallSite = factoryMallSite;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setFactoryWebsite(String factoryWebsite) {
        this.factoryWebsite = factoryWebsite;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field.
     */
    public void setMedia(boolean isMedia) {
        this.isMedia = isMedia;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }


    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Pairs with getNetworkConfigureMethods, despite the name, and stores the list as given,
     * including null.
     */
    public void setSupportedNetSet(List<NetworkConfigureMethod> supportedNetworks) {
        this.supportedNetworks = supportedNetworks;
    }
}
