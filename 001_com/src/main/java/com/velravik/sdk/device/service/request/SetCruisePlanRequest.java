/*
 * Carries one cruise schedule for a channel. setCruisePlan copies a CruisePlan's fields in, and
 * setCh_no supplies the channel, which the plan does not carry. The class exposes no getters.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetCruisePlanRequest extends BaseCmdRequest {

    /**
     * ch_no 	: int	通道号，手机端填0
     */
    int ch_no;
    /**
     * plan_no: 		INT,
     */
    int plan_no;

    /**
     * week_count: 	INT,
     */
    int week_count;

    /**
     * week: 		INT[],
     */
    int[] week;

    /**
     * start_time: 	TEXT
     */
    String start_time;

    /**
     * end_time: 		TEXT,
     */
    String end_time;

    /**
     * has_cruise_interval	: boolean	是否需要接收巡航时间间隔的参数
     */
    boolean has_cruise_interval;

    /**
     * cruise_interval 	: int		巡航的时间间隔
     */
    int cruise_interval;

    /**
     * Copies every schedule field except ch_no. The week array is shared with the plan, not
     * copied, and a null plan throws.
     */
    public void setCruisePlan(CruisePlan cruisePlan) {
        this.plan_no = cruisePlan.getPlan_no();
        this.week_count = cruisePlan.getWeek_count();
        this.week = cruisePlan.getWeek();
        this.start_time = cruisePlan.getStart_time();
        this.end_time = cruisePlan.getEnd_time();
        this.has_cruise_interval = cruisePlan.isHas_cruise_interval();
        this.cruise_interval = cruisePlan.getCruise_interval();
    }

    /**
     * Quotes the two time strings and lists the week entries, so week [1, 3] prints as week=[1,
     * 3].
     */
    @Override
    public String toString() {
        return "SetCruisePlanRequest{" +
                "ch_no=" + ch_no +
                ", plan_no=" + plan_no +
                ", week_count=" + week_count +
                ", week=" + Arrays.toString(week) +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", has_cruise_interval=" + has_cruise_interval +
                ", cruise_interval=" + cruise_interval +
                '}';
    }

    /**
     * Can be called before or after setCruisePlan, since that method never touches ch_no.
     */
    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }


}
