/*
 * Holds one message record as public mutable fields with no methods, so nothing validates or fills
 * defaults: unset numbers stay 0, and unset strings and the list stay null.
 */
package com.velravik.sdk.platform.entity.v5.message;

import java.util.List;

public class LastMsgBean {

    /**
     * Channels linked to the message; linked_num is a separate field, and nothing here keeps it
     * equal to this list's size.
     */
    public List<MsgLinkChan> linked_chans;
    public int                 linked_num;
    public int msg_type;
    public long                start_time;
    public int msg_id;
    public int alarm_level;
    public String              reporter_name;
    public long                create_time;
    public String              push_id;
    public String              device_id;
    public String              reporter_remark;
    public int msg_status;
    public String              msg_body;
    public String              alarm_raw_deviceid;
    public String  att_path;
    public int state;
    public int save_site;
    public long                time_len;
    public int att_flag;
    public String              att_type;
    /**
     * 告警时间
     */
    public long alarm_time;
    public int record_flag;
    public String              save_path;
    public String              reporter_like_name;
    public String              msg_title;
}
