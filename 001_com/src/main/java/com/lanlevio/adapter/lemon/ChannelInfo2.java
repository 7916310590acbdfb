/*
 * Holds one channel's data as a mutable record. fromChannel builds it from a ManualMatchData.Ch,
 * and plain getters and setters read or change it afterwards.
 */
package com.lanlevio.adapter.lemon;

import com.hzy.tvmao.model.legacy.api.data.ManualMatchData;

public class ChannelInfo2 {

    public int cid; // channel ID
    public String name; // channel name
    public int num; // channel number
    public int channelType; // 频道类型
    /**
     * Returned by getType, not by getChannelType; fromChannel sets it to 0.
     */
    public int mode;
    public String ctrid;// 控制 ID
    public int hd;// 清晰度类型
    public int fee;// 是否加密
    public String logo;
    /**
     * Has no getter or setter, so only fromChannel or direct field access sets it.
     */
    public String pulse;
    public String extraInfo;

    /**
     * Copies the Ch fields one by one, but mode is always set to 0 and extraInfo is left null.
     * pulse is assigned directly because it has no setter.
     */
    public static ChannelInfo2 fromChannel(ManualMatchData.Ch ch) {
        ChannelInfo2 channelInfo = new ChannelInfo2();
        channelInfo.setCid(ch.cid);
        channelInfo.setName(ch.name);
        channelInfo.setNum(ch.num);

        channelInfo.setChannelType(ch.type);
        channelInfo.setMode(0);
        channelInfo.setCtrid(ch.ctrid);
        channelInfo.setHd(ch.hd);

        channelInfo.setFee(ch.fee);
        channelInfo.setLogo(ch.logo);
        channelInfo.pulse = ch.pulse;
        return channelInfo;
    }

    /**
     * 获得频道类型
     */
    public int getChannelType() {
        return channelType;
    }

    /**
     * 频道 id
     *
     * @return 频道id
     */
    public int getCid() {
        return cid;
    }

    /** 获得控制 ID */
    public String getCtrid() {
        return ctrid;
    }

    /** 获得额外的信息 */
    public String getExtraInfo() {
        return extraInfo;
    }

    /** 获得频道是否加密 */
    public int getFee() {
        return fee;
    }

    /**
     * 获得频道的清晰度类型
     */
    public int getHd() {
        return hd;
    }

    /**
     * 获得 mode 的值
     */
    public int getType() {
        return mode;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * 频道名字
     *
     * @return 频道名字
     */
    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    /** 设置频道类型 */
    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /** 设置频道 id */
    public void setCid(int cid) {
        this.cid = cid;
    }

    /** 设置控制 ID */
    public void setCtrid(String ctrid) {
        this.ctrid = ctrid;
    }

    /** 设置额外的信息 */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** 设置频道是否加密 */
    public void setFee(int fee) {
        this.fee = fee;
    }

    /** 设置频道的清晰度类型 */
    public void setHd(int hd) {
        this.hd = hd;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /** 设置频道名字 */
    public void setName(String name) {
        this.name = name;
    }

    /** 设置频道号 */
    public void setNum(int num) {
        this.num = num;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
