package com.velravik.sdk.platform.entity.iotdevice;

import com.velravik.sdk.device.bean.Psp_PspInfo;

import java.io.Serializable;

/**
 * A preset position of a pan-tilt camera.
 */
public class VisitPoint implements Serializable {
    private String point_id;
    private int point_int_id;
    private String name;
    private String image_url;
    private String md5;
    private Psp_PspInfo psp_pspInfo;
    /** Whether the point is picked in the list on screen; not sent to the cloud. */
    private transient boolean isSelect;

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public int getPoint_int_id() {
        return point_int_id;
    }

    public void setPoint_int_id(int point_int_id) {
        this.point_int_id = point_int_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Psp_PspInfo getPsp_pspInfo() {
        return psp_pspInfo;
    }

    public void setPsp_pspInfo(Psp_PspInfo psp_pspInfo) {
        this.psp_pspInfo = psp_pspInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
