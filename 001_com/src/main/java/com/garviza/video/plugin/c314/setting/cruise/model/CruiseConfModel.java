/*
 * Holds one channel's cruise settings as plain fields that the conf presenter moves between the
 * view and the device SDK. getCruiseConf fills only the mode, has_status and status from a device
 * reply, so the channel and stay duration stay at 0 and false there. setCruiseConf copies all six
 * fields into its request.
 */
package com.garviza.video.plugin.c314.setting.cruise.model;

public class CruiseConfModel {

    private int channelNo;
    private int cruiseMode;
    /**
     * Sent alongside stayDuration as its own flag. The four-argument constructor sets both, while
     * has_status and status keep their defaults of false and 0.
     */
    private boolean hasStayDuration;
    private int stayDuration;

    /**
     * Filled from the device reply in getCruiseConf and sent back together with status in
     * setCruiseConf.
     */
    private boolean has_status;
    private int status;

    public CruiseConfModel() {
    }

    public CruiseConfModel(int channelNo, int cruiseMode, boolean hasStayDuration, int stayDuration) {
        this.channelNo = channelNo;
        this.cruiseMode = cruiseMode;
        this.hasStayDuration = hasStayDuration;
        this.stayDuration = stayDuration;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getCruiseMode() {
        return cruiseMode;
    }

    public void setCruiseMode(int cruiseMode) {
        this.cruiseMode = cruiseMode;
    }

    public boolean isHasStayDuration() {
        return hasStayDuration;
    }

    public void setHasStayDuration(boolean hasStayDuration) {
        this.hasStayDuration = hasStayDuration;
    }

    public int getStayDuration() {
        return stayDuration;
    }

    public void setStayDuration(int stayDuration) {
        this.stayDuration = stayDuration;
    }

    public boolean isHas_status() {
        return has_status;
    }

    public void setHas_status(boolean has_status) {
        this.has_status = has_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CruiseConfModel{" +
                "channelNo=" + channelNo +
                ", cruiseMode=" + cruiseMode +
                ", hasStayDuration=" + hasStayDuration +
                ", stayDuration=" + stayDuration +
                ", has_status=" + has_status +
                ", status=" + status +
                '}';
    }
}
