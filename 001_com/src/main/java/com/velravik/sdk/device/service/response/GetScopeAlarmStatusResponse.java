/*
 * Describes one channel's limited detection area. Gson's SerializedName maps the JSON keys ch_no,
 * status, rect_cnt and rects onto public fields, and the nested pack wraps a list of these zones
 * under zone_arr.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.Region;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//限制侦测区域的获取
public class GetScopeAlarmStatusResponse implements Serializable {

    /**
     * Public and not final, so a change made here is seen by every user of the class.
     */
    public static int POINT_CNT_DEFAULT = 4;

    @SerializedName("ch_no")
    public int chNo;
    @SerializedName("status")
    public int status;
    /**
     * rectCnt is a separate reported value; nothing here checks it against rects.size().
     */
    @SerializedName("rect_cnt")
    public int rectCnt;
    @SerializedName("rects")
    public List<Region> rects;

    @Override
    public String toString() {
        return "GetScopeAlarmStatusResponse{" +
                "chNo=" + chNo +
                ", status=" + status +
                ", rectCnt=" + rectCnt +
                ", rects=" + rects +
                '}';
    }

    /**
     * Holds the zones by reference; the getter returns the same ArrayList that was passed to the
     * constructor or the setter.
     */
    public static class GetScopeAlarmStatusResponsePack {

        ArrayList<GetScopeAlarmStatusResponse> zone_arr;

        public GetScopeAlarmStatusResponsePack(ArrayList<GetScopeAlarmStatusResponse> zone_arr) {
            this.zone_arr = zone_arr;
        }

        public ArrayList<GetScopeAlarmStatusResponse> getZone_arr() {
            return zone_arr;
        }

        public void setZone_arr(ArrayList<GetScopeAlarmStatusResponse> zone_arr) {
            this.zone_arr = zone_arr;
        }
    }
}
