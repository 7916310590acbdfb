/*
 * Holds one channel's cruise settings: mode, stay duration and status, with a presence flag for
 * the duration and for the status. toCruiseConfPacket packs the mode, status and stay duration
 * into a CruiseConfPacket that holds a single CruiseConf.
 */
package com.garviza.common.bean;

import java.util.ArrayList;

public class CruiseConfModel {

    private int channelNo;
    private int cruiseMode;
    private boolean hasStayDuration;
    private int stayDuration;

    private boolean has_status;
    private int status;

    /**
     * Leaves status at 0 and has_status false, so a packet built straight after this carries
     * status 0.
     */
    public CruiseConfModel(int channelNo, int cruiseMode, boolean hasStayDuration, int stayDuration) {
        this.channelNo = channelNo;
        this.cruiseMode = cruiseMode;
        this.hasStayDuration = hasStayDuration;
        this.stayDuration = stayDuration;
    }

    public CruiseConfModel() {
    }

    public int getChannelNo() {
        return channelNo;
    }

    /**
     * Builds a one-item list with the arguments in the order mode, status, duration. channelNo,
     * hasStayDuration and has_status are not passed on, so the packet cannot show whether duration
     * or status were ever set.
     */
    public CruiseConfPacket toCruiseConfPacket(){

        ArrayList<CruiseConf> cruiseConfList = new ArrayList<>();
        cruiseConfList.add(new CruiseConf(cruiseMode,status,stayDuration));
        return new CruiseConfPacket(cruiseConfList);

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
