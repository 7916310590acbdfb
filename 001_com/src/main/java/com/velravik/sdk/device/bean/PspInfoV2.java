/*
 * Extends Psp_PspInfo with a channel number, which starts at 0, and an optional PTZPosition. The
 * getter and setter for psp_chn use camelCase names that differ from the field name.
 */
package com.velravik.sdk.device.bean;

public class PspInfoV2 extends Psp_PspInfo {


    int psp_chn = 0;

    public int getPspChn() {
        return psp_chn;
    }

    public void setPspChn(int psp_chn) {
        this.psp_chn = psp_chn;
    }

    /** Pan/tilt position the preset was saved at; null when unknown. */
    PTZPosition position;

    public PTZPosition getPosition() {
        return position;
    }

    public void setPosition(PTZPosition position) {
        this.position = position;
    }

    /**
     * Prints the inherited fields plus psp_chn under the label PspInfo; position does not appear
     * in the output.
     */
    @Override
    public String toString() {
        return "PspInfo{" +
                "psp_id=" + psp_id +
                ", psp_name=" + psp_name +
                ", psp_chn=" + psp_chn +
                ", psp_default=" + psp_default +
                ", is_set=" + is_set +
                " }";
    }
}
