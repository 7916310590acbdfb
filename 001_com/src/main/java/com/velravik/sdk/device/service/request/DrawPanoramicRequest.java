/*
 * Holds a channel number, a total, a command code, and a draw id paired with a has_draw_id flag.
 * Only toString reads draw_cmd, because the class has no getter for it.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.DrawPanoControlType;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class DrawPanoramicRequest extends BaseCmdRequest {
    int ch_no;
    int total;
    int draw_cmd;
    /**
     * This flag and draw_id are set independently, and nothing here keeps them in step.
     */
    boolean has_draw_id;
    int draw_id;

    public int getCh_no() {
        return ch_no;
    }

    public int getDraw_id() {
        return draw_id;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHas_draw_id() {
        return has_draw_id;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Stores only the int returned by getType, not the type object itself. A null argument throws
     * NullPointerException.
     */
    public void setDraw_cmd(DrawPanoControlType drawCmd) {
        this.draw_cmd = drawCmd.getType();
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }

    public void setHas_draw_id(boolean has_draw_id) {
        this.has_draw_id = has_draw_id;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "DrawPanoramicRequest{" +
                "ch_no=" + ch_no +
                ", total=" + total +
                ", draw_cmd=" + draw_cmd +
                ", has_draw_id=" + has_draw_id +
                ", draw_id=" + draw_id +
                '}';
    }
}
