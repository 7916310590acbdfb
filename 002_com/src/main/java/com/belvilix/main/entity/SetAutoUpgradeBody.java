/*
 * Request body for the auto-upgrade setting: on/off sent as status 1/0, a start hour, and a window
 * length that defaults to 4.
 */
package com.belvilix.main.entity;

public class SetAutoUpgradeBody {
    private int status;

    // 定时更新时间（x 点钟。）
    private int start_time;

    // 定时更新起始时间间隔（4 小时）
    private int time_len = 4;

    public SetAutoUpgradeBody(boolean onOff) {
        // true maps to 1 and false to 0. start_time stays 0 until setStart_time is called.
        status = onOff ? 1 : 0;
        time_len = 4;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStart_time(int start_time){
        this.start_time = start_time;
    }

    public void setTime_len(int time_len){
        this.time_len = time_len;
    }

    public int getStatus() {
        return status;
    }

    public int getStart_time(){
        return start_time;
    }

    public int getTime_len(){
        return time_len;
    }
}
