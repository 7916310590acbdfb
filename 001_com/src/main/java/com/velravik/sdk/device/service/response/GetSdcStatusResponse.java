/*
 * Reports SD card state through the SdStatus interface: an int status plus an optional format
 * progress, total size, free size and design capacity. Each optional value is paired with a has*
 * flag. The getters return the value whether or not its flag is set, so an absent value reads as 0
 * and callers should check the matching isHas* method first.
 */
package com.velravik.sdk.device.service.response;

import com.garviza.oasis.android.bean.SdStatus;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetSdcStatusResponse extends BaseCmdResponse implements SdStatus {
    int status;
    /**
     * Flags and values are set independently, so setting a value does not raise its flag.
     */
    boolean hasFormatProgress; //format progression
    int formatProgress;
    boolean hasSdSize; //SD total size
    int sdSize;
    boolean hasSdFree; //SD remain size
    int sdFree;
    boolean hasDesignSize; //SD card design capacity
    int designSize;

    /**
     * Produces JSON-shaped text with quoted keys and bare values, e.g.
     * {"status":0,"hasFormatProgress":false,"formatProgress":0,...} for a fresh instance.
     */
    @Override
    public String toString() {
        return "{" +
                "\"status\":" + status +
                ",\"hasFormatProgress\":" + hasFormatProgress +
                ",\"formatProgress\":" + formatProgress +
                ",\"hasSdSize\":" + hasSdSize +
                ",\"sdSize\":" + sdSize +
                ",\"hasSdFree\":" + hasSdFree +
                ",\"sdFree\":" + sdFree +
                ",\"hasDesignSize\":" + hasDesignSize +
                ",\"designSize\":" + designSize +
                '}';
    }

    /**
     * These five getters are the SdStatus implementation; the isHas* accessors below exist only on
     * this concrete type.
     */
    @Override
    public int getDesignSize() {
        return designSize;
    }

    @Override
    public int getFormatProgress() {
        return formatProgress;
    }

    @Override
    public int getSdFree() {
        return sdFree;
    }

    @Override
    public int getSdSize() {
        return sdSize;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public boolean isHasDesignSize() {
        return hasDesignSize;
    }

    public boolean isHasFormatProgress() {
        return hasFormatProgress;
    }

    public boolean isHasSdFree() {
        return hasSdFree;
    }

    public boolean isHasSdSize() {
        return hasSdSize;
    }

    public void setDesignSize(int designSize) {
        this.designSize = designSize;
    }

    public void setFormatProgress(int formatProgress) {
        this.formatProgress = formatProgress;
    }

    public void setHasDesignSize(boolean hasDesignSize) {
        this.hasDesignSize = hasDesignSize;
    }

    public void setHasFormatProgress(boolean hasFormatProgress) {
        this.hasFormatProgress = hasFormatProgress;
    }

    public void setHasSdFree(boolean hasSdFree) {
        this.hasSdFree = hasSdFree;
    }

    public void setHasSdSize(boolean hasSdSize) {
        this.hasSdSize = hasSdSize;
    }

    public void setSdFree(int sdFree) {
        this.sdFree = sdFree;
    }

    public void setSdSize(int sdSize) {
        this.sdSize = sdSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
