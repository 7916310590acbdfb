/*
 * Holds one cloud service record tied to a device id and channel: service identity and types,
 * storage space, cycle settings, payment and pause codes, country, storage site and photo data. It
 * is a plain Serializable value read and written through accessors, and four flags are also public
 * fields. Nothing is computed or checked, and toString prints only some of the fields.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.SaveSite;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;

import java.io.Serializable;

public class UserCloudInfo implements Serializable {

    /**
     * These four fields are public and also have accessors, so code can change them without a
     * setter; both routes act on the same field.
     */
    public String cycle_unit;
    public boolean is_attribute;
    public boolean is_probation;
    public boolean never_expires;

    /**
     * id, cloudId, orderId and cycleId are separate strings; nothing ties one to another or
     * requires any of them to be set.
     */
    private String id;
    private String cloudId;
    private String orderId;
    private int serviceId;
    /**
     * Object-typed fields such as ServiceType start as null and stay null until set.
     */
    private ServiceType serviceType;
    private ServiceRecordType serviceRecordType;
    private String serviceName;
    /**
     * spaceSize and usedSpaceSize are floats, which hold about seven significant digits; no
     * relation between them is enforced, so the used value may exceed the total.
     */
    private float spaceSize;
    private float usedSpaceSize;
    private int timeLen;
    private String cloudUrl;
    private String cloudBucket;

    /**
     * Cycle and cover-day counts are ints that start at 0, so a zero cannot be told apart from a
     * value never set.
     */
    private int cycleDays;
    private String cycleId;
    private int cycleState;
    private int clips_cover_days;
    private int video_cover_days;

    private String deviceId;
    private int channel;
    private String desc;
    private UseType useType;
    /**
     * createTime and expireTime are stored as given, with no unit conversion and no check that one
     * comes before the other.
     */
    private long createTime;
    private long expireTime;
    /**
     * pauseStatus, auto_pay and payMethod are int codes passed through unchanged; this class gives
     * their values no meaning.
     */
    private int pauseStatus;
    private int auto_pay;
    private int payMethod;
    /**
     * country and saveSite start null and print through their own toString.
     */
    private Country country;

    private String sitePath;
    private String photoUrl;
    private String photoParam;
    private SaveSite saveSite;

    /**
     * The getters below return the stored field directly; unlike User.getDdp_suite, none
     * substitutes a default for an unset value.
     */
    public int getAuto_pay() {
        return auto_pay;
    }

    public int getChannel() {
        return channel;
    }

    public int getClips_cover_days() {
        return clips_cover_days;
    }

    public String getCloudBucket() {
        return cloudBucket;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public Country getCountry() {
        return country;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public String getCycleId() {
        return cycleId;
    }

    public int getCycleState() {
        return cycleState;
    }

    /**
     * cycle_unit is public, so this getter also reflects direct writes to the field.
     */
    public String getCycle_unit() {
        return cycle_unit;
    }

    public String getDesc() {
        return desc;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns expireTime even when never_expires is true; the two are not reconciled here.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPauseStatus() {
        return pauseStatus;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getPhotoParam() {
        return photoParam;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public SaveSite getSaveSite() {
        return saveSite;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ServiceRecordType getServiceRecordType() {
        return serviceRecordType;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public String getSitePath() {
        return sitePath;
    }

    public float getSpaceSize() {
        return spaceSize;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public UseType getUseType() {
        return useType;
    }

    public float getUsedSpaceSize() {
        return usedSpaceSize;
    }

    public int getVideo_cover_days() {
        return video_cover_days;
    }

    /**
     * The boolean getters put "is" before the field name, giving isIs_attribute, isIs_probation
     * and isNever_expires.
     */
    public boolean isIs_attribute() {
        return is_attribute;
    }

    public boolean isIs_probation() {
        return is_probation;
    }

    public boolean isNever_expires() {
        return never_expires;
    }

    /**
     * Setters only assign: they do no range or null check, so negative counts or null objects are
     * kept as passed.
     */
    public void setAuto_pay(int auto_pay) {
        this.auto_pay = auto_pay;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setClips_cover_days(int clips_cover_days) {
        this.clips_cover_days = clips_cover_days;
    }

    public void setCloudBucket(String cloudBucket) {
        this.cloudBucket = cloudBucket;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCycleDays(int cycleDays) {
        this.cycleDays = cycleDays;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public void setCycleState(int cycleState) {
        this.cycleState = cycleState;
    }

    public void setCycle_unit(String cycle_unit) {
        this.cycle_unit = cycle_unit;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * A new expireTime is not compared with createTime or never_expires.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_attribute(boolean is_attribute) {
        this.is_attribute = is_attribute;
    }

    public void setIs_probation(boolean is_probation) {
        this.is_probation = is_probation;
    }

    public void setNever_expires(boolean never_expires) {
        this.never_expires = never_expires;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPauseStatus(int pauseStatus) {
        this.pauseStatus = pauseStatus;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public void setPhotoParam(String photoParam) {
        this.photoParam = photoParam;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * saveSite and sitePath are set separately; changing one leaves the other as it was.
     */
    public void setSaveSite(SaveSite saveSite) {
        this.saveSite = saveSite;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceRecordType(ServiceRecordType serviceRecordType) {
        this.serviceRecordType = serviceRecordType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public void setSitePath(String sitePath) {
        this.sitePath = sitePath;
    }

    /**
     * Setting spaceSize leaves usedSpaceSize untouched, so each must be updated on its own.
     */
    public void setSpaceSize(float spaceSize) {
        this.spaceSize = spaceSize;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public void setUseType(UseType useType) {
        this.useType = useType;
    }

    public void setUsedSpaceSize(float usedSpaceSize) {
        this.usedSpaceSize = usedSpaceSize;
    }

    public void setVideo_cover_days(int video_cover_days) {
        this.video_cover_days = video_cover_days;
    }

    /**
     * Prints 23 fields and labels desc as user_desc. It leaves out the four public flags, the
     * cycle fields, the cover days, pauseStatus, auto_pay and payMethod, and null objects print as
     * null.
     */
    @Override
    public String toString() {
        return "UserCloudInfo [id=" + id + ", cloudId=" + cloudId + ", orderId=" + orderId + ", serviceId="
                + serviceId + ", serviceType=" + serviceType + ", serviceRecordType=" + serviceRecordType
                + ", serviceName=" + serviceName + ", user_desc=" + desc + ", spaceSize=" + spaceSize
                + ", usedSpaceSize=" + usedSpaceSize + ", timeLen=" + timeLen + ", deviceId=" + deviceId + ", channel="
                + channel + ", useType=" + useType + ", country=" + country + ", createTime=" + createTime
                + ", expireTime=" + expireTime + ", sitePath=" + sitePath + ", photoUrl=" + photoUrl + ", photoParam=" + photoParam
                + ", saveSite=" + saveSite + ", cloudUrl=" + cloudUrl + ", cloudBucket=" + cloudBucket + "]";
    }

}
