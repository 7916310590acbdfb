/*
 * Holds one VoIP call report on top of the shared event fields of AppEventBean: who and which
 * device, how long it took, when, a trace id, two integer states and an open map of extra values.
 * Callers fill it through setters and putExtendData, and toString renders every field except the
 * extra map.
 */
package com.velravik.libanalytics.http.bean;

import com.velravik.libanalytics.http.bean.base.AppEventBean;

import java.util.HashMap;
import java.util.Map;

/**
 * voip
 *
 */

public class VoipEventBean extends AppEventBean {
    private String user_id;
    private String device_id;
    private int cost_time;
    private String current_time;
    private String trace_id;
    private int voipState;
    private int preAuthState;
    /**
     * Created at construction and never reassigned here, with no setter or getter, so
     * putExtendData is the only way in; HashMap accepts null keys and null values.
     */
    private Map<String, Object> extend_data = new HashMap<>();

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setCost_time(int cost_time) {
        this.cost_time = cost_time;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getUser_id() {

        return user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getCost_time() {
        return cost_time;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public int getVoipState() {
        return voipState;
    }

    public void setVoipState(int voipState) {
        this.voipState = voipState;
    }

    public int getPreAuthState() {
        return preAuthState;
    }

    public void setPreAuthState(int preAuthState) {
        this.preAuthState = preAuthState;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }


    /**
     * Returns the value previously stored under name, or null if there was none; for example,
     * putting "codec" as "a" and then as "b" returns "a" on the second call.
     */
    public Object putExtendData(String name, Object data) {
        Object obj = null;
        if (extend_data != null) {
            obj = extend_data.put(name, data);
        }
        return obj;
    }

    @Override
    public String toString() {
        // The output of super.toString() is joined with no separator, so it runs straight into
        // user_id.
        return "VoipEventBean{" +
                super.toString() +
                "user_id='" + user_id + '\'' +
                ", device_id='" + device_id + '\'' +
                ", cost_time=" + cost_time +
                ", voipState=" + voipState +
                ", preAuthState=" + preAuthState +
                ", current_time='" + current_time + '\'' +
                ", trace_id='" + trace_id + '\'' +
                '}';
    }
}
