package com.velravik.libanalytics.http.bean;

import com.velravik.libanalytics.http.bean.base.AppEventBean;

/**
 * Video / device event with who, which device, how it connected and how long it took.
 */
public class VideoEventBean extends AppEventBean {
    private String user_id;
    private String device_id;
    private int connect_type;
    private int cost_time;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setConnect_type(int connect_type) {
        this.connect_type = connect_type;
    }

    public void setCost_time(int cost_time) {
        this.cost_time = cost_time;
    }
}
